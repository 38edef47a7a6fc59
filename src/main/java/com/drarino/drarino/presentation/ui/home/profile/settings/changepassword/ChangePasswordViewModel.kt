/*
 * Keeps the change-password form in Compose state, checks the typed passwords on the device and,
 * only when every check passes, asks Amplify Auth to change the password. Editing any field copies
 * the state and clears the shown error. onChangePasswordClicked runs validate, sets isLoading and
 * hands both passwords to Amplify.Auth.updatePassword. The success callback pops back to profile
 * settings with a restart. The failure callback shows a dialog with the exception's message. The
 * same rules list drives the live hints and the check before sending.
 */
package com.drarino.drarino.presentation.ui.home.profile.settings.changepassword

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.amplifyframework.core.Amplify
import com.drarino.drarino.R
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The new password: at least eight characters with an upper case letter and a digit, different
 * from the current one and typed twice alike; the sign-in service then changes it.
 */
@HiltViewModel
class ChangePasswordViewModel @Inject constructor() : BaseViewModel() {

    /**
     * The whole form as one immutable value; every change stores a copy in uiState so Compose
     * redraws. errorMessage is a string resource id, or null when nothing is wrong.
     */
    data class UiState(
        val currentPassword: String = "",
        val newPassword: String = "",
        val confirmPassword: String = "",
        val errorMessage: Int? = null,
        val isLoading: Boolean = false,
        val dialogParameters: DialogParameters? = null,
    )

    var uiState by mutableStateOf(UiState())

    /** The rules of a new password, each with its text: shown met or not as it is typed, and checked before it is sent. */
    val newPasswordRules: List<Pair<Int, (String) -> Boolean>> = listOf(
        R.string.profile_password_rule_length to { password -> password.length >= MIN_LENGTH },
        R.string.profile_password_rule_upper to { password -> password.any { it.isUpperCase() } },
        R.string.profile_password_rule_digit to { password -> password.any { it.isDigit() } },
    )

    /**
     * Each edit drops errorMessage, so an error shown after a failed submit goes away as soon as
     * any field changes.
     */
    fun onCurrentPasswordChanged(value: String) { uiState = uiState.copy(currentPassword = value, errorMessage = null) }
    fun onNewPasswordChanged(value: String) { uiState = uiState.copy(newPassword = value, errorMessage = null) }
    fun onConfirmPasswordChanged(value: String) { uiState = uiState.copy(confirmPassword = value, errorMessage = null) }

    /**
     * Returns the message id of the first check that fails, in this order, or null when all pass.
     * Example: current empty with new "abc" gives profile_password_current_empty, not the rules
     * message. Current "Old12345" with new and confirm both "Secret12" gives null.
     */
    private fun validate(): Int? {
        val state = uiState
        return when {
            state.currentPassword.isEmpty() -> R.string.profile_password_current_empty
            newPasswordRules.any { (_, rule) -> !rule(state.newPassword) } -> R.string.profile_password_rules
            // Reached only after the rules pass, so the same-password message is shown only for a
            // new password that meets every rule.
            state.newPassword == state.currentPassword -> R.string.profile_password_same
            state.newPassword != state.confirmPassword -> R.string.profile_password_mismatch
            else -> null
        }
    }

    fun onChangePasswordClicked() {
        val error = validate()
        if (error != null) {
            uiState = uiState.copy(errorMessage = error)
            return
        }
        // isLoading stays true until one of the two callbacks below resets it.
        uiState = uiState.copy(isLoading = true)
        // The result arrives through callbacks. Success goes to onPasswordChanged. Failure goes to
        // onPasswordFailed with the exception message, or an empty string when there is none.
        Amplify.Auth.updatePassword(
            uiState.currentPassword,
            uiState.newPassword,
            { onPasswordChanged() },
            { exception -> onPasswordFailed(exception.message.orEmpty()) }
        )
    }

    private fun onPasswordChanged() {
        uiState = uiState.copy(isLoading = false)
        // Pops with isRestart = true, unlike onBack, which pops to the same route without it.
        emitNavEvent(NavEvent.PopBackStack(Screen.ProfileSettingsScreen.route, isRestart = true))
    }

    private fun onPasswordFailed(message: String) {
        uiState = uiState.copy(
            isLoading = false,
            dialogParameters = DialogParameters(description = message, showDialog = mutableStateOf(true))
        )
    }

    fun onBack() = emitNavEvent(NavEvent.PopBackStack(Screen.ProfileSettingsScreen.route))

    private companion object {
        const val MIN_LENGTH = 8
    }
}
