/*
 * Builds sign-in options that carry device metadata from the view model, then signs out globally
 * and hands those options and the context to the sign-out callback object. The IP address is
 * looked up first, in the caller's coroutine context, and stored on the view model. The options
 * and the sign-out request are then built on the main thread. The forceDeviceChange flag is sent
 * only as the string metadata value under "Force".
 */
package com.drarino.drarino.presentation.ui.login.signin

import android.content.Context
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthSignInOptions
import com.amplifyframework.auth.options.AuthSignOutOptions
import com.amplifyframework.core.Amplify
import com.drarino.drarino.presentation.util.getIPAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Collects the device metadata, signs out globally and then signs in again with that metadata.
class SignInViewModelCallCognitoSignInInlinedExecuteCoroutineProcessClosure(
    private val viewModel: SignInViewModel,
    private val forceDeviceChange: Boolean,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // A null address is stored as an empty string, so the "IpAddress" entry read below is
            // never null.
            ipAddress = getIPAddress() ?: ""
            withContext(Dispatchers.Main) {
                val authSignInOptions = AWSCognitoAuthSignInOptions.builder()
                    .metadata(
                        mapOf(
                            "DeviceId" to deviceId,
                            "Brand" to deviceBrand,
                            "UniqueId" to uniqueId,
                            "Model" to deviceModel,
                            "DeviceName" to deviceName,
                            "AppVersion" to appVersion,
                            "IsEmulator" to isEmulator.toString(),
                            "IpAddress" to ipAddress,
                            "Force" to forceDeviceChange.toString(),
                            "latitude" to latitude,
                            "longitude" to longitude,
                            "deviceFingerprint" to deviceFingerprint,
                            "imei" to imei,
                            "macAddress" to macAdsress

                        )
                    )
                    .build()

                // globalSignOut(true) asks Cognito to end the user's sessions on all devices, not
                // only on this one.
                val signOutOptions = AuthSignOutOptions.builder()
                    .globalSignOut(true)
                    .build()

                // Sign-in does not happen here; the built options and the context go to the
                // sign-out callback object.
                Amplify.Auth.signOut(
                    signOutOptions,
                    SignInViewModelCallCognitoSignInClosure2x1(
                        viewModel,
                        authSignInOptions,
                        context
                    )
                )
            }
        }
    }
}
