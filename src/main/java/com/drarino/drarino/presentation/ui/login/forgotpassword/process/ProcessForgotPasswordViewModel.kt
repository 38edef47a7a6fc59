/*
 * Backs the step where the user sets a new password after forgetting the old one. The user's
 * email, pkUser and idBrand are read from ForgotPasswordSession once, when the view model is
 * built, so the request step must fill the session before navigating here. Construction launches
 * the password-structure closure on the IO dispatcher. Continue checks the structure and the
 * confirmation on the device, and only when both pass does it launch the security-check closure.
 * onConfirmResetPassword, onPasswordSameAsPrevious, onAlertFailure and successResetPassword each
 * move the step on by changing uiState or navigating.
 */
package com.drarino.drarino.presentation.ui.login.forgotpassword.process

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.drarino.domain.interaction.security.QueryValidationSecurityUseCase
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.login.PasswordValidationHelper
import com.drarino.drarino.presentation.ui.login.forgotpassword.ForgotPasswordSession
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The second step of a forgotten password: the new password, validated and then saved. */
@HiltViewModel
class ProcessForgotPasswordViewModel @Inject constructor(
    val queryValidationSecurityUseCase: QueryValidationSecurityUseCase,
    val passwordValidationHelper: PasswordValidationHelper,
    session: ForgotPasswordSession,
) : BaseViewModel(shouldObserveToken = false) {

    /**
     * passwordError and confirmError each pair a shown flag with a fixed message id. Only the flag
     * ever changes; the id is copied through.
     */
    data class UIState(
        val newPassword: String = "",
        val confirmPassword: String = "",
        val isLoading: Boolean = false,
        val passwordError: Pair<Boolean, Int> = false to R.string.forgot_password_structure_error,
        val confirmError: Pair<Boolean, Int> = false to R.string.forgot_password_confirm_error,
        val samePasswordDetail: String? = null,
        val dialogParameters: DialogParameters = DialogParameters(),
    )

    sealed class UIEvent {
        data class OnNewPasswordChange(val value: String) : UIEvent()
        data class OnConfirmPasswordChange(val value: String) : UIEvent()
        data object OnContinue : UIEvent()
        data object OnBack : UIEvent()
    }

    var uiState by mutableStateOf(UIState())

    /**
     * Copied at construction, so later changes to the singleton session are not seen by this
     * instance.
     */
    val email: String = session.email
    val pkUser: String = session.pkUser
    val idBrand: Int = session.idBrand

    /**
     * Launched on the IO dispatcher as soon as the view model exists. Until the helper's pattern
     * is set, isValid uses its default rule, so an early Continue is judged by that rule.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            ProcessForgotPasswordViewModelOnValidatePasswordStructureInlinedExecuteUseCaseDefaultClosure(
                this@ProcessForgotPasswordViewModel, false, this@ProcessForgotPasswordViewModel
            ).invoke(this)
        }
    }

    /**
     * Edits only store the text; they leave the error flags as they are.
     */
    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnNewPasswordChange -> uiState = uiState.copy(newPassword = event.value)
            is UIEvent.OnConfirmPasswordChange -> uiState = uiState.copy(confirmPassword = event.value)
            UIEvent.OnContinue -> onContinue()
            UIEvent.OnBack -> emitNavEvent(NavEvent.PopBackStack(Screen.SignInScreen.route))
        }
    }

    private fun onContinue() {
        // Both checks are worked out before anything is shown, so both fields can turn red at
        // once. Example: new and confirm both "abcdefgh" with no pattern gives structureWrong true
        // (no digit) and confirmWrong false.
        val structureWrong = !passwordValidationHelper.isValid(uiState.newPassword)
        val confirmWrong = uiState.newPassword != uiState.confirmPassword
        uiState = uiState.copy(
            passwordError = structureWrong to uiState.passwordError.second,
            confirmError = confirmWrong to uiState.confirmError.second,
        )
        // No request is launched unless both checks pass.
        if (structureWrong || confirmWrong) return
        viewModelScope.launch(Dispatchers.IO) {
            ProcessForgotPasswordViewModelOnCallQueryValidationSecurityUseCaseInlinedExecuteUseCaseDefaultClosure(
                this@ProcessForgotPasswordViewModel, true, this@ProcessForgotPasswordViewModel
            ).invoke(this)
        }
    }

    /**
     * Writes the state from the Main dispatcher, so it can be called from a background coroutine.
     * It resets both flags and the same-password detail and keeps the message ids.
     */
    fun cleanErrors() {
        viewModelScope.launch(Dispatchers.Main) {
            uiState = uiState.copy(
                passwordError = false to uiState.passwordError.second,
                confirmError = false to uiState.confirmError.second,
                samePasswordDetail = null,
            )
        }
    }

    /** The new password passed the check: it is saved. */
    fun onConfirmResetPassword() {
        viewModelScope.launch(Dispatchers.IO) {
            ProcessForgotPasswordViewModelCallSavePasswordInlinedExecuteUseCaseDefaultClosure(
                this@ProcessForgotPasswordViewModel, true, this@ProcessForgotPasswordViewModel
            ).invoke(this)
        }
    }

    /**
     * A null detail becomes an empty string, so samePasswordDetail is non-null afterwards and the
     * screen composes its Text.
     */
    fun onPasswordSameAsPrevious(detail: String?) {
        uiState = uiState.copy(isLoading = false, samePasswordDetail = detail.orEmpty())
    }

    /**
     * Replaces the whole dialog with a new one whose showDialog is a fresh MutableState set to
     * true, which is the flag the screen checks before drawing it.
     */
    fun onAlertFailure() {
        uiState = uiState.copy(
            isLoading = false,
            dialogParameters = DialogParameters(
                title = R.string.forgot_password_failure_title,
                messageId = R.string.forgot_password_failure_description,
                showDialog = mutableStateOf(true),
                positiveText = R.string.button_continue,
            ),
        )
    }

    /** The reset is done: back to sign in, which starts over. */
    fun successResetPassword() {
        // Pops with isRestart = true, unlike OnBack, which pops to SignInScreen without it.
        uiState = uiState.copy(isLoading = false)
        emitNavEvent(NavEvent.PopBackStack(Screen.SignInScreen.route, isRestart = true))
    }
}
