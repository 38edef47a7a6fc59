/*
 * Stand-in for part of the identity capture SDK (com.ixsafen, not served; a camera device SDK): how the user left the capture flow.
 */
package com.ixsafen.android.sdk.capture

/** Why the user left the capture flow without completing it. */
enum class ExitCode {
    USER_LEFT_ACTIVITY,
    CAMERA_PERMISSION_DENIED,
}
