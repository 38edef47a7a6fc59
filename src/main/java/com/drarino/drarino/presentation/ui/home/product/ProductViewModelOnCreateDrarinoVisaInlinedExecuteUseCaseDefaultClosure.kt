/*
 * Requests a card by calling the product view model's card issuance use case and passing every
 * emitted result to handleCardIssuanceResult. The object is invoked with a coroutine scope. It
 * first checks the stored token when the base view model asks for that, then requires network
 * access if checkConnection is set. Request fields come from the view model's user status,
 * identification, email and brand id.
 */
package com.drarino.drarino.presentation.ui.home.product

import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Runs the card issuance use case for the drarino Visa flow, gated by token and, optionally,
 * connectivity.
 */
class ProductViewModelOnCreateDrarinoVisaInlinedExecuteUseCaseDefaultClosure(
    private val model: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: ProductViewModel,
    private val onLoadingValueChange: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (model.shouldObserveToken) {
            // Without an auth token the use case is not executed
            if (model.preferences.authToken.first().isEmpty()) {
                // The second argument is the block run on the main dispatcher; returning right
                // after it keeps the use case from starting.
                withContext(
                    Dispatchers.Main,
                    ProductViewModelOnCreateDrarinoVisaInlinedExecuteUseCaseDefaultClosure1x1(model)
                )
                return
            }
        }

        if (checkConnection) {
            // Without network access nothing is requested and the loading callback is never
            // called.
            if(model.connectivity.hasNetworkAccess()) {
                // Missing user or credit data falls back to 0, and a non-numeric idBrand such as
                // "abc" becomes 0 while "12" becomes 12. collectLatest cancels the handling of an
                // older result when a newer one arrives.
                viewModel.cardIssuanceNVUseCase(
                    idClient = viewModel.uiState.userStatus?.infoUser?.idClient?.toLong() ?: 0L,
                    pinfl = viewModel.identification,
                    idLoanClient = viewModel.uiState.userStatus?.infoCredit?.idLoanClient ?: 0,
                    email = viewModel.email,
                    idBrand = viewModel.uiState.idBrand.toIntOrNull() ?: 0
                ).collectLatest { cardIssuance ->
                    handleCardIssuanceResult(cardIssuance, viewModel, onLoadingValueChange)
                }
            }

        } else {
            viewModel.cardIssuanceNVUseCase(
                idClient = viewModel.uiState.userStatus?.infoUser?.idClient?.toLong()  ?: 0L,
                pinfl = viewModel.identification,
                idLoanClient = viewModel.uiState.userStatus?.infoCredit?.idLoanClient ?: 0,
                email = viewModel.email,
                idBrand = viewModel.uiState.idBrand.toIntOrNull() ?: 0
            ).collectLatest { cardIssuance ->
                handleCardIssuanceResult(cardIssuance, viewModel, onLoadingValueChange)
            }
        }
    }
}
