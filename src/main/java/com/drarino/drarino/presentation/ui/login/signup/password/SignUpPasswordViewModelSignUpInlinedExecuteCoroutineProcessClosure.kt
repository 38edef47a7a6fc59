/*
 * Registers a new account through Amplify Auth. It first resolves the device IP and stores it on
 * the view model. It then switches to the main dispatcher, builds Cognito user attributes from the
 * constructor arguments and validation data from the view model's device fields, and calls signUp
 * with the password held in uiState. On success it calls onSuccess and then emits the biometric
 * dialog event. On failure it turns the error into DialogParameters for onFailureWithDialog.
 */
package com.drarino.drarino.presentation.ui.login.signup.password

import androidx.compose.runtime.mutableStateOf
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.cognito.exceptions.service.UsernameExistsException
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthSignUpOptions
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.Consumer
import com.drarino.drarino.R
import com.drarino.drarino.presentation.util.getIPAddress
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every value here is sent to Cognito as a string, and idBrand is converted with toString().
 */
class SignUpPasswordViewModelSignUpInlinedExecuteCoroutineProcessClosure(
    private val viewModel: SignUpPasswordViewModel,
    private val email: String,
    private val firstName: String,
    private val secondName: String,
    private val lastName: String,
    private val phone: String,
    private val identification: String,
    private val pkUser: String,
    private val status: String,
    private val idBrand: Int,
    ownerViewModel: SignUpPasswordViewModel,
    private val onSuccess: () -> Unit,
    private val onFailureWithDialog: (DialogParameters) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Resolve the device IP address sent with the sign-up validation data
        val resolvedIp = getIPAddress()
        // A null IP is stored as an empty string, so the IpAddress entry built below never holds
        // null; this assignment must come before the catalog reads ipAddress.
        viewModel.ipAddress = resolvedIp ?: ""
        // Everything from here runs on the main dispatcher, including the signUp call.
        withContext(Dispatchers.Main) {
            // Standard keys use Cognito's built-in attributes, and the rest use "custom:" names;
            // for example, idBrand 7 is sent as "7".
            val attributes = mapOf(
                AuthUserAttributeKey.email() to email,
                AuthUserAttributeKey.name() to firstName,
                AuthUserAttributeKey.middleName() to secondName,
                AuthUserAttributeKey.familyName() to lastName,
                AuthUserAttributeKey.phoneNumber() to phone,
                AuthUserAttributeKey.custom("custom:Identification") to identification,
                AuthUserAttributeKey.custom("custom:PkUser") to pkUser,
                AuthUserAttributeKey.custom("custom:Status") to status,
                AuthUserAttributeKey.custom("custom:IdBrand") to idBrand.toString()
            )
            // isEmulator becomes "true" or "false", and the map is passed as sign-up validation
            // data rather than as user attributes.
            val catalog = mapOf(
                "DeviceId" to viewModel.deviceId,
                "Brand" to viewModel.deviceBrand,
                "UniqueId" to viewModel.uniqueId,
                "Model" to viewModel.deviceModel,
                "DeviceName" to viewModel.deviceName,
                "AppVersion" to viewModel.appVersion,
                "IsEmulator" to viewModel.isEmulator.toString(),
                "IpAddress" to viewModel.ipAddress
            )
            val signUpOptions = AWSCognitoAuthSignUpOptions.builder()
                .validationData(catalog)
                .userAttributes(attributes.map { (k, v) -> AuthUserAttribute(k, v) })
                .build()
            // The email doubles as the username, and the password is read from uiState when this
            // call is made.
            Amplify.Auth.signUp(email,
                viewModel.uiState.password,
                signUpOptions,
                Consumer {
                    // onSuccess runs before the biometric dialog event is emitted.
                    onSuccess()
                    viewModel.emitBaseEvent(SignUpPasswordViewModel.BaseEvent.OnOpenBiometricDialog)
                },
                Consumer {
                    // UsernameExistsException gets a dedicated dialog whose positive action pops
                    // back and navigates between the sign-in and registered-user password routes;
                    // any other error gets a generic dialog.
                    val dialogParametersConsumer = when (it) {
                        is UsernameExistsException -> {
                            DialogParameters(title = R.string.sign_up_email_user_completed_dialog_title,
                                descriptionResource = R.string.sign_up_email_user_completed_dialog_description,
                                showDialog = mutableStateOf(true),
                                positiveText = R.string.sign_up_email_user_completed_dialog_positive,
                                positiveAction = {
                                    viewModel.popAndNavigateTo(
                                        Screen.SignInScreen.route,
                                        Screen.RegisteredUserPassword.route
                                    )
                                })
                        }

                        else -> {
                            // A null localizedMessage shows an empty description.
                            DialogParameters(
                                description = it.localizedMessage ?: "",
                                showDialog = mutableStateOf(true)
                            )
                        }
                    }
                    // Both failure dialogs start with showDialog true, so they are shown as soon
                    // as the caller applies them.
                    onFailureWithDialog(dialogParametersConsumer)
                })
        }
    }
}
