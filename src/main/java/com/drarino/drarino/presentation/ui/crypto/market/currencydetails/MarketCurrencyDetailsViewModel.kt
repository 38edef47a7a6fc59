/*
 * Loads a market coin's price history and news for its details screen. OnStart records the user,
 * brand and coin and starts both fetches, and OnPeriodSelected stores the new day count and
 * fetches only the history again. Each fetch runs inside BaseViewModel.executeUseCase through its
 * own closure class. Maintenance ends in navigateToMaintenance and other failures in a dialog;
 * both clear isLoading.
 */
package com.drarino.drarino.presentation.ui.crypto.market.currencydetails

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.drarino.domain.interaction.crypto.QueryGetCurrencyHistoricalPricesUseCase
import com.drarino.domain.interaction.crypto.QueryGetCurrencyNewsUseCase
import com.drarino.domain.model.crypto.CryptoNewsFeed
import com.drarino.domain.model.crypto.CurrencyHistoricPrice
import com.drarino.domain.model.crypto.MarketCryptoCoin
import com.drarino.domain.model.util.error.HttpError
import com.drarino.drarino.R
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** A market currency's details: its price history in dollars and its news. */
@HiltViewModel
class MarketCurrencyDetailsViewModel @Inject constructor(
    val queryGetCurrencyNewsUseCase: QueryGetCurrencyNewsUseCase,
    val queryGetCurrencyHistoricalPricesUseCase: QueryGetCurrencyHistoricalPricesUseCase,
) : BaseViewModel() {

    /**
     * The state is a Compose-observed property. Every change replaces the whole UIState via copy,
     * which is what makes the screen recompose.
     */
    var uiState by mutableStateOf(UIState())

    fun onUIEvent(event: UIEvent) {
        when (event) {
            is UIEvent.OnStart -> {
                uiState = uiState.copy(user = event.user, idBrand = event.idBrand, selectedCryptoCoin = event.coin)
                // The history is requested with the current selectedDays, so a period already
                // picked on this view model is kept when OnStart arrives again. It is 7 before any
                // pick.
                getCurrencyHistoricalPrices(DEFAULT_DATA_POINTS, uiState.selectedDays)
                getCurrencyNews()
            }
            is UIEvent.OnPeriodSelected -> {
                uiState = uiState.copy(selectedDays = event.days)
                // Every period asks for the same 30 points. A year request is 30 points over 365
                // days, and a week request is 30 points over 7 days.
                getCurrencyHistoricalPrices(DEFAULT_DATA_POINTS, event.days)
            }
        }
    }

    /**
     * The work lives in the closure class, which receives this view model, the checkConnection
     * flag and both numbers, and is invoked with the block's receiver. getCurrencyNews follows the
     * same shape.
     */
    fun getCurrencyHistoricalPrices(dataPoints: Long, daysToSubtract: Long, checkConnection: Boolean = true) =
        executeUseCase(checkConnection) {
            MarketCurrencyDetailsViewModelGetCurrencyHistoricalPricesInlinedExecuteUseCaseDefaultClosure(
                this@MarketCurrencyDetailsViewModel, checkConnection, this@MarketCurrencyDetailsViewModel, dataPoints, daysToSubtract
            ).invoke(this)
        }

    fun getCurrencyNews(checkConnection: Boolean = true) = executeUseCase(checkConnection) {
        MarketCurrencyDetailsViewModelGetCurrencyNewsInlinedExecuteUseCaseDefaultClosure(
            this@MarketCurrencyDetailsViewModel, checkConnection, this@MarketCurrencyDetailsViewModel
        ).invoke(this)
    }

    /**
     * The spinner is switched off before navigating so the screen does not stay in a loading state
     * when the user comes back.
     */
    fun navigateToMaintenance() {
        uiState = uiState.copy(isLoading = false)
        navigateTo(Screen.MaintenanceScreen.route)
    }

    /**
     * The dialog shows the backend's error text with one accept button. A null error gives an
     * empty description, and CryptoDialog then shows the parameters' message field instead.
     */
    fun onFailure(httpError: HttpError) {
        uiState = uiState.copy(isLoading = false)
        onFailureWithDialog(
            false,
            DialogParameters(
                title = R.string.crypto_error_title,
                description = httpError.error.orEmpty(),
                showDialog = mutableStateOf(true),
                positiveText = R.string.crypto_accept,
            )
        )
    }

    sealed class UIEvent {
        /**
         * Equality of this data class decides whether the screen's LaunchedEffect reruns.
         */
        data class OnStart(val user: String, val idBrand: Int, val coin: MarketCryptoCoin) : UIEvent()
        data class OnPeriodSelected(val days: Long) : UIEvent()
    }

    /**
     * The user and idBrand fields stay null until OnStart. A selectedDays value of 7 matches the
     * week button, and an empty history or a null feed simply shows no rows.
     */
    data class UIState(
        val isLoading: Boolean = false,
        val user: String? = null,
        val idBrand: Int? = null,
        val selectedCryptoCoin: MarketCryptoCoin? = null,
        val selectedDays: Long = 7L,
        val criptoHistoricalPrices: List<CurrencyHistoricPrice> = emptyList(),
        val cryptoNewsFeed: CryptoNewsFeed? = null,
    )

    companion object {
        /**
         * The number of price points asked for, whatever the period.
         */
        const val DEFAULT_DATA_POINTS = 30L
    }
}
