/*
 * Sends the amount screen's crypto transfer request when run as a suspend block with a coroutine
 * scope. If token observation is on and the stored token is empty, it navigates to sign-in on the
 * main thread and sends nothing. Otherwise it builds the use-case flow from the view model's
 * current fields and collects it with CryptoSendAmountViewModelSendCryptoToAddressClosure1x1. When
 * checkConnection is true, that only happens with network access.
 */
package com.drarino.drarino.presentation.ui.crypto.send.cryptoamount

import com.drarino.domain.interaction.crypto.SendCryptoToAddressUseCase
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class CryptoSendAmountViewModelSendCryptoToAddressInlinedExecuteUseCaseDefaultClosure(
    private val baseModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: CryptoSendAmountViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Missing commission fields fall back to "" for the fee id and 0.0 for amounts. A fee of "1.5"
     * becomes 1.5, and "abc" becomes 0.0. With asset "BTC", the pair passed is "BTCUSD".
     */
    private suspend fun requestFlow() = with(viewModel) {
        sendCryptoToAddressUseCase(
            pkUser,
            identification,
            destinationAddress,
            uiState.transferCommission?.transferFee?.id ?: "",
            asset,
            "${asset}USD",
            cryptoNetWork,
            uiState.sendCryptoAmount,
            uiState.transferCommission?.transferFee?.fee?.toDoubleOrNull() ?: 0.0,
            uiState.transferCommission?.transferFee?.internalFee ?: 0.0,
            uiState.transferCommission?.transferFee?.taxAmount ?: 0.0,
            idBrand,
            user
        )
    }

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseModel.shouldObserveToken) {
            // first() reads only the current token value and suspends until the flow emits one.
            val authToken = baseModel.preferences.authToken.first()
            // Without a stored token the user is sent back to sign in
            if (authToken.isEmpty()) {
                // Navigation runs on the main dispatcher, whatever dispatcher this block was
                // started on.
                withContext(Dispatchers.Main) {
                    baseModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                return
            }
        }

        if (checkConnection) {
            // With no network access, nothing is requested and the UI state is left unchanged.
            if (baseModel.connectivity.hasNetworkAccess()) {
                // collectLatest cancels handling of an earlier emission as soon as a newer one
                // arrives.
                requestFlow().collectLatest(CryptoSendAmountViewModelSendCryptoToAddressClosure1x1(viewModel))
            }
        } else {
            requestFlow().collectLatest(CryptoSendAmountViewModelSendCryptoToAddressClosure1x1(viewModel))
        }
    }
}
