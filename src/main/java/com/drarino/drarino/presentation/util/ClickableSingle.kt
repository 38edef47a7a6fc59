package com.drarino.drarino.presentation.util

import android.os.SystemClock

/**
 * E.g. taps at 1000 and 1400 ms: the second is dropped.
 */
private const val CLICK_INTERVAL_MS = 500L

// Shared by every wrapped handler, so a double tap cannot fire two different actions either.
private var lastClickTime = -CLICK_INTERVAL_MS

/**
 * Wraps onClick so that a tap coming less than half a second after the last accepted one is
 * dropped.
 */
fun clickableSingle(onClick: () -> Unit): () -> Unit = {
    val now = SystemClock.elapsedRealtime()
    if (now - lastClickTime >= CLICK_INTERVAL_MS) {
        lastClickTime = now
        onClick()
    }
}

/**
 * Both functions compile to clickableSingle(Function0) on the JVM; the distinct name avoids the
 * clash.
 */
@JvmName("clickableSingleOf")
fun (() -> Unit).clickableSingle(): () -> Unit = clickableSingle(this)
