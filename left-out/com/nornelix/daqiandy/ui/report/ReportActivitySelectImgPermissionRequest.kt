/*
 * Wraps one pending image-selection permission request for ReportActivity: proceed asks for the
 * PERMISSION_SELECTIMG permissions with request code 18, and grant calls selectImg with the stored
 * position.
 */
package com.nornelix.daqiandy.ui.report

import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference
import sp.PermissionRequest

internal class ReportActivitySelectImgPermissionRequest(
    target: ReportActivity,
    private val position: Int
) : PermissionRequest {
    /**
     * Held weakly, so proceed and grant return silently once the activity is gone.
     */
    private val weakTarget: WeakReference<ReportActivity> = WeakReference(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        ActivityCompat.requestPermissions(
            target,
            ReportActivityPermissionsDispatcher.PERMISSION_SELECTIMG,
            18
        )
    }

    override fun cancel() {
    }

    override fun grant() {
        val target = weakTarget.get() ?: return
        target.selectImg(position)
    }
}
