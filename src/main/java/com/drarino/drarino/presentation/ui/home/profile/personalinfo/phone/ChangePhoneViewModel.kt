/*
 * Holds the new phone number and country code as Compose state and cleans each edit. On continue
 * it checks the number, then writes the field, the value and the code into the shared
 * ProfileSession and navigates to the identity check with the brand and client ids read from the
 * saved state; the OTP screens later read those session values.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.phone

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.data.util.catalog.FieldToChange
import com.drarino.drarino.presentation.ui.home.profile.ProfileSession
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The new phone number (eight digits) and its country code; then the user verifies their identity. */
@HiltViewModel
class ChangePhoneViewModel @Inject constructor(
    private val profileSession: ProfileSession,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    data class UiState(
        val countryCode: String = DEFAULT_COUNTRY_CODE,
        val phoneNumber: String = "",
        val isPhoneError: Boolean = false,
    )

    var uiState by mutableStateOf(UiState())

    /**
     * A missing argument falls back to 0, and that 0 is then written into the next route.
     */
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val idClient: Int = savedStateHandle.get<Int>("id_client") ?: 0

    fun onPhoneChanged(value: String) {
        // Keeps digits only, so pasting "1234-5678" stores "12345678", and clears the error as
        // soon as the user types again.
        uiState = uiState.copy(phoneNumber = value.filter { it.isDigit() }, isPhoneError = false)
    }

    fun onCountryCodeChanged(value: String) {
        // Keeps digits and '+'; unlike a phone edit, this leaves isPhoneError as it is.
        uiState = uiState.copy(countryCode = value.filter { it.isDigit() || it == '+' })
    }

    fun onContinueClicked() {
        // Example: seven digits, or a country code left empty, sets the error and returns without
        // touching the session; exactly PHONE_LENGTH digits are needed.
        if (uiState.phoneNumber.length != PHONE_LENGTH || uiState.countryCode.isBlank()) {
            uiState = uiState.copy(isPhoneError = true)
            return
        }
        profileSession.changingField = FieldToChange.PHONE.value
        profileSession.newValue = uiState.phoneNumber
        profileSession.newPhoneNumberCode = uiState.countryCode
        navigateTo(
            Screen.ProfileVerifyIdentityPhoneScreen.route
                .replace("{id_brand}", idBrand.toString())
                .replace("{id_client}", idClient.toString())
        )
    }

    fun onBack() = emitNavEvent(NavEvent.PopBackStack(Screen.ProfilePersonalInfoScreen.route))

    companion object {
        const val PHONE_LENGTH = 8
        const val DEFAULT_COUNTRY_CODE = "+506"
    }
}
