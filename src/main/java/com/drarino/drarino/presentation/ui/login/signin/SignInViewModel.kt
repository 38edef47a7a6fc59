/*
 * Screen events enter through onUIEvent and each one replaces the single immutable UIState held in
 * Compose state, so the screen redraws from one snapshot. Amplify and use-case work runs in
 * executeCoroutineProcess or viewModelScope coroutines, and state that must reach the UI is
 * written back from Dispatchers.Main. onStart takes the screen's context and loads what the device
 * keeps. A refused sign-in is sorted by checkSessionState into the OTP screen, the
 * wrong-credentials error or the user-exists query. The biometric methods come in pairs: a show
 * method opens a prompt, and that prompt calls back a success method or biometricPromptError.
 */
package com.drarino.drarino.presentation.ui.login.signin

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.cognito.exceptions.service.UserLambdaValidationException
import com.amplifyframework.auth.exceptions.NotAuthorizedException
import com.amplifyframework.core.Amplify
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.util.catalog.Brand
import com.drarino.domain.interaction.security.QueryCountryContactUseCase
import com.drarino.domain.interaction.security.QueryValidateUserExistsUseCase
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.login.forgotpassword.ForgotPasswordSession
import com.drarino.drarino.presentation.ui.splash.LocaleHelper
import com.drarino.drarino.presentation.util.getDeviceManufacture
import com.drarino.drarino.presentation.util.getDeviceModel
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Sign in with email and password through Amplify Auth, with the device's data as metadata; a new
 * device first confirms an OTP (the change of device), and biometrics can be set up after signing
 * in and then used to sign in with the stored password.
 */
@HiltViewModel
class SignInViewModel @Inject constructor(
    val queryValidateUserExistsUseCase: QueryValidateUserExistsUseCase,
    val queryCountryContactUseCase: QueryCountryContactUseCase,
    val dataStorePreferences: DataStorePreferences,
    val biometricHelper: SignInBiometricHelper,
    val fingerprintManager: DeviceFingerprintManager,
    private val localeHelper: LocaleHelper,
    private val forgotPasswordSession: ForgotPasswordSession,
    @ApplicationContext appContext: Context,
) : BaseViewModel(shouldObserveToken = false) {

    /**
     * Replaced whole through copy and never mutated. passwordInputError pairs whether the error
     * shows with the string resource it shows, so hiding the error keeps the message ready for the
     * next time. The two dialog fields are independent, and OnCloseDialog resets both at once.
     */
    data class UIState(
        val userEmail: String = "",
        val userPassword: String = "",
        val passwordInputError: Pair<Boolean, Int> = false to R.string.error_empty,
        val userName: String? = null,
        val isBiometricInitialized: Boolean = false,
        val isBiometricActiveCheckBox: Boolean = false,
        val isFingerprintChecked: Boolean = false,
        val toastIsVisible: Boolean = false,
        val showOnSignOutDialog: Boolean = false,
        val showProgressBar: Boolean = false,
        val isLoading: Boolean = false,
        val showFingerPrintDialog: Boolean = false,
        val navigateToVerifyOtpScreen: Boolean = false,
        val dialogParameters: DialogParameters = DialogParameters(),
        val dialogParams: DialogParameters = DialogParameters(),
        val country: String = "",
        val whatsappLink: String = "",
    )

    /**
     * OnSignIn and OnDeviceChanged carry the screen's context because the sign-in path reads the
     * device's data and the locale from it.
     */
    sealed class UIEvent {
        data class OnEmailChange(val email: String) : UIEvent()
        data class OnPasswordChange(val password: String) : UIEvent()
        data class OnFingerprintCheckedChange(val checked: Boolean) : UIEvent()
        data class OnSignIn(val context: Context) : UIEvent()
        data class OnDeviceChanged(val context: Context) : UIEvent()
        data object OnCloseOtp : UIEvent()
        data object OnDeclineFingerprint : UIEvent()
        data object OnCloseDialog : UIEvent()
        data object OnForgotPassword : UIEvent()
        data object OnSignUp : UIEvent()
    }

    /**
     * Compose state: every assignment of a new copy recomposes the readers, while changing a field
     * inside a copy would not.
     */
    var uiState by mutableStateOf(UIState())

    /** The screen's context (the app's until the screen starts), for the device's data and the locale. */
    var context: Context = appContext

    /**
     * The texts of the biometric prompt, empty until set; onShowBiometricPromptForEncryption
     * passes them on as they stand.
     */
    var biometricPromptTitle: String = ""
    var biometricPromptDescription: String = ""
    var biometricPromptNegative: String = ""

    var biometricUserEmail: String = ""
    var forceShowBiometricsPrompt: Boolean = false
    /**
     * Starts at the default brand, and saveUserData and updateLocale overwrite it. The sign-up
     * route carries it as id_brand.
     */
    var idBrand: Int = Brand.Default.id

    // The device's data, sent as the sign-in's metadata.
    var deviceId: String = ""
    /**
     * Like deviceId and the other var fields below, this stays empty until something assigns it,
     * and is sent as it stands.
     */
    var uniqueId: String = ""
    val deviceBrand: String = getDeviceManufacture()
    val deviceModel: String = getDeviceModel()
    val deviceName: String = Build.DEVICE.orEmpty()
    val appVersion: String = APP_VERSION
    /**
     * Both checks are case-sensitive substring tests, and a null build value counts as empty. A
     * fingerprint containing "generic" is enough on its own to set the flag.
     */
    val isEmulator: Boolean = Build.FINGERPRINT.orEmpty().contains("generic") || Build.MODEL.orEmpty().contains("Emulator")
    var ipAddress: String = ""
    var latitude: String = ""
    var longitude: String = ""
    var deviceFingerprint: String = ""
    var imei: String = ""
    var macAdsress: String = ""

    /**
     * Field changes update the state in place; sign-in, OTP and navigation events go on to the
     * methods below.
     */
    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnEmailChange -> uiState = uiState.copy(userEmail = event.email.trim())
            is UIEvent.OnPasswordChange -> uiState = uiState.copy(
                userPassword = event.password,
                passwordInputError = false to uiState.passwordInputError.second,
            )
            is UIEvent.OnFingerprintCheckedChange -> uiState = uiState.copy(
                isFingerprintChecked = event.checked,
                isBiometricActiveCheckBox = event.checked,
            )
            is UIEvent.OnSignIn -> onSignIn(event.context)
            is UIEvent.OnDeviceChanged -> {
                // Lowers the flag that asks for the OTP screen before signing in again with
                // forceDeviceChange set, so the state no longer requests that screen.
                uiState = uiState.copy(navigateToVerifyOtpScreen = false)
                callCognitoSignIn(event.context, forceDeviceChange = true)
            }
            // Also stops the progress bar, because a closed OTP screen leaves no sign-in running
            // for it.
            UIEvent.OnCloseOtp -> uiState = uiState.copy(navigateToVerifyOtpScreen = false, showProgressBar = false)
            UIEvent.OnDeclineFingerprint -> {
                uiState = uiState.copy(showFingerPrintDialog = false)
                navigateToHome()
            }
            // Both dialog fields are reset together, so closing one alert leaves neither up.
            UIEvent.OnCloseDialog -> uiState = uiState.copy(
                dialogParameters = DialogParameters(),
                dialogParams = DialogParameters(),
            )
            UIEvent.OnForgotPassword -> navigateTo(Screen.RequestForgotPassword.route)
            UIEvent.OnSignUp -> onNavigateToSignUp()
        }
    }

    /** Resets the session and loads what the device keeps (biometrics, stored user, identifiers). */
    fun onStart(context: Context) {
        // The screen's context replaces the application context from here on.
        this.context = context
        // Empty holders for values found while loading. The same three holders are passed twice,
        // so both uses share them.
        val isBiometricActive = AtomicReference<Boolean?>()
        val userName = AtomicReference<String?>()
        val toastIsVisible = AtomicReference<Boolean?>()
        executeCoroutineProcess {
            SignInViewModelOnStartInlinedExecuteCoroutineProcessClosure(
                this@SignInViewModel, isBiometricActive, userName, toastIsVisible,
                this@SignInViewModel, userName, isBiometricActive, toastIsVisible,
            ).invoke(this)
        }
    }

    /**
     * Checks the typed fields before contacting Amplify.
     */
    private fun onSignIn(context: Context) {
        val state = uiState
        // isBlank also rejects a whitespace-only password such as "   ". The email is already
        // trimmed by OnEmailChange.
        if (state.userEmail.isBlank() || state.userPassword.isBlank()) {
            uiState = state.copy(passwordInputError = true to R.string.error_empty)
            return
        }
        callCognitoSignIn(context)
    }

    /** Signs out every session of the user and signs in again with the typed credentials. */
    fun callCognitoSignIn(context: Context, forceDeviceChange: Boolean = false) {
        viewModelScope.launch(Dispatchers.Main) {
            // Shows progress and hides any earlier error on the main thread; the error's message
            // resource is kept.
            uiState = uiState.copy(showProgressBar = true, passwordInputError = false to uiState.passwordInputError.second)
        }
        executeCoroutineProcess {
            SignInViewModelCallCognitoSignInInlinedExecuteCoroutineProcessClosure(
                this@SignInViewModel, forceDeviceChange, context
            ).invoke(this)
        }
    }

    /** Why Amplify refused the sign-in: a new device asks for its OTP, wrong credentials say so. */
    fun checkSessionState(exception: AuthException, context: Context) {
        viewModelScope.launch(Dispatchers.Main) {
            // The first matching case wins. A UserLambdaValidationException whose message or
            // recovery suggestion contains "new_device", in any case, opens the OTP screen. A
            // NotAuthorizedException shows wrong credentials. Anything else, including a lambda
            // error without that text, falls through to the user-exists query.
            when {
                exception is UserLambdaValidationException &&
                    "${exception.message} ${exception.recoverySuggestion}".contains(NEW_DEVICE, ignoreCase = true) ->
                    onNavigateToOTPScreen(context)
                exception is NotAuthorizedException -> cognitoError()
                else -> callQueryValidationUserExistsUseCase(context)
            }
        }
    }

    /**
     * Runs on IO, passing this view model as both owner and handler together with the context.
     */
    fun onNavigateToOTPScreen(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            SignInViewModelOnNavigateToOTPScreenInlinedExecuteUseCaseDefaultClosure(
                this@SignInViewModel, true, this@SignInViewModel, context
            ).invoke(this)
        }
    }

    /**
     * Runs on IO; reached only when checkSessionState matched neither a new device nor wrong
     * credentials.
     */
    fun callQueryValidationUserExistsUseCase(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            SignInViewModelCallQueryValidationUserExistsUseCaseInlinedExecuteUseCaseDefaultClosure(
                this@SignInViewModel, true, this@SignInViewModel, context
            ).invoke(this)
        }
    }

    /** Keeps the session of the signed-in user and who they are, which the home reads. */
    suspend fun saveUserData(
        payload: JSONObject,
        token: String,
        userAttribute: List<AuthUserAttribute>,
        context: Context,
    ) {
        // The token is stored first, then the user's claims are read from the payload.
        dataStorePreferences.setSessionToken(token)
        // optString gives "" for a missing claim, and "".toIntOrNull() is null, so the current
        // brand is kept. A claim of "3" sets the brand to 3.
        idBrand = payload.optString("custom:IdBrand").toIntOrNull() ?: idBrand
        dataStorePreferences.setIdBrand(idBrand.toString())
        dataStorePreferences.setPkUser(payload.optString("custom:PkUser"))
        dataStorePreferences.setIdentification(payload.optString("custom:Identification"))
        dataStorePreferences.setUserEmail(payload.optString("email"))
        dataStorePreferences.setUserName(payload.optString("name"))
        userAttributes = userAttribute
        // The locale is changed on the main thread, after the brand has been saved.
        viewModelScope.launch(Dispatchers.Main) { updateLocale(context, idBrand) }
    }

    /** The user's attributes as the last sign-in fetched them. */
    var userAttributes: List<AuthUserAttribute>? = null

    /** The sign-in's failure: the credentials are wrong. */
    fun cognitoError() {
        // Clears both the progress bar and the loading flag, so the form can be used again.
        uiState = uiState.copy(
            showProgressBar = false,
            isLoading = false,
            passwordInputError = true to R.string.sign_in_wrong_credentials,
        )
    }

    /**
     * Keeps idBrand in step with the brand whose resources are loaded.
     */
    fun updateLocale(context: Context, brandId: Int) {
        idBrand = brandId
        localeHelper.updateLocaleResourcesByBrandId(context, brandId)
    }

    /**
     * Unlike getContactInfo, accepts a null brand.
     */
    fun setContactInfo(idBrand: Int?) {
        viewModelScope.launch(Dispatchers.IO) {
            SignInViewModelSetContactInfoInlinedExecuteUseCaseDefaultClosure(
                this@SignInViewModel, true, this@SignInViewModel, idBrand
            ).invoke(this)
        }
    }

    fun getContactInfo(idBrand: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            SignInViewModelGetContactInfoInlinedExecuteUseCaseDefaultClosure(
                this@SignInViewModel, true, this@SignInViewModel, idBrand
            ).invoke(this)
        }
    }

    /**
     * Hides the progress and the fingerprint offer before leaving, then navigates to home with the
     * sign-in route named for popping.
     */
    fun navigateToHome() {
        uiState = uiState.copy(showProgressBar = false, showFingerPrintDialog = false)
        popAndNavigateTo(Screen.HomeScreen.route, Screen.SignInScreen.route)
    }

    fun onNavigateToSignUp() {
        // Clears the dialog first so it is not still up on return.
        uiState = uiState.copy(dialogParameters = DialogParameters())
        // A brand of 2 gives the sign-up base route followed by "?id_brand=2".
        navigateTo("${Screen.SignUpScreen.baseRoute}?id_brand=$idBrand")
    }

    /** An expired password: a new one is made through the forgotten password's second step. */
    fun onNavigateToChangePassword(idBrand: Int, pkUser: String, username: String) {
        uiState = uiState.copy(dialogParameters = DialogParameters())
        // The session is filled before navigating, so the next screen finds the user already set.
        forgotPasswordSession.email = username
        forgotPasswordSession.pkUser = pkUser
        forgotPasswordSession.idBrand = idBrand
        navigateTo("${Screen.ProcessForgotPassword.baseRoute}/$idBrand")
    }

    fun onUpdateToastVisibility(value: Boolean) {
        executeCoroutineProcess {
            SignInViewModelOnUpdateToastVisibilityInlinedExecuteCoroutineProcessClosure(
                this@SignInViewModel, value, this@SignInViewModel, value
            ).invoke(this)
        }
    }

    /** Signing in with biometrics: the prompt unlocks the cipher that decrypts the stored password. */
    fun onShowBiometricPromptForDecryption(fragmentActivity: FragmentActivity, context: Context) {
        // Holder for the initialization vector that decryption needs, shared between the closure's
        // two uses.
        val vector = AtomicReference<ByteArray?>()
        executeCoroutineProcess {
            SignInViewModelOnShowBiometricPromptForDecryptionInlinedExecuteCoroutineProcessClosure(
                vector, this@SignInViewModel, this@SignInViewModel, vector, fragmentActivity, context
            ).invoke(this)
        }
    }

    fun biometricPromptForDecryptionSuccess(context: Context, result: BiometricPrompt.AuthenticationResult) {
        // Without a cipher from the prompt there is nothing to decrypt with, so it returns and the
        // state is left unchanged.
        val cipher = result.cryptoObject?.cipher ?: return
        executeCoroutineProcess {
            SignInViewModelBiometricPromptForDecryptionSuccessLambdaInlinedExecuteCoroutineProcessClosure37x1(
                AtomicReference(), this@SignInViewModel, cipher, context
            ).invoke(this)
        }
    }

    /** Setting biometrics up after signing in: the prompt unlocks the cipher that encrypts the password. */
    fun onShowBiometricPromptForEncryption(fragmentActivity: FragmentActivity) {
        // No initialization vector is passed here. Decryption needs the vector the encryption
        // used, which is why the decryption path carries a vector holder.
        biometricHelper.showBiometricPrompt(
            title = biometricPromptTitle,
            description = biometricPromptDescription,
            negativeButtonText = biometricPromptNegative,
            fragmentActivity = fragmentActivity,
            errorHandler = BiometricPromptErrorHandler(this),
            successfulHandler = { result -> biometricPromptForEncryptionSuccess(result) },
            initializationVector = null,
        )
    }

    fun biometricPromptForEncryptionSuccess(result: BiometricPrompt.AuthenticationResult) {
        // Without a cipher the setup is skipped and the user still goes home.
        val cipher = result.cryptoObject?.cipher ?: return navigateToHome()
        // Fresh attributes are preferred. If fetching them fails, the attributes cached by the
        // last saveUserData are used instead, and those may be null.
        Amplify.Auth.fetchUserAttributes(
            { attributes ->
                executeCoroutineProcess {
                    SignInViewModelBiometricPromptForEncryptionSuccessLambdaLambdaInlinedExecuteCoroutineProcessClosure30x28x1(
                        this@SignInViewModel, cipher, attributes
                    ).invoke(this)
                }
            },
            {
                executeCoroutineProcess {
                    SignInViewModelBiometricPromptForEncryptionSuccessLambdaLambdaInlinedExecuteCoroutineProcessClosure30x28x1(
                        this@SignInViewModel, cipher, userAttributes
                    ).invoke(this)
                }
            }
        )
    }

    /** The prompt closed without a result: setting up goes on home, signing in stays here. */
    fun biometricPromptError(errorCode: Int, errString: CharSequence) {
        // The fingerprint dialog flag is what separates the two flows. Both error arguments are
        // ignored.
        if (uiState.showFingerPrintDialog) {
            navigateToHome()
        } else {
            uiState = uiState.copy(showProgressBar = false)
        }
    }

    companion object {
        /** What the pool's pre-authentication check answers for a device the user never used. */
        const val NEW_DEVICE = "NEW_DEVICE"
        /**
         * Sent as appVersion in the sign-in metadata.
         */
        const val APP_VERSION = "1.0.0"
    }
}
