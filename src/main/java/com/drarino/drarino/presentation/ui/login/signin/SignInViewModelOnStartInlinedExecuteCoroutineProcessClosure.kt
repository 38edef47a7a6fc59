/*
 * Runs as a coroutine body that writes two preference values, reads each stored setting in turn
 * into view model fields or the three shared AtomicReferences, then collects three device
 * identifiers that each default to "". Only after all of that does it switch to the main
 * dispatcher and pass the three InUi references to a follow-up closure.
 */
package com.drarino.drarino.presentation.ui.login.signin

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.telephony.TelephonyManager
import androidx.core.app.ActivityCompat
import androidx.core.telephony.TelephonyManagerCompat
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Resets the session, loads the stored device and biometric data and collects device identifiers,
 * then continues on the main thread.
 */
class SignInViewModelOnStartInlinedExecuteCoroutineProcessClosure(
    private val viewModel: SignInViewModel,
    private val isBiometricActive: AtomicReference<Boolean?>,
    private val userName: AtomicReference<String?>,
    private val toastIsVisible: AtomicReference<Boolean?>,
    @Suppress("UNUSED_PARAMETER") inlinedViewModel: SignInViewModel,
    private val userNameInUi: AtomicReference<String?>,
    private val isBiometricActiveInUi: AtomicReference<Boolean?>,
    private val toastIsVisibleInUi: AtomicReference<Boolean?>
) : suspend (CoroutineScope) -> Unit {

    /**
     * The missing-permission lint warning is suppressed for the whole method; the IMEI branch
     * checks READ_PHONE_STATE at runtime itself.
     */
    @SuppressLint("MissingPermission")
    override suspend fun invoke(scope: CoroutineScope) {
        // These two writes finish before any stored value is read below.
        viewModel.dataStorePreferences.setAuthToken("")
        viewModel.dataStorePreferences.isSignUpFlow(true)
        // Each first() suspends until its flow emits and keeps only that value, so the reads run
        // one after another in this order.
        viewModel.deviceId = viewModel.dataStorePreferences.deviceId.first()
        viewModel.uniqueId = viewModel.dataStorePreferences.getUniqueId().first()
        // Values stored in the AtomicReferences can be read by whoever passed those references in,
        // once this step has run.
        isBiometricActive.set(viewModel.dataStorePreferences.isBiometricsEnabled().first())
        viewModel.biometricUserEmail = viewModel.dataStorePreferences.userEmail.first()
        viewModel.forceShowBiometricsPrompt = viewModel.dataStorePreferences.isForceShowBiometricPrompt().first()
        userName.set(viewModel.dataStorePreferences.userName.first())
        toastIsVisible.set(viewModel.dataStorePreferences.isSignOutOnBackground().first())
        val fingerprintContext = viewModel.context
        // With no context the fingerprint is "", and a null result from the fingerprint manager
        // also becomes "".
        viewModel.deviceFingerprint =
            if (fingerprintContext == null)
                ""
            else
                fingerprintManagerFingerprint(fingerprintContext)

        val phoneContext = viewModel.context
        // The IMEI is "" when there is no context, when READ_PHONE_STATE is not granted, when
        // getImei returns null or when it throws SecurityException.
        viewModel.imei =
            if (phoneContext == null)
                ""
            else if (ActivityCompat.checkSelfPermission(
                    phoneContext,
                    Manifest.permission.READ_PHONE_STATE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                try {
                    TelephonyManagerCompat.getImei(
                        phoneContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    ) ?: ""
                } catch (e: SecurityException) {
                    ""
                }
            } else {
                ""
            }
        val wifiContext = viewModel.context
        // The elvis applies to the else branch, so a null MAC address from the connection info
        // also becomes "".
        viewModel.macAdsress =
            if (wifiContext == null) "" else (wifiContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.macAddress
                ?: ""
        // withContext suspends until the main-thread block completes, so this method returns only
        // after it finishes.
        withContext(
            Dispatchers.Main,
            SignInViewModelOnStartInlinedExecuteCoroutineProcessClosure1x1(
                viewModel,
                userNameInUi,
                isBiometricActiveInUi,
                toastIsVisibleInUi
            )
        )
    }

    private suspend fun fingerprintManagerFingerprint(context: Context): String =
        viewModel.fingerprintManager.fetchFingerprint(
            context
        ) ?: ""
}
