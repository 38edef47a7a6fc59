/*
 * Records which channel the first OTP should use and moves on to it. The choice is written to
 * ProfileSession.sendMethod, which ValidateOTPViewModel.init later saves, and the brand and client
 * ids read from this destination's saved state are put into the OTP route.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.verifyidentity

import androidx.lifecycle.SavedStateHandle
import com.drarino.drarino.presentation.ui.home.profile.ProfileSession
import com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp.ValidateOTPViewModel
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Before a contact change: the user picks where the first OTP goes (SMS to the current phone or email). */
@HiltViewModel
class VerifyIdentityViewModel @Inject constructor(
    private val profileSession: ProfileSession,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * A missing argument becomes 0, which is then written into the OTP route as "0".
     */
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val idClient: Int = savedStateHandle.get<Int>("id_client") ?: 0

    fun onSendMethodSelected(sendMethod: String) {
        profileSession.sendMethod = sendMethod
        navigateTo(
            Screen.ProfileValidateOTPScreen.route
                .replace("{id_brand}", idBrand.toString())
                .replace("{id_client}", idClient.toString())
        )
    }

    /**
     * Both options reuse ValidateOTPViewModel's constants, so the stored value is the same string
     * the OTP screen sends.
     */
    fun onSmsSelected() = onSendMethodSelected(ValidateOTPViewModel.SEND_METHOD_SMS)
    fun onEmailSelected() = onSendMethodSelected(ValidateOTPViewModel.SEND_METHOD_EMAIL)

    fun onBack() = emitNavEvent(NavEvent.PopBackStack(Screen.ProfilePersonalInfoScreen.route))
}
