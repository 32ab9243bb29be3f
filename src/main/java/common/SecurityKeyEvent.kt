package common

/** Asks the screens to fetch the security key again. */
data class SecurityKeyEvent(val shouldFetch: Boolean)
