package model

/** An error answer of a playlist provider's API; the add-playlist form shows it as a server error. */
class ApiException(message: String? = null) : Exception(message)
