/*
 * Refreshes the sell screen's price quote and fees as a suspend block run on a coroutine scope.
 * When the base view model observes the token, an empty stored auth token sends the user to
 * sign-in and nothing is fetched. Otherwise the quote use case is called with the current amounts.
 * Each emission goes to SellCurrencyScreenViewModelUpdateFeesClosure1x3 through collectLatest, so
 * a newer emission cancels handling of an older one.
 */
package com.drarino.drarino.presentation.ui.crypto.sell.sellcurrency

import com.drarino.drarino.presentation.util.roundToEightDecimals
import com.drarino.drarino.presentation.util.toSafeDouble
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SellCurrencyScreenViewModelUpdateFeesInlinedExecuteUseCaseDefaultClosure (private val baseModel: BaseViewModel, private val checkConnection: Boolean, private val model: SellCurrencyScreenViewModel) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseModel.shouldObserveToken){
            // first() takes only the current stored token and does not keep observing it.
            val token = baseModel.preferences.authToken.first()
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseModel.popAndNavigateTo(Screen.SignInScreen.route,Screen.SignInScreen.route)
                }

                return
            }
        }


        // With checkConnection false, the network check is skipped and the use case runs at once.
        if (!checkConnection) {
            // The UI's base amount is sent as quoteAmount, rounded to eight decimals. The UI's
            // quote amount is sent as baseAmount without rounding.
            model.getPriceQuoteAndCommissionsUseCase(
                asset = model.asset,
                cryptoNetwork = model.cryptoNetWork,
                idBrand = model.idBrand,
                user = model.user,
                market = model.market,
                identification = model.identification,
                quoteAmount = model.uiState.baseAmount.value.ifEmpty { "0.0" }.toSafeDouble().roundToEightDecimals(),
                baseAmount = model.uiState.quoteAmount.value.ifEmpty {
                    // If both fields are empty, baseAmount is 1.0 and quoteAmount is 0.0. If the
                    // base field holds "5" and the quote field is empty, baseAmount is 0.0.
                    if(model.uiState.baseAmount.value.isNotEmpty()) "0.0" else "1.0"
                }.toSafeDouble(),
                side = model.side
            ).collectLatest(SellCurrencyScreenViewModelUpdateFeesClosure1x3(model))
            return
        }

        // Without network access the refresh ends quietly and leaves the UI state unchanged.
        if (!baseModel.connectivity.hasNetworkAccess()) return

        model.getPriceQuoteAndCommissionsUseCase(
            asset = model.asset,
            cryptoNetwork = model.cryptoNetWork,
            idBrand = model.idBrand,
            user = model.user,
            market = model.market,
            identification = model.identification,
            quoteAmount = model.uiState.baseAmount.value.ifEmpty { "0.0" }.toSafeDouble().roundToEightDecimals(),
            baseAmount = model.uiState.quoteAmount.value.ifEmpty {
                if(model.uiState.baseAmount.value.isNotEmpty()) "0.0" else "1.0"
            }.toSafeDouble(),
            side = model.side
        ).collectLatest(SellCurrencyScreenViewModelUpdateFeesClosure1x3(model))
    }
}
