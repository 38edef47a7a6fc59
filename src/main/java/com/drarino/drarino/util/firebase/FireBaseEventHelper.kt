/*
 * Sends a named analytics event and its parameter bundle to Firebase Analytics, using the context
 * given at construction.
 */
package com.drarino.drarino.util.firebase

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class FireBaseEventHelper(val context: Context) {

    fun logEvent(eventName: String, parameters: Bundle) {
        // The analytics instance is looked up on each call, so the helper keeps only the context
        // between calls.
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        mFirebaseAnalytics.logEvent(eventName, parameters)
    }
}
