package com.drarino.drarino.presentation.ui.credit.payment.cards.amount

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import com.drarino.domain.interaction.virtualcard.MutationPayCreditVDUseCase
import com.drarino.drarino.presentation.ui.credit.payment.SUMMARY_LIST_FILTERED
import com.drarino.drarino.presentation.ui.credit.payment.amount.PaymentAmountViewModel
import com.drarino.drarino.presentation.ui.credit.payment.amount.PaymentSummary
import com.drarino.drarino.presentation.ui.credit.payment.cards.PaymentCardSession
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.first
import javax.inject.Inject

/**
 * The amount of a payment with the card chosen before (in the [session]): the minimum fee or total
 * balance of the credit's first summary that owes (the home hands the summaries on), or an amount
 * typed, the card's CVV, and the payment, which opens the voucher or shows why the backend refused it.
 */
@HiltViewModel
class PaymentAmountCardViewModel @Inject constructor(
    val mutationPayCreditVDUseCase: MutationPayCreditVDUseCase,
    val session: PaymentCardSession,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /** [isMinimumSelected] is null while the amount is typed rather than one of the fees. */
    data class UIState(
        val summary: PaymentSummary? = null,
        val isMinimumSelected: Boolean? = null,
        val currentAmountValueString: String = "",
        val cvv: String = "",
        val isLoading: Boolean = false,
        val errorMessage: String = "",
        val errorDetails: String = "",
    )

    /**
     * The screen's only inputs; each goes through onUIEvent.
     */
    sealed class UIEvent {
        data class OnFeeSelected(val isMinimum: Boolean) : UIEvent()
        data class OnAmountValueChange(val amount: String) : UIEvent()
        data class OnCvvChange(val cvv: String) : UIEvent()
        data object OnPayClick : UIEvent()
    }

    /**
     * The first summary of the list handed on in the route; null when the argument is absent or
     * does not parse.
     */
    var uiState by mutableStateOf(UIState(summary = PaymentSummary.fromRoute(savedStateHandle.get<String>(SUMMARY_LIST_FILTERED))?.firstOrNull()))

    var user: String = ""
    var identification: String = ""
    var idBrand: Int = 0
    /**
     * Here the ids are Int, unlike the Long ids of the cards screen; unparsable values become 0.
     */
    var idClient: Int = 0
    var idLoanClient: Int = 0

    /** A card, an amount above zero and a whole CVV. */
    val canPay: Boolean
        get() = session.card != null && (uiState.currentAmountValueString.toDoubleOrNull() ?: 0.0) > 0.0 &&
            uiState.cvv.length >= CVV_LENGTH

    /** The minimum fee or the total balance of the credit, with two decimals; null without a summary. */
    fun feeAmount(isMinimum: Boolean): String? = uiState.summary?.fee(isMinimum)

    suspend fun loadUser() {
        user = preferences.userEmail.first()
        identification = preferences.identification.first()
        idBrand = preferences.idBrand.first().toIntOrNull() ?: 0
        idClient = preferences.idClient.first().toIntOrNull() ?: 0
        idLoanClient = preferences.idLoanClient.first().toIntOrNull() ?: 0
    }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnFeeSelected -> feeAmount(event.isMinimum)?.let {
                uiState = uiState.copy(isMinimumSelected = event.isMinimum, currentAmountValueString = it)
            }
            is UIEvent.OnAmountValueChange -> if (event.amount.isEmpty() || event.amount.matches(PaymentAmountViewModel.AMOUNT)) {
                uiState = uiState.copy(currentAmountValueString = event.amount, isMinimumSelected = null)
            }
            is UIEvent.OnCvvChange -> if (event.cvv.matches(CVV)) uiState = uiState.copy(cvv = event.cvv)
            UIEvent.OnPayClick -> onPayClick()
        }
    }

    private fun onPayClick() {
        val card = session.card
        if (card == null || !canPay) return
        val amount = uiState.currentAmountValueString.toDouble()
        executeUseCase {
            mutationPayCreditVDUseCase(
                identification, card.idCard ?: 0, idClient, idLoanClient, uiState.summary?.idCurrency ?: 0,
                amount, uiState.cvv, user, idBrand,
            ).collect { result ->
                result.onSuccess {
                    // The voucher shows the amount as typed, not the parsed Double.
                    session.paidAmount = uiState.currentAmountValueString
                    uiState = uiState.copy(isLoading = false)
                    // Opens the voucher and removes this screen back to the cards list.
                    popAndNavigateTo(Screen.PaymentVoucherVDScreen.route, Screen.PaymentCardsListScreen.route)
                }
                result.onMessage {
                    // A refusal from the backend keeps both its message and its detail.
                    uiState = uiState.copy(isLoading = false, errorMessage = it.message.orEmpty(), errorDetails = it.detail.orEmpty())
                }
                result.onFailure { uiState = uiState.copy(isLoading = false, errorMessage = it.error.orEmpty()) }
                // Each new attempt clears the errors of the last one.
                result.onLoading { uiState = uiState.copy(isLoading = true, errorMessage = "", errorDetails = "") }
            }
        }
    }

    companion object {
        private const val CVV_LENGTH = 3
        private val CVV = Regex("^\\d{0,4}$")
    }
}
