/*
 * Runs the password step of sign-up. onStart stores the user, brand and next step, reads the
 * device ids and starts the brand's password-structure check. onContinue validates the two fields
 * locally, and when both pass, callQuerySavePassword saves the password on the backend. The
 * results of that save are collected in init and handled one by one in onPasswordSaveResult. A
 * saved password leads to signUp, whose success writes the email and password into the shared
 * SignUpSession and turns on the biometric offer. biometricPromptForEncryptionSuccess is then
 * handed onNextStep, or onSkipBiometric calls it.
 */
package com.drarino.drarino.presentation.ui.login.signup.password

import android.os.Build
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.drarino.data.base.DataStorePreferences
import com.drarino.domain.interaction.security.QueryValidationSecurityUseCase
import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.security.ValidateSecurity
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.login.PasswordValidationHelper
import com.drarino.drarino.presentation.ui.login.signup.SignUpSession
import com.drarino.drarino.presentation.util.getDeviceManufacture
import com.drarino.drarino.presentation.util.getDeviceModel
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.crypto.Cipher
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The sign-up step of the password: typed twice and checked against the brand's structure, saved
 * on the backend, then the Amplify sign-up with the user's attributes; biometrics are offered last.
 */
@HiltViewModel
class SignUpPasswordViewModel @Inject constructor(
    val queryValidationSecurityUseCase: QueryValidationSecurityUseCase,
    val passwordValidationHelper: PasswordValidationHelper,
    val dataStorePreferences: DataStorePreferences,
    private val session: SignUpSession,
) : BaseViewModel(shouldObserveToken = false) {

    /**
     * Each error is a flag paired with a message resource. Only the flag ever changes; the
     * resource stays as set here.
     */
    data class UIState(
        val password: String = "",
        val confirmPassword: String = "",
        val passwordError: Pair<Boolean, Int> = false to R.string.sign_up_password_structure_error,
        val confirmError: Pair<Boolean, Int> = false to R.string.sign_up_password_confirm_error,
        val isLoading: Boolean = false,
        val isSignedUp: Boolean = false,
        val showBiometricDialog: Boolean = false,
        val dialog: DialogParameters = DialogParameters(),
    )

    sealed class UIEvent {
        data class OnPasswordChange(val value: String) : UIEvent()
        data class OnConfirmPasswordChange(val value: String) : UIEvent()
    }

    sealed class BaseEvent {
        data object OnOpenBiometricDialog : BaseEvent()
    }

    var uiState by mutableStateOf(UIState())

    /**
     * deviceId and uniqueId stay empty until onStart reads them from preferences on the IO
     * dispatcher. The vals below are taken once at construction.
     */
    var deviceId: String = ""
    val deviceBrand: String = getDeviceManufacture()
    var uniqueId: String = ""
    val deviceModel: String = getDeviceModel()
    val deviceName: String = Build.DEVICE.orEmpty()
    val appVersion: String = APP_VERSION
    /**
     * True when the build fingerprint contains "generic" or "robolectric"; an empty fingerprint
     * gives false.
     */
    val isEmulator: Boolean = Build.FINGERPRINT.orEmpty().contains("generic") || Build.FINGERPRINT.orEmpty().contains("robolectric")
    var ipAddress: String = ""

    /**
     * Defaults until onStart runs: no user, brand 0, and a next step that does nothing.
     */
    private var userData: UserData? = null
    private var idBrand: Int = 0
    private var onNextStep: () -> Unit = {}

    /**
     * Each result of saving the password, handled as it arrives. Buffered, so that an emit never waits: the closure's collectLatest
     * cancels a waiting emit at the next result, and the shared flow may then lose that next result too.
     */
    val onPasswordSaveEvents = MutableSharedFlow<DrarinoResult<ValidateSecurity>>(extraBufferCapacity = 8)

    /**
     * Collected on viewModelScope, whose main dispatcher runs the handler. So uiState is written
     * from the main thread even though the save runs in an IO coroutine, and results are handled
     * in emit order.
     */
    init {
        viewModelScope.launch { onPasswordSaveEvents.collect { onPasswordSaveResult(it) } }
    }

    /** Called by the screen: the user signing up, and what runs once the step is done. */
    fun onStart(user: UserData?, brand: Int, next: () -> Unit) {
        userData = user
        idBrand = brand
        onNextStep = next
        // The ids are read before the structure check is launched, so they are set before that
        // closure is given this view model. A pkUser that isn't a number is sent as 0: "42" gives
        // 42, "12a" gives 0.
        viewModelScope.launch(Dispatchers.IO) {
            deviceId = dataStorePreferences.deviceId.first()
            uniqueId = dataStorePreferences.getUniqueId().first()
            SignUpPasswordViewModelOnValidatePasswordStructureInlinedExecuteUseCaseDefaultClosure(
                this@SignUpPasswordViewModel, true, this@SignUpPasswordViewModel,
                brand, user?.pkUser?.toIntOrNull() ?: 0, user?.email.orEmpty()
            ).invoke(this)
        }
    }

    fun onUIEvent(event: UIEvent) {
        // Each edit clears only its own field's error flag; the other flag stays until the next
        // onContinue.
        when (event) {
            is UIEvent.OnPasswordChange -> uiState = uiState.copy(password = event.value, passwordError = false to uiState.passwordError.second)
            is UIEvent.OnConfirmPasswordChange -> uiState = uiState.copy(confirmPassword = event.value, confirmError = false to uiState.confirmError.second)
        }
    }

    /** A password that breaks the structure, or a confirmation that differs, is not sent. */
    fun onContinue() {
        val structureWrong = !passwordValidationHelper.isValid(uiState.password)
        val confirmWrong = uiState.password != uiState.confirmPassword
        // Both flags are set before the early return, so a password failing the structure with a
        // different confirmation marks both fields at once.
        uiState = uiState.copy(
            passwordError = structureWrong to uiState.passwordError.second,
            confirmError = confirmWrong to uiState.confirmError.second,
        )
        if (structureWrong || confirmWrong) return
        callQuerySavePassword()
    }

    fun callQuerySavePassword() {
        // Loading is set on the caller's thread before the IO launch, so the button disables at
        // once.
        uiState = uiState.copy(isLoading = true)
        viewModelScope.launch(Dispatchers.IO) {
            SignUpPasswordViewModelCallQuerySavePasswordInlinedExecuteUseCaseDefaultClosure(
                this@SignUpPasswordViewModel, true, this@SignUpPasswordViewModel,
                userData?.pkUser.orEmpty(), userData?.email.orEmpty(), idBrand
            ).invoke(this)
        }
    }

    /**
     * Success starts the Amplify sign-up and leaves isLoading on; signUp's onSuccess or
     * showFailure clears it.
     */
    private fun onPasswordSaveResult(result: DrarinoResult<ValidateSecurity>) {
        when (result) {
            is DrarinoResult.Loading -> uiState = uiState.copy(isLoading = true)
            is DrarinoResult.Success -> signUp()
            is DrarinoResult.Message -> showFailure(
                DialogParameters(message = result.message.messageError.message.orEmpty(), showDialog = mutableStateOf(true))
            )
            is DrarinoResult.Failure -> if (result.httpError.errorCode != BaseViewModel.FORBIDDEN) {
                showFailure(DialogParameters(message = result.httpError.error.orEmpty(), showDialog = mutableStateOf(true)))
            }
        }
    }

    /**
     * Loading is cleared together with setting the dialog, so the continue button is enabled again
     * behind the dialog.
     */
    private fun showFailure(dialog: DialogParameters) {
        uiState = uiState.copy(isLoading = false, dialog = dialog)
    }

    /** The Amplify sign-up, with the email as user name. */
    fun signUp() {
        // Read into a local once, so every attribute sent to the sign-up comes from the same user.
        val user = userData
        val email = user?.email.orEmpty()
        executeCoroutineProcess {
            // onSuccess fills SignUpSession, which SignUpCompletedViewModel reads when it is
            // built, so the completed screen signs in with these credentials. The password is read
            // from uiState at the moment of success.
            SignUpPasswordViewModelSignUpInlinedExecuteCoroutineProcessClosure(
                this@SignUpPasswordViewModel,
                email,
                user?.firstName.orEmpty(),
                user?.middleName.orEmpty(),
                user?.lastName.orEmpty(),
                user?.phone.orEmpty(),
                user?.identification.orEmpty(),
                user?.pkUser.orEmpty(),
                user?.userStatus.orEmpty(),
                idBrand,
                this@SignUpPasswordViewModel,
                onSuccess = {
                    session.email = email
                    session.password = uiState.password
                    uiState = uiState.copy(isLoading = false, isSignedUp = true, showBiometricDialog = true)
                },
                onFailureWithDialog = ::showFailure,
            ).invoke(this)
        }
    }

    /** The biometric prompt gave [cipher]: the credentials are kept under it and biometrics turned on. */
    fun biometricPromptForEncryptionSuccess(cipher: Cipher) {
        val user = userData
        executeCoroutineProcess {
            // The email, first name and typed password go with the cipher, and onNextStep is
            // handed over so that closure can end the step.
            SignUpPasswordViewModelBiometricPromptForEncryptionSuccessLambdaInlinedExecuteCoroutineProcessClosure15x1(
                this@SignUpPasswordViewModel, user?.email.orEmpty(), user?.firstName.orEmpty(), uiState.password,
                cipher, this@SignUpPasswordViewModel, onNextStep
            ).invoke(this)
        }
    }

    fun showBiometricSuccess(next: () -> Unit) {
        // The offer is hidden before next runs, so the skip button is gone even if next keeps this
        // screen shown.
        uiState = uiState.copy(showBiometricDialog = false)
        next()
    }

    /** The user goes on without biometrics. */
    fun onSkipBiometric() = showBiometricSuccess(onNextStep)

    private companion object {
        const val APP_VERSION = "1.0.0"
    }
}
