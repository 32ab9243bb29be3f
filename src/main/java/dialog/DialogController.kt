package dialog

/** The permission request a rationale dialog answers: proceed() asks for the permission, cancel() gives up. */
typealias DialogController = permissions.dispatcher.PermissionRequest
