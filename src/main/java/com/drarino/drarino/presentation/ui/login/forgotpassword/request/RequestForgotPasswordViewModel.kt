/*
 * Backs the email step of a forgotten password. Each edit trims the text and works out again
 * whether it looks like an email. Continue, when enabled, launches the user-exists closure on the
 * IO dispatcher. onResetPassword copies the email, pkUser and idBrand into the shared
 * ForgotPasswordSession before navigating, and that is how the next step's view model receives
 * them.
 */
package com.drarino.drarino.presentation.ui.login.forgotpassword.request

import android.util.Patterns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.util.catalog.Brand
import com.drarino.domain.interaction.security.QueryValidateUserExistsUseCase
import com.drarino.drarino.presentation.ui.login.forgotpassword.ForgotPasswordSession
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The first step of a forgotten password: the user's email, checked against the backend. */
@HiltViewModel
class RequestForgotPasswordViewModel @Inject constructor(
    val queryValidateUserExistsUseCase: QueryValidateUserExistsUseCase,
    val dataStorePreferences: DataStorePreferences,
    private val session: ForgotPasswordSession,
) : BaseViewModel(shouldObserveToken = false) {

    data class UIState(
        val email: String = "",
        val isLoading: Boolean = false,
        val isError: Boolean = false,
        val isContinueEnabled: Boolean = false,
    )

    sealed class UIEvent {
        data class OnEmailChange(val email: String) : UIEvent()
        data object OnContinue : UIEvent()
        data object OnBack : UIEvent()
    }

    /**
     * Private backing state: outside code reads uiState and can replace it only through
     * setUiState.
     */
    private var state by mutableStateOf(UIState())
    val uiState: UIState get() = state

    /**
     * Start as the default brand and an empty pkUser; onResetPassword hands on whatever they hold
     * at that moment.
     */
    var idBrand: Int = Brand.Default.id
    var pkUser: String = ""

    fun setUiState(state: UIState) {
        this.state = state
    }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnEmailChange -> state = uiState.copy(
                email = event.email.trim(),
                isError = false,
                isContinueEnabled = Patterns.EMAIL_ADDRESS.matcher(event.email.trim()).matches(),
            )
            // Checked again here, so a press while Continue is disabled does nothing.
            UIEvent.OnContinue -> if (uiState.isContinueEnabled) callQueryValidationUserExistsUseCase()
            UIEvent.OnBack -> emitNavEvent(NavEvent.PopBackStack(Screen.SignInScreen.route))
        }
    }

    private fun callQueryValidationUserExistsUseCase() {
        viewModelScope.launch(Dispatchers.IO) {
            RequestForgotPasswordViewModelCallQueryValidationUserExistsUseCaseInlinedExecuteUseCaseDefaultClosure(
                this@RequestForgotPasswordViewModel, true, this@RequestForgotPasswordViewModel
            ).invoke(this)
        }
    }

    /** The user is known: on to the new password, with the user handed over. */
    fun onResetPassword() {
        // The session is written before navigating, so the process step's view model, built on the
        // next screen, reads these values.
        state = uiState.copy(isLoading = false, isError = false)
        session.email = uiState.email
        session.pkUser = pkUser
        session.idBrand = idBrand
        // idBrand travels both in the route and in the session.
        popAndNavigateTo("${Screen.ProcessForgotPassword.baseRoute}/$idBrand", Screen.RequestForgotPassword.route)
    }
}
