/*
 * Stand-in for part of the identity capture SDK (com.ixsafen, not served; a camera device SDK): the SDK's entry and the listener of a capture's result.
 */
package com.ixsafen.android.sdk.capture

import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.upload.Captures

/** The capture SDK; the host can't run the camera flow, so only its result listener is here. */
interface Ixsafen {

    /** What the capture flow reports back to the app. */
    interface IxsafenResultListener {
        fun userCompleted(captures: Captures)
        fun userExited(exitCode: ExitCode)
        fun onError(exception: IxsafenException)
    }

    companion object {
        /**
         * Starts a capture with the backend's SDK token. This host has no camera: with a token the
         * flow ends at once as completed with no captures, without one it ends with an error.
         */
        fun start(sdkToken: String, listener: IxsafenResultListener) {
            if (sdkToken.isBlank()) listener.onError(IxsafenException("No SDK token"))
            else listener.userCompleted(Captures())
        }
    }
}
