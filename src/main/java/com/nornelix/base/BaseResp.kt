package com.nornelix.base

/**
 * The envelope of every backend answer: code 200 is a success, any other code an error with msg.
 */
data class BaseResp<T>(val code: Int = 0, val msg: String? = null, val data: T? = null)
