package global

/** Asks the screens to fetch the server time again. */
data class GlobalSystemEvent(val shouldFetch: Boolean)
