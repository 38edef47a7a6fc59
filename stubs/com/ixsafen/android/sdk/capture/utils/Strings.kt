/*
 * Stand-in for part of the identity capture SDK (com.ixsafen, not served; a camera device SDK): the
 * string helper the app imports from it.
 */
package com.ixsafen.android.sdk.capture.utils

/** True when the text has at least one character. */
fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
