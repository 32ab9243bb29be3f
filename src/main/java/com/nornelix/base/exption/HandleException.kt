package com.nornelix.base.exption

/**
 * A failed request as the app handles it: the server's (or the network's) code and message.
 */
class HandleException(val code: Int, val msg: String?) : Exception(msg)
