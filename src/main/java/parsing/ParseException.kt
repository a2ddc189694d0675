package parsing

/** A playlist or guide reply that could not be read; the add-playlist form shows it as a format error. */
class ParseException(message: String? = null) : Exception(message)
