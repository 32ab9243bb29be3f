package com.nornelix.daqiandy.requestBody

/**
 * Asks for a new token in place of token; the answer's data is the new token.
 */
data class RefreshTokenBody(var token: String?)
