package utils

/** Another name under which callers reach [app.cast.DeviceUtils]. */
typealias DeviceInfoUtils = app.cast.DeviceUtils
