/*
 * Stand-in for part of the identity capture SDK (com.ixsafen, not served; a camera device SDK): the error a capture ends with.
 */
package com.ixsafen.android.sdk.capture.errors

/** A capture that failed. */
open class IxsafenException(message: String? = null) : Exception(message)
