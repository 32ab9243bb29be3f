package com.nornelix.base.bean

/**
 * One backend server as system/server/list returns it: a protocol ("https") and the host (with an
 * optional port and path) of each of its domains. The create* methods give the URL that a path is
 * appended to.
 */
data class ServerUrlBean(
    var name: String? = null,
    var protocol: String? = null,
    var apiDomain: String? = null,
    var h5Domain: String? = null,
    var shareDomain: String? = null,
    var inviteDomain: String? = null,
    var environmentType: String? = null,
) {
    fun createApiUrl() = "$protocol://$apiDomain/"
    fun createH5Url() = "$protocol://$h5Domain/"
    fun createShareUrl() = "$protocol://$shareDomain/"
    fun createInviteDomain() = "$protocol://$inviteDomain/"
}
