/*
 * Loads the user's scheduled payments, disables them one at a time, and routes to the start of a
 * new schedule, all driven through onUIEvent. Navigation arguments read once from SavedStateHandle
 * give the user, brand, email and smart account used by the query and the new-schedule route. Both
 * use cases report through loading, success and failure callbacks that rewrite the single uiState.
 * Loading starts on the loading callback and is cleared by success or by onFailure.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.schedulelist

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.interaction.smartaccount.MutationDisableScheduledPaymentUseCase
import com.drarino.domain.interaction.smartaccount.QueryScheduledPaymentsUseCase
import com.drarino.domain.model.accountsmart.ScheduledPayments
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.domain.model.util.error.HttpError
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest

/**
 * The user's active scheduled payments: a new one starts at the type of send, and each can be
 * disabled, which takes it off the list.
 */
@HiltViewModel
class ScheduleListViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val queryScheduledPaymentsUseCase: QueryScheduledPaymentsUseCase,
    val mutationDisableScheduledPaymentUseCase: MutationDisableScheduledPaymentUseCase,
) : BaseViewModel() {

    /**
     * An immutable snapshot; every change goes through copy, so Compose sees a new value in
     * uiState.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val payments: List<ScheduledPayments.Payment> = emptyList(),
        val message: String? = null,
    )

    sealed class UIEvent {
        data object OnGetScheduledPayments : UIEvent()
        data class OnDisablePayment(val payment: ScheduledPayments.Payment) : UIEvent()
        data object OnNewSchedule : UIEvent()
        data object OnNavigateBack : UIEvent()
    }

    var uiState by mutableStateOf(UiState())

    /**
     * Missing arguments fall back to empty text, zero or a blank SmartAccountID rather than
     * failing.
     */
    val user: String = savedStateHandle.get<String>("user").orEmpty()
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val email: String = savedStateHandle.get<String>("email").orEmpty()
    val smartAccount: SmartAccountID = savedStateHandle.get<SmartAccountID>("smart_account") ?: SmartAccountID()

    fun onUIEvent(event: UIEvent) {
        when (event) {
            UIEvent.OnGetScheduledPayments -> getScheduledPayments()
            is UIEvent.OnDisablePayment -> disablePayment(event.payment)
            // The route carries user, brand, email and the encoded smart account as path segments,
            // in that order.
            UIEvent.OnNewSchedule -> navigateTo(
                "${Screen.TransferShceduleTypeOfSendScreen.baseRoute}/$user/$idBrand/$email/${encodeData(smartAccount)}"
            )
            UIEvent.OnNavigateBack -> emitNavEvent(NavEvent.PopBackStack(Screen.HomeScreen.route))
        }
    }

    fun getScheduledPayments() = executeUseCase {
        // Asks only for payments with the ACTIVE status code, for this brand and user.
        queryScheduledPaymentsUseCase(ACTIVE, idBrand, user).collectLatest { result ->
            result.onLoading { uiState = uiState.copy(isLoading = true) }
            result.onSuccess { uiState = uiState.copy(isLoading = false, payments = it.payments) }
            result.onFailure { onFailure(it) }
        }
    }

    /** A payment without a correlative number can't be named to the bank, so nothing is sent. */
    fun disablePayment(payment: ScheduledPayments.Payment) {
        // Only numeric correlative numbers pass: "0042" is sent as written, while "A12" returns
        // before any call is made.
        val number = payment.correlativeNumber?.takeIf { it.toIntOrNull() != null } ?: return
        executeUseCase {
            mutationDisableScheduledPaymentUseCase(number).collectLatest { result ->
                result.onLoading { uiState = uiState.copy(isLoading = true) }
                result.onSuccess {
                    // A reply whose status isn't SUCCESS (0) keeps the list and only shows the
                    // returned message.
                    uiState = if (it.status == SUCCESS) {
                        // List minus removes the first equal payment, so the row vanishes without
                        // a refetch.
                        uiState.copy(isLoading = false, message = it.message, payments = uiState.payments - payment)
                    } else {
                        uiState.copy(isLoading = false, message = it.message)
                    }
                }
                result.onFailure { onFailure(it) }
            }
        }
    }

    /**
     * Clears loading before it raises the error dialog with the error text, which is empty if
     * absent.
     */
    fun onFailure(httpError: HttpError) {
        uiState = uiState.copy(isLoading = false)
        onFailureWithDialog(false, DialogParameters(message = httpError.error.orEmpty(), showDialog = mutableStateOf(true)))
    }

    companion object {
        const val ACTIVE = "A"
        const val SUCCESS = 0
    }
}
