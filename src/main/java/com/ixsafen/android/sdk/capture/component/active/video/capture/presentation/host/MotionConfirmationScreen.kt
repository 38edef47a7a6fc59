/*
 * Parcelable screen entry that keeps the recorded file path and builds the confirmation fragment
 * from it when asked.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.host

import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.confirm.MotionConfirmationFragment
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class MotionConfirmationScreen(
    private val filePath: String,
) : AvcScreen {

    override fun createFragment() = MotionConfirmationFragment.createInstance(filePath)
}
