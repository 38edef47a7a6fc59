/*
 * Loads the sending types for the user's brand and, when one is chosen, builds the route to that
 * type's form. The user, brand, email and smart account are read once from SavedStateHandle, while
 * identification is read on each access and may fall back to preferences. routeOf maps the chosen
 * type's code to a screen route, and a null result means the tap is ignored.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.typeofsend

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.interaction.smartaccount.QuerySendingTypesUseCase
import com.drarino.domain.model.accountsmart.SendingTypesResult
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The kinds of scheduled payment (card, account of another bank, loan, mobile 365); choosing one
 * opens the form of that kind, its code going on as the transfer type.
 */
@HiltViewModel
class TypeOfSendViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val querySendingTypesUseCase: QuerySendingTypesUseCase,
) : BaseViewModel() {

    data class UiState(
        val isLoading: Boolean = false,
        val sendingTypes: List<SendingTypesResult> = emptyList(),
    )

    sealed class UIEvent {
        data object OnGetSendingTypes : UIEvent()
        data class OnTypeSelected(val type: SendingTypesResult) : UIEvent()
        data object OnNavigateBack : UIEvent()
    }

    var uiState by mutableStateOf(UiState())

    /**
     * Missing arguments become empty text, 0 or a blank SmartAccountID; unlike identification,
     * there is no preferences fallback.
     */
    val user: String = savedStateHandle.get<String>("user").orEmpty()
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val email: String = savedStateHandle.get<String>("email").orEmpty()
    val smartAccount: SmartAccountID = savedStateHandle.get<SmartAccountID>("smart_account") ?: SmartAccountID()
    /**
     * Recomputed on each read; when the argument is missing, it blocks the calling thread for the
     * first stored identification.
     */
    val identification: String
        get() = savedStateHandle.get<String>("identification") ?: runBlocking { preferences.identification.first() }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            UIEvent.OnGetSendingTypes -> getSendingTypes()
            is UIEvent.OnTypeSelected -> routeOf(event.type.code)?.let { navigateTo(it) }
            UIEvent.OnNavigateBack -> emitNavEvent(NavEvent.PopBackStack(Screen.TransferPaymentScheduleScreen.route))
        }
    }

    fun getSendingTypes() = executeUseCase {
        // The brand is sent as text. Loading is set by the loading callback and cleared by success
        // or failure.
        querySendingTypesUseCase(true, idBrand.toString(), user).collectLatest { result ->
            result.onLoading { uiState = uiState.copy(isLoading = true) }
            result.onSuccess { uiState = uiState.copy(isLoading = false, sendingTypes = it) }
            result.onFailure {
                uiState = uiState.copy(isLoading = false)
                onFailureWithDialog(false, DialogParameters(message = it.error.orEmpty(), showDialog = mutableStateOf(true)))
            }
        }
    }

    /** The form of each kind of payment; an unknown code opens nothing. */
    fun routeOf(code: String?): String? {
        // Encoded once and reused by whichever route is built.
        val account = encodeData(smartAccount)
        return when (code) {
            // Segment order differs per form: card and other-bank routes carry user, brand,
            // identification, code and account, in that order.
            CARD -> "${Screen.CardPaymentScreen.baseRoute}/$user/$idBrand/$identification/$code/$account"
            OTHER_BANK -> "${Screen.OtherBanksScheduleScreen.baseRoute}/$user/$idBrand/$identification/$code/$account"
            // The loan route has no identification segment.
            LOAN -> "${Screen.LoanPaymentTransferScheduledScreen.baseRoute}/$user/$idBrand/$code/$account"
            // The mobile route puts brand before user and the code last, for example
            // base/7/user/account/id/4.
            MOBILE -> "${Screen.TransferScheduledMobile365AccountScreen.baseRoute}/$idBrand/$user/$account/$identification/$code"
            else -> null
        }
    }

    /**
     * Codes are compared with SendingTypesResult.code; any other value gets no route.
     */
    companion object {
        const val CARD = "1"
        const val OTHER_BANK = "2"
        const val LOAN = "3"
        const val MOBILE = "4"
    }
}
