package com.drarino.drarino.presentation.ui.credit.payment.amount

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.drarino.domain.interaction.credit.MutationActivateClientAutomaticDebitUseCase
import com.drarino.domain.interaction.credit.MutationProcessPaymentListUseCase
import com.drarino.domain.interaction.credit.QueryGetClientBankAccountUseCase
import com.drarino.domain.interaction.credit.QueryGetExchangeRateCreditUseCase
import com.drarino.domain.model.balance.Summary
import com.drarino.domain.model.credit.ClientBankAccount
import com.drarino.drarino.presentation.ui.credit.payment.SUMMARY_LIST
import com.drarino.drarino.presentation.ui.credit.payment.SUMMARY_LIST_FILTERED
import com.drarino.drarino.presentation.ui.home.product.ProductViewModelOnNavigateToPaymentScreenInlinedEncodeDataClosure
import com.drarino.shared.base.BaseViewModel
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject

/**
 * One credit the payment goes to: its account (IBAN), currency, minimum payment (the fee),
 * balance and the date of its next payment.
 */
data class PaymentSummary(
    val ibanAccount: String? = null,
    val idCurrency: Int? = null,
    val minPayment: Double? = null,
    val currentBalance: Double? = null,
    val nextPayment: String? = null,
) {
    /** The minimum fee or the whole balance, with two decimals. */
    fun fee(isMinimum: Boolean): String? = (if (isMinimum) minPayment else currentBalance)
        ?.let { BigDecimal.valueOf(it).setScale(2, RoundingMode.HALF_UP).toPlainString() }

    /**
     * Null or empty JSON gives null. The fields of Summary map in order: account, currency,
     * minimum, balance, payment date.
     */
    companion object {
        /** The credit's summaries that a payment screen's route carries as the home encodes them (JSON). */
        fun fromRoute(json: String?): List<PaymentSummary>? =
            Gson().fromJson<List<Summary>?>(json, ProductViewModelOnNavigateToPaymentScreenInlinedEncodeDataClosure().type)
                ?.map { PaymentSummary(it.cuenta_Iban, it.id_Moneda, it.pago_Minimo, it.saldo_Actual, it.fecha_Pago_Label) }
    }
}

/**
 * The payment amount: the credits paid, the account paid from, the fee (minimum) or the whole
 * balance, an optional automatic payment, the exchange rate when currencies differ, and the
 * payment itself.
 */
@HiltViewModel
class PaymentAmountViewModel @Inject constructor(
    val mutationProcessPaymentUseCase: MutationProcessPaymentListUseCase,
    val mutationActivateClientAutomaticDebitUseCase: MutationActivateClientAutomaticDebitUseCase,
    val queryGetExchangeRateCreditUseCase: QueryGetExchangeRateCreditUseCase,
    val queryGetClientBankAccountUseCase: QueryGetClientBankAccountUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * exchangeRateValue and convertedAmountValue stay 0.0 until an exchange is quoted.
     */
    data class UIState(
        val bankAccounts: List<ClientBankAccount> = emptyList(),
        val clientBankAccount: ClientBankAccount? = null,
        val currentAmountValueString: String = "",
        val isMinimumSelected: Boolean = true,
        val isAutomaticProgrammedPaymentChecked: Boolean = false,
        val exchangeRateValue: Double = 0.0,
        val convertedAmountValue: Double = 0.0,
        val showPaymentBottomSheet: Boolean = false,
        val isLoading: Boolean = false,
        val showError: Boolean = false,
        val errorMessage: String = "",
        val errorDetails: String = "",
        val isAutomaticDebitActivated: Boolean? = null,
        val navigateToVoucher: Boolean = false,
    )

    sealed class UIEvent {
        data class OnLoadingValueChange(val isLoading: Boolean) : UIEvent()
        data class OnAmountValueChange(val amount: String) : UIEvent()
        data class OnFeeSelected(val isMinimum: Boolean) : UIEvent()
        data class OnAccountSelected(val account: ClientBankAccount) : UIEvent()
        data class OnAutomaticPaymentChecked(val isChecked: Boolean) : UIEvent()
        data object OnPayClick : UIEvent()
        data object OnHidePaymentBottomSheet : UIEvent()
        data object OnNavigateToVoucher : UIEvent()
        data object OnDismissError : UIEvent()
    }

    /**
     * Compose state, so the screen recomposes. Each change replaces the whole state through copy.
     */
    var uiState by mutableStateOf(UIState())

    /**
     * The screen fills these from preferences before the accounts load; they are null until then.
     */
    var user: String? = null
    var idBrand: Int? = null
    var idClient: Int? = null
    var idLoanClient: Int? = null
    var identification: String? = null
    var userName: String? = null
    /** The credit's summaries, and those that still owe something: the ones the payment goes to. */
    var summaryList: List<PaymentSummary>? = PaymentSummary.fromRoute(savedStateHandle.get<String>(SUMMARY_LIST))
    /**
     * Read once from the route arguments when the ViewModel is created.
     */
    var summaryListFiltered: List<PaymentSummary>? = PaymentSummary.fromRoute(savedStateHandle.get<String>(SUMMARY_LIST_FILTERED))
    var referenceNumber: String? = null
    var exchangeConvertedAmount: String = ""

    /**
     * Must come after summaryListFiltered, which is initialised in declaration order; before it,
     * the list would still be null and no fee would fill the amount. A missing "is_minimum" means
     * the minimum fee.
     */
    init {
        onUIEvent(UIEvent.OnFeeSelected(savedStateHandle.get<Boolean>("is_minimum") ?: true))
    }

    val convertedAmountValue: Double
        get() = uiState.convertedAmountValue

    /**
     * With credits in several currencies: what is paid in the account's currency, the credits of
     * another currency counted at their converted amount.
     */
    val multiCurrencyAmountIncludingExchangeValue: Double
        get() = (summaryListFiltered.orEmpty()
            .filter { it.idCurrency == uiState.clientBankAccount?.idCurrency }
            .sumOf { (if (uiState.isMinimumSelected) it.minPayment else it.currentBalance) ?: 0.0 } +
            uiState.convertedAmountValue)

    /**
     * More than one distinct currency among the credits that owe; a null currency counts as one of
     * them.
     */
    fun isMultiCurrency(): Boolean = summaryListFiltered.orEmpty().map { it.idCurrency }.distinct().size > 1

    /** Whether some credit is in another currency than the account paid from. */
    fun shouldDisplayExchangeRate(): Boolean =
        summaryListFiltered.orEmpty().any { it.idCurrency != uiState.clientBankAccount?.idCurrency }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnLoadingValueChange -> onLoadingValueChange(event.isLoading)
            is UIEvent.OnAmountValueChange -> if (event.amount.isEmpty() || event.amount.matches(AMOUNT)) {
                // An empty amount is accepted, so the field can be cleared.
                uiState = uiState.copy(currentAmountValueString = event.amount)
            }
            // With one currency owing, its fee fills the amount; with several, each pays its own fee.
            is UIEvent.OnFeeSelected -> uiState = uiState.copy(
                isMinimumSelected = event.isMinimum,
                currentAmountValueString = summaryListFiltered?.singleOrNull()?.fee(event.isMinimum) ?: uiState.currentAmountValueString,
            )
            is UIEvent.OnAccountSelected -> uiState = uiState.copy(clientBankAccount = event.account)
            is UIEvent.OnAutomaticPaymentChecked ->
                uiState = uiState.copy(isAutomaticProgrammedPaymentChecked = event.isChecked)
            UIEvent.OnPayClick -> onPayClick()
            UIEvent.OnHidePaymentBottomSheet -> uiState = uiState.copy(showPaymentBottomSheet = false)
            UIEvent.OnNavigateToVoucher -> uiState = uiState.copy(navigateToVoucher = true)
            UIEvent.OnDismissError -> uiState = uiState.copy(showError = false, errorMessage = "", errorDetails = "")
        }
    }

    fun onLoadingValueChange(isLoading: Boolean) {
        uiState = uiState.copy(isLoading = isLoading)
    }

    /** The accounts the payment can come from. */
    fun onLoadClientBankAccounts() {
        // Loading is switched off on both success and failure.
        executeUseCase {
            // A missing user is sent as an empty string and missing ids as 0.
            queryGetClientBankAccountUseCase(user.orEmpty(), idBrand ?: 0, idClient ?: 0, idLoanClient ?: 0, "")
                .collect { result ->
                    result.onSuccess { uiState = uiState.copy(bankAccounts = it, isLoading = false) }
                    result.onFailure { uiState = uiState.copy(isLoading = false, showError = true, errorMessage = it.error.orEmpty()) }
                    result.onLoading { onLoadingValueChange(true) }
                }
        }
    }

    fun onShowPaymentBottomSheet() {
        uiState = uiState.copy(showPaymentBottomSheet = true)
    }

    /**
     * Refuses a payment without an account or, for a single currency, without a positive amount;
     * otherwise quotes the exchange when currencies differ, or goes straight to the confirmation.
     */
    private fun onPayClick() {
        // Text that is not a number, such as "" or ".", counts as 0 and so fails the
        // single-currency check.
        val amount = uiState.currentAmountValueString.toDoubleOrNull() ?: 0.0
        // With several currencies each credit pays its own fee, so the typed amount is not
        // checked.
        if (uiState.clientBankAccount == null || (!isMultiCurrency() && amount <= 0.0)) {
            uiState = uiState.copy(showError = true, errorMessage = INVALID_PAYMENT)
            return
        }
        // When currencies differ, the exchange quote comes before the confirmation.
        if (shouldDisplayExchangeRate()) onCallQueryGetExchangeRate() else onShowPaymentBottomSheet()
    }

    fun onCallQueryGetExchangeRate() {
        viewModelScope.launch(Dispatchers.IO) {
            PaymentAmountViewModelOnCallQueryGetExchangeRateInlinedExecuteUseCaseDefaultClosure(
                this@PaymentAmountViewModel, true, this@PaymentAmountViewModel
            ).invoke(this)
        }
    }

    fun onProcessPayment(paymentDescription: String) {
        // Same rule as the pay click: a single currency needs a numeric amount; otherwise this
        // returns without a word.
        if (!isMultiCurrency() && uiState.currentAmountValueString.toDoubleOrNull() == null) return
        viewModelScope.launch(Dispatchers.IO) {
            PaymentAmountViewModelOnProcessPaymentInlinedExecuteUseCaseDefaultClosure(
                this@PaymentAmountViewModel, true, this@PaymentAmountViewModel, paymentDescription
            ).invoke(this)
        }
    }

    fun onCallMutationActivateClientAutomaticDebitUseCase() {
        viewModelScope.launch(Dispatchers.IO) {
            PaymentAmountViewModelOnCallMutationActivateClientAutomaticDebitUseCaseInlinedExecuteUseCaseDefaultClosure(
                this@PaymentAmountViewModel, true, this@PaymentAmountViewModel
            ).invoke(this)
        }
    }

    /** The payment went through either way: the voucher opens, telling whether the debit was set. */
    fun onActivateClientAutomaticDebitResult(isActivated: Boolean) {
        // The order matters. The sheet is hidden and loading switched off before navigateToVoucher
        // turns true and the screen navigates.
        uiState = uiState.copy(isAutomaticDebitActivated = isActivated)
        onUIEvent(UIEvent.OnHidePaymentBottomSheet)
        onLoadingValueChange(false)
        onUIEvent(UIEvent.OnNavigateToVoucher)
    }

    companion object {
        /**
         * Up to 12 integer digits and up to 2 decimals. "", "." and "12." match, so partly typed
         * amounts pass. "1234.5" is accepted; "1.234" is refused.
         */
        val AMOUNT = Regex("^\\d{0,12}(\\.\\d{0,2})?$")
        /**
         * A key the screen swaps for a localized message, never shown as is.
         */
        const val INVALID_PAYMENT = "invalid_payment"
    }
}
