package com.drarino.drarino.presentation.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * The Activity this context belongs to, unwrapping ContextWrappers; null when there is none.
 */
fun Context.findActivity(): Activity? {
    var context = this
    // An Activity is itself a ContextWrapper, so it is checked before unwrapping; the loop ends at
    // the first base context that is no wrapper.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
