package com.drarino.drarino.presentation.ui.login.signin

import android.content.Context
import android.os.Build
import android.provider.Settings
import java.security.MessageDigest
import javax.inject.Inject

/** A fingerprint of this device that sign in sends along: a digest of its id and build. */
class DeviceFingerprintManager @Inject constructor() {

    suspend fun fetchFingerprint(context: Context): String? {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: return null
        val text = listOf(androidId, Build.MANUFACTURER, Build.MODEL, Build.DEVICE).joinToString("|")
        return MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
