/*
 * Lists which runtime permissions a capture type needs that are not yet granted. The permissions
 * manager is injected in init, so it is set before any lookup.
 */
package com.ixsafen.android.sdk.capture.ui.camera.util

import android.Manifest
import android.content.Context
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager
import com.ixsafen.android.sdk.capture.ui.CaptureType
import javax.inject.Inject

internal class CameraPermissionsUtils(context: Context) {

    @Inject internal lateinit var permissionsManager: RuntimePermissionsManager

    init {
        SdkController.getInstance().getSdkComponent(context).inject(this)
    }

    @Suppress("SpreadOperator")
    internal fun getMissingPermissions(captureType: CaptureType): Array<String> =
        when (captureType) {
            // Video needs camera and audio, every other type only camera; an empty result means
            // all are granted.
            CaptureType.VIDEO -> arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            else -> arrayOf(Manifest.permission.CAMERA)
        }
            .filter { !permissionsManager.hasPermission(it) }
            .toTypedArray()
}
