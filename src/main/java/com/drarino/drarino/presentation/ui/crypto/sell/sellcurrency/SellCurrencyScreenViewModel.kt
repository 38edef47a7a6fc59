/*
 * Runs the crypto sale. OnStart copies the account and asset data into plain fields, and every
 * amount edit asks for a new quote through updateFees. OnOpenConfirmation freezes the current
 * quote as pricesQuoteAndCommissions, works out the net amount in the account's currency and
 * starts SellQuoteTimer, whose ticks update secondsLeft and whose finish calls
 * updateUiWithNewPricesAndCommissions. OnConfirmSell runs sellCryptoCurrency at most once at a
 * time. The timer is stopped when the confirmation closes, on failure and when the view model is
 * cleared.
 */
package com.drarino.drarino.presentation.ui.crypto.sell.sellcurrency

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.drarino.data.util.catalog.SellStatus
import com.drarino.domain.interaction.crypto.GetExchangeRateUseCase
import com.drarino.domain.interaction.crypto.GetPriceQuoteAndCommissionsUseCase
import com.drarino.domain.interaction.crypto.SellCryptoCurrencyUseCase
import com.drarino.domain.model.crypto.PricesQuoteAndCommissions
import com.drarino.drarino.R
import com.drarino.drarino.presentation.util.catalog.CurrencyType
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Sell a crypto currency at the quoted price: the quote with its commission and fees (refreshed
 * while it runs out), the amount in the account's currency, the confirmation and the sale.
 */
@HiltViewModel
class SellCurrencyScreenViewModel @Inject constructor(
    val getPriceQuoteAndCommissionsUseCase: GetPriceQuoteAndCommissionsUseCase,
    val sellCryptoCurrencyUseCase: SellCryptoCurrencyUseCase,
    val getExchangeRate: GetExchangeRateUseCase,
) : BaseViewModel() {

    /**
     * The state is a Compose-observed property, replaced whole through copy on each change.
     */
    var uiState by mutableStateOf(UIState())

    /**
     * These are plain fields, not Compose state, so changing them never recomposes the screen. In
     * this view model only OnStart writes them.
     */
    var user = ""
    var identification = ""
    var idBrand = 0
    var pkUser = 0
    var asset = ""
    var cryptoNetWork = ""
    var market = ""
    /**
     * This is SIDE_SELL by default, and nothing here changes it.
     */
    var side = SIDE_SELL
    var accountToken = 0L
    /**
     * This is the dollar account id by default, which makes the screen show dollars until OnStart
     * says otherwise.
     */
    var idCurrencyAccount = CurrencyType.Dollar.id
    var ibanAccountNumber = ""

    /**
     * The timer runs in viewModelScope, so its coroutine ends with the view model. Each tick
     * writes secondsLeft, and on finish a fresh quote is fetched.
     */
    val timer = SellQuoteTimer(
        scope = viewModelScope,
        onTick = { uiState = uiState.copy(secondsLeft = it) },
        onFinish = { updateUiWithNewPricesAndCommissions() },
    )

    /**
     * This clears isSellInProgress as well as loading, so the confirm button is enabled again when
     * the user returns from maintenance.
     */
    val openMaintenanceAction: () -> Unit = {
        uiState = uiState.copy(isLoading = false, isSellInProgress = false)
        navigateTo(Screen.MaintenanceScreen.route)
    }

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnStart -> {
                user = event.user
                identification = event.identification
                idBrand = event.idBrand
                pkUser = event.pkUser
                asset = event.asset
                cryptoNetWork = event.cryptoNetwork
                // The market is the asset name followed by the Dollar type's disbursementValue.
                market = "${event.asset}${CurrencyType.Dollar.disbursementValue}"
                accountToken = event.accountToken
                idCurrencyAccount = event.idCurrencyAccount
                ibanAccountNumber = event.ibanAccountNumber
                // The first quote is requested right away, while both amount fields are still
                // empty.
                updateFees()
            }
            is UIEvent.OnBaseAmountChange -> {
                // The crypto field and the dollar field exclude each other: typing in one empties
                // the other, so the quote follows whichever field was edited last.
                uiState = uiState.copy(baseAmount = mutableStateOf(event.amount), quoteAmount = mutableStateOf(""))
                updateFees()
            }
            is UIEvent.OnQuoteAmountChange -> {
                uiState = uiState.copy(quoteAmount = mutableStateOf(event.amount), baseAmount = mutableStateOf(""))
                updateFees()
            }
            UIEvent.OnOpenConfirmation -> openConfirmation()
            UIEvent.OnCloseConfirmation -> {
                // Stopping the timer keeps its finish from fetching a new quote while the
                // confirmation is closed. The frozen quote itself is not cleared.
                uiState = uiState.copy(isConfirmationBottomSheetOpen = false)
                timer.stopTimer()
            }
            // The guard needs a frozen quote and no sale already running. The flag is set before
            // the call, so a repeated tap that arrives in the meantime is ignored.
            UIEvent.OnConfirmSell -> if (uiState.pricesQuoteAndCommissions != null && !uiState.isSellInProgress) {
                uiState = uiState.copy(isSellInProgress = true)
                sellCryptoCurrency()
            }
            UIEvent.OnCloseBanner -> uiState = uiState.copy(isBannerVisible = false, errorBannerMessage = null)
        }
    }

    /**
     * The quote in view becomes the one to confirm: its dollars, in the account's currency at
     * the rate fetched with it, and its clock starts.
     */
    private fun openConfirmation() {
        // Nothing happens without a quote, or when the quote's crypto amount is zero or below.
        val quote = uiState.pricesQuote ?: return
        if (quote.baseAmount <= 0.0) return
        val amountInUsd = quote.quoteAmount
        val isColon = idCurrencyAccount == CurrencyType.Colon.id
        uiState = uiState.copy(
            pricesQuoteAndCommissions = quote,
            amountInUsd = amountInUsd,
            exchangeRate = uiState.dollarToColones,
            amountInCurrency = if (isColon) (amountInUsd - quote.totalFee) * uiState.dollarToColones else amountInUsd - quote.totalFee,
            isConfirmationBottomSheetOpen = true,
            sellHqrStatus = SellStatus.IDLE,
        )
        // The countdown starts only once the frozen quote and the amounts are in place.
        timer.startTimer(true)
    }

    /** A fresh quote for the amounts in view, as the quote's clock runs out. */
    fun updateUiWithNewPricesAndCommissions(checkConnection: Boolean = true) = executeUseCase(checkConnection) {
        // Like the other fetches, the work is in a closure class that receives this view model and
        // checkConnection, and it is invoked with the block's receiver.
        SellCurrencyScreenViewModelUpdateUiWithNewPricesAndCommissionsInlinedExecuteUseCaseDefaultClosure(
            this@SellCurrencyScreenViewModel, checkConnection, this@SellCurrencyScreenViewModel
        ).invoke(this)
    }

    /** The quote and its fees for amounts the user typed. */
    fun updateFees(checkConnection: Boolean = true) = executeUseCase(checkConnection) {
        SellCurrencyScreenViewModelUpdateFeesInlinedExecuteUseCaseDefaultClosure(
            this@SellCurrencyScreenViewModel, checkConnection, this@SellCurrencyScreenViewModel
        ).invoke(this)
    }

    /** The dollar to colón rate; with [getConvertedValue], the sale's net dollars converted too. */
    fun getExchangeRate(getConvertedValue: Boolean = false, checkConnection: Boolean = true) = executeUseCase(checkConnection) {
        SellCurrencyScreenViewModelGetExchangeRateInlinedExecuteUseCaseDefaultClosure(
            this@SellCurrencyScreenViewModel, checkConnection, this@SellCurrencyScreenViewModel, getConvertedValue
        ).invoke(this)
    }

    /**
     * This is reached from OnConfirmSell, which has already set isSellInProgress and checked that
     * a frozen quote exists.
     */
    fun sellCryptoCurrency(checkConnection: Boolean = true) = executeUseCase(checkConnection) {
        SellCurrencyScreenViewModelSellCryptoCurrencyInlinedExecuteUseCaseDefaultClosure(
            this@SellCurrencyScreenViewModel, checkConnection, this@SellCurrencyScreenViewModel
        ).invoke(this)
    }

    fun onFailure() {
        // The timer is stopped first, so no quote refresh starts behind the error dialog.
        timer.stopTimer()
        // Every loading and progress flag is cleared, so the spinner goes away and confirm becomes
        // usable again.
        uiState = uiState.copy(isLoading = false, isPricesQuoteLoading = false, isExchangeLoading = false, isSellInProgress = false)
        // The description is empty, so CryptoDialog shows the parameters' message field.
        onFailureWithDialog(
            false,
            DialogParameters(
                title = R.string.crypto_error_title,
                description = "",
                showDialog = mutableStateOf(true),
                positiveText = R.string.crypto_accept,
            )
        )
    }

    /**
     * Stopping the timer before super.onCleared keeps no tick or refresh running once the view
     * model is gone.
     */
    override fun onCleared() {
        timer.stopTimer()
        super.onCleared()
    }

    sealed class UIEvent {
        /**
         * This carries everything the sale needs; it is copied into the plain fields above.
         */
        data class OnStart(
            val user: String,
            val identification: String,
            val idBrand: Int,
            val pkUser: Int,
            val asset: String,
            val cryptoNetwork: String,
            val accountToken: Long,
            val idCurrencyAccount: Int,
            val ibanAccountNumber: String,
        ) : UIEvent()

        /** The crypto amount to sell. */
        data class OnBaseAmountChange(val amount: String) : UIEvent()

        /** The dollars to get. */
        data class OnQuoteAmountChange(val amount: String) : UIEvent()
        /**
         * These four events carry no data, so data objects are enough and compare equal to
         * themselves.
         */
        data object OnOpenConfirmation : UIEvent()
        data object OnCloseConfirmation : UIEvent()
        data object OnConfirmSell : UIEvent()
        data object OnCloseBanner : UIEvent()
    }

    /**
     * The two amount fields are MutableState values inside an immutable data class. The events
     * replace them with new states rather than changing the old ones. dollarToColones and
     * exchangeRate start at 1.0.
     */
    data class UIState(
        val isLoading: Boolean = false,
        val baseAmount: MutableState<String> = mutableStateOf(""),
        val quoteAmount: MutableState<String> = mutableStateOf(""),
        /** The quote in view. */
        val pricesQuote: PricesQuoteAndCommissions? = null,
        /** The quote being confirmed: the one the sale goes with. */
        val pricesQuoteAndCommissions: PricesQuoteAndCommissions? = null,
        val isPricesQuoteLoading: Boolean = false,
        val secondsLeft: Int = 0,
        val isConfirmationBottomSheetOpen: Boolean = false,
        val amountInUsd: Double = 0.0,
        val amountInCurrency: Double = 0.0,
        val exchangeRate: Double = 1.0,
        val dollarToColones: Double = 1.0,
        val isExchangeLoading: Boolean = false,
        val prefRateLabelMessage: Boolean = false,
        val amountInColonesLabel: String = "",
        val isReloadingPrices: Boolean = false,
        val isSellInProgress: Boolean = false,
        val sellHqrStatus: SellStatus = SellStatus.IDLE,
        @StringRes val errorBannerMessage: Int? = null,
        val isBannerVisible: Boolean = false,
        val sellTransactionId: String? = null,
        val sellFilledAmount: Double = 0.0,
    )

    companion object {
        /**
         * The only side value defined here, and the default of side.
         */
        const val SIDE_SELL = "SELL"
    }
}
