/*
 * Checks a new email and, when it passes, starts the identity step of the change. Input is trimmed
 * and any error or tag is cleared on each change. Continue checks the format locally and, only
 * when it fits, reads the device id and runs the existence-check closure on IO.
 * navigateToVerifyIdentityScreen stores the email change in ProfileSession before navigating, so
 * the later screens can read it there.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.email

import android.util.Patterns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.drarino.data.util.catalog.FieldToChange
import com.drarino.domain.interaction.profile.QueryValidateUserExistsUseCase
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.home.profile.ProfileSession
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The new email: it must look like an email and belong to no user yet; then the user verifies
 * their identity before the OTPs.
 */
@HiltViewModel
class ChangeEmailViewModel @Inject constructor(
    val queryValidateUserExistsUseCase: QueryValidateUserExistsUseCase,
    private val profileSession: ProfileSession,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * newEmail starts as null until the user types. transparent and tag are reset together with
     * the format error whenever the input changes.
     */
    data class UiState(
        val newEmail: String? = null,
        val isLoading: Boolean = false,
        val showInvalidEmailFormat: Boolean = false,
        val transparent: Pair<Boolean, Int> = Pair(false, R.string.empty),
        val tag: Int? = null,
    )

    var uiState by mutableStateOf(UiState())

    /**
     * Both ids fall back to 0 when absent and fill the verify-identity route.
     */
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val idClient: Int = savedStateHandle.get<Int>("id_client") ?: 0
    /**
     * Set from preferences on the IO coroutine just before the closure runs.
     */
    var deviceId: String = ""
        private set

    fun onEmailChanged(value: String) {
        uiState = uiState.copy(newEmail = value.trim(), showInvalidEmailFormat = false, tag = null,
            transparent = Pair(false, R.string.empty))
    }

    /** Checks the format here and, when it fits, asks whether a user already has that email. */
    fun onContinueButtonClicked(): Job? {
        // A null email becomes empty text and fails the check below.
        val email = uiState.newEmail.orEmpty()
        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            uiState = uiState.copy(showInvalidEmailFormat = true)
            return null
        }
        // Runs only for a well-formed email; deviceId is read before the closure is built.
        return viewModelScope.launch(Dispatchers.IO) {
            deviceId = preferences.deviceId.first()
            ChangeEmailViewModelOnContinueButtonClickedInlinedExecuteUseCaseDefaultClosure(
                this@ChangeEmailViewModel, true, this@ChangeEmailViewModel
            ).invoke(this)
        }
    }

    fun navigateToVerifyIdentityScreen() {
        // The session fields are written before navigating, so the next screen finds them set.
        profileSession.changingField = FieldToChange.EMAIL.value
        profileSession.newValue = uiState.newEmail
        // Set to null so a phone code from an earlier phone change is not carried into this email
        // change.
        profileSession.newPhoneNumberCode = null
        navigateTo(
            Screen.ProfileVerifyIdentityEmailScreen.route
                .replace("{id_brand}", idBrand.toString())
                .replace("{id_client}", idClient.toString())
        )
    }

    /**
     * Back pops to the personal information screen.
     */
    fun onBack() = emitNavEvent(NavEvent.PopBackStack(Screen.ProfilePersonalInfoScreen.route))
}
