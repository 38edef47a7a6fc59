/*
 * Backs the registered user's email step. userData and idBrand come from the saved navigation
 * arguments, falling back to an empty UserData and the default brand when absent. The field starts
 * with the user's stored email. Continue checks the trimmed email and, if it passes, navigates to
 * the OTP options with idBrand and the encoded user data, carrying the edited email, in the route.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.email

import android.util.Patterns
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.data.util.catalog.Brand
import com.drarino.domain.model.security.UserData
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The first step of a registered user: the email the account is made with, prefilled from the bank. */
@HiltViewModel
class RegisteredUserEmailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
) : BaseViewModel(shouldObserveToken = false) {

    data class UIState(val email: String = "", val isError: Boolean = false)

    sealed class UIEvent {
        data class OnEmailChange(val email: String) : UIEvent()
        data object OnContinue : UIEvent()
        data object OnBack : UIEvent()
    }

    val userData: UserData = savedStateHandle.get<UserData>("user_data") ?: UserData()
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: Brand.Default.id

    /**
     * A missing email starts the field empty.
     */
    var uiState by mutableStateOf(UIState(email = userData.email.orEmpty()))

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnEmailChange -> uiState = uiState.copy(email = event.email.trim(), isError = false)
            // The email is checked only on Continue. For example, "user@" sets isError and the
            // user stays on this screen.
            UIEvent.OnContinue -> if (Patterns.EMAIL_ADDRESS.matcher(uiState.email).matches()) {
                // Only the email in userData is replaced; the rest is passed on as read from the
                // arguments.
                navigateTo(
                    "${Screen.RegisteredUserOtpOptionsScreen.baseRoute}/$idBrand/${encodeData(userData.copy(email = uiState.email))}"
                )
            } else {
                uiState = uiState.copy(isError = true)
            }
            UIEvent.OnBack -> emitNavEvent(NavEvent.PopBackStack(Screen.SignInScreen.route))
        }
    }
}
