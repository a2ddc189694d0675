package session

/** The licence state in which no licence is held: the app keeps to the sign-in screen. */
object Restricted
