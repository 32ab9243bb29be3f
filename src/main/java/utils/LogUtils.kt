package utils

/** Another name under which callers reach [logging.Logger]. */
typealias LogUtils = logging.Logger
