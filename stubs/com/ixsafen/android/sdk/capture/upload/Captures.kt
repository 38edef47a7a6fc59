/*
 * Stand-in for part of the identity capture SDK (com.ixsafen, not served; a camera device SDK): the captures a completed flow uploaded.
 */
package com.ixsafen.android.sdk.capture.upload

/** The ids of what a completed capture uploaded (document and face). */
data class Captures(
    val documentId: String? = null,
    val faceId: String? = null,
)
