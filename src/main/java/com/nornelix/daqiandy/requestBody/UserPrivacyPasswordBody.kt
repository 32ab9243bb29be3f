package com.nornelix.daqiandy.requestBody

/**
 * A FilmService request body that no code in the build builds yet; its fields come with its callers.
 */
class UserPrivacyPasswordBody
