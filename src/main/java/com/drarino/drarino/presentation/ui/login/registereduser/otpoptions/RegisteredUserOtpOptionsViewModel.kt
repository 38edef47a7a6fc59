package com.drarino.drarino.presentation.ui.login.registereduser.otpoptions

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.data.util.catalog.Brand
import com.drarino.domain.model.security.UserData
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.drarino.presentation.ui.login.registereduser.RegisteredUserSession
import com.drarino.drarino.presentation.util.catalog.SendOtpMethod
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Where a registered user's OTP goes: a text message to the phone or the email. */
@HiltViewModel
class RegisteredUserOtpOptionsViewModel @Inject constructor(
    private val session: RegisteredUserSession,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel(shouldObserveToken = false) {

    data class UIState(val otpMethod: String = SendOtpMethod.Sms.value)

    sealed class UIEvent {
        data class OnMethodChange(val method: SendOtpMethod) : UIEvent()
        data object OnContinue : UIEvent()
        data object OnBack : UIEvent()
    }

    val userData: UserData = savedStateHandle.get<UserData>("user_data") ?: UserData()
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: Brand.Default.id

    var uiState by mutableStateOf(UIState())

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnMethodChange -> uiState = uiState.copy(otpMethod = event.method.value)
            UIEvent.OnContinue -> {
                session.otpMethod = uiState.otpMethod
                navigateTo("${Screen.RegisteredUserOtpScreen.baseRoute}/$idBrand/${encodeData(userData)}")
            }
            UIEvent.OnBack -> emitNavEvent(NavEvent.PopBackStack(Screen.RegisteredUserEmailScreen.route))
        }
    }
}
