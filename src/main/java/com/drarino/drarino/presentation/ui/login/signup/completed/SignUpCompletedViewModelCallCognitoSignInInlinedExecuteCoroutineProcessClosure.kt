/*
 * Acts as a suspending coroutine body for the sign-up completed view model. It stores the
 * looked-up address on the view model, then builds Cognito sign-in options that carry the device
 * details as metadata. It signs in with the view model's email and password. The outcome goes to
 * SignInResultConsumer, and errors go to SignInFailureConsumer. The scope parameter is not used.
 */
package com.drarino.drarino.presentation.ui.login.signup.completed

import android.content.Context
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthSignInOptions
import com.amplifyframework.core.Amplify
import com.drarino.drarino.presentation.util.getIPAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Resolves the device IP address, then signs in to Cognito on the main thread with the device metadata
class SignUpCompletedViewModelCallCognitoSignInInlinedExecuteCoroutineProcessClosure(
    private val viewModel: SignUpCompletedViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // getIPAddress runs on whatever dispatcher the caller launched with. Only the steps after
        // it are moved to the main thread.
        val ipAddress = getIPAddress()
        // A null address is stored as an empty string, so the IpAddress metadata entry always has
        // a value.
        viewModel.ipAddress = ipAddress ?: ""

        withContext(Dispatchers.Main) {
            // Boolean flags are sent in string form; for example, an emulator flag of true becomes
            // "true".
            val metadata = mapOf(
                "DeviceId" to viewModel.deviceId,
                "Brand" to viewModel.deviceBrand,
                "UniqueId" to viewModel.uniqueId,
                "Model" to viewModel.deviceModel,
                "DeviceName" to viewModel.deviceName,
                "AppVersion" to viewModel.appVersion,
                "IsEmulator" to viewModel.isEmulator.toString(),
                "IpAddress" to viewModel.ipAddress,
                "Force" to viewModel.forceDeviceChange.toString(),
                "latitude" to viewModel.latitude,
                "longitude" to viewModel.longitude,
                "deviceFingerprint" to viewModel.deviceFingerprint,
                "imei" to viewModel.imei,
                "macAddress" to viewModel.macAdsress

            )

            val options = AWSCognitoAuthSignInOptions.builder()
                .metadata(metadata)
                .build()

            // Both consumers get this view model. The result consumer also gets the context, which
            // it passes on when saving user data.
            Amplify.Auth.signIn(
                viewModel.email,
                viewModel.password,
                options,
                SignInResultConsumer(viewModel, context),
                SignInFailureConsumer(viewModel)
            )
        }
    }
}
