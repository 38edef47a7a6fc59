/*
 * Runs the continue action of the IBAN registration screen as a suspend function. It checks for a
 * stored auth token, then for network access, then builds the ACH account mutation from the view
 * model's fields and UI state. Each flow emission goes to a
 * SmartTransferRegisterIbanViewModelOnContinueButtonClickClosure1x2 bound to the same view model,
 * and collectLatest cancels handling of an older emission when a newer one arrives.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.iban.register

import com.drarino.data.util.catalog.Brand
import com.drarino.drarino.presentation.util.getCurrencyFromId
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * baseViewModel supplies token preferences, connectivity and navigation; viewModel supplies the
 * request data; checkConnection decides whether the request waits on a network check.
 */
class SmartTransferRegisterIbanViewModelOnContinueButtonClickInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SmartTransferRegisterIbanViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The token is only read when shouldObserveToken is set, and first() suspends until the
        // preference flow yields one value.
        if (baseViewModel.shouldObserveToken) {
            val token = baseViewModel.preferences.authToken.first()
            // An empty auth token sends the user back to sign-in instead of running the request
            if (token.isEmpty()) {
                // Only the navigation is switched to the main dispatcher; the token read above
                // stays on the caller's context.
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route,
                    )
                }
                // Returning here skips both the connectivity check and the mutation.
                return
            }
        }

        if (checkConnection) {
            // With checkConnection set and no network access, nothing is sent and no state changes
            // here.
            if (baseViewModel.connectivity.hasNetworkAccess()) {
                // The IBAN sent is the brand's iban prefix followed by the typed number;
                // typeIdentification turns "1" into 1 and a non-numeric or missing value into 0.
                viewModel.mutationAddACHAccount(
                    idBrand = viewModel.idBrand ?: Brand.CostaRica.id,
                    user = viewModel.user ?: "",
                    ibanAccountNumber = Brand.CostaRica.iban + viewModel.uiState.ibanAccountNumber,
                    favoriteName = if (viewModel.uiState.addFavorite) {
                        // A blank typed favorite name such as "  " falls back to the validated
                        // account's name, then to an empty string when there is no validated
                        // account.
                        viewModel.uiState.favoriteName.takeIf { it.isNotBlank() } ?: viewModel.validateAccount?.name ?: ""
                    } else {
                        viewModel.validateAccount?.name ?: ""
                    },
                    addFavorite = viewModel.uiState.addFavorite,
                    phoneTypeId = 0,
                    accountILSId = viewModel.validateAccount?.bankId ?: 0,
                    accountHolderName = viewModel.validateAccount?.name ?: "",
                    accountHolderId = viewModel.identification ?: "",
                    typeIdentification = viewModel.validateAccount?.identification?.toIntOrNull() ?: 0,
                    sourceCurrency = viewModel.validateAccount
                        ?.currency
                        ?.let { getCurrencyFromId(it) }
                        ?.id
                        ?: 0,
                    accountHolderIban = viewModel.uiState.documentNumber,
                ).collectLatest(SmartTransferRegisterIbanViewModelOnContinueButtonClickClosure1x2(viewModel))
            }
        } else {
            // This call takes the same arguments as the connected branch, so any change to the
            // request must be made in both places.
            viewModel.mutationAddACHAccount(
                idBrand = viewModel.idBrand ?: Brand.CostaRica.id,
                user = viewModel.user ?: "",
                ibanAccountNumber = Brand.CostaRica.iban + viewModel.uiState.ibanAccountNumber,
                favoriteName = if (viewModel.uiState.addFavorite) {
                    viewModel.uiState.favoriteName.takeIf { it.isNotBlank() } ?: viewModel.validateAccount?.name ?: ""
                } else {
                    viewModel.validateAccount?.name ?: ""
                },
                addFavorite = viewModel.uiState.addFavorite,
                phoneTypeId = 0,
                accountILSId = viewModel.validateAccount?.bankId ?: 0,
                accountHolderName = viewModel.validateAccount?.name ?: "",
                accountHolderId = viewModel.identification ?: "",
                typeIdentification = viewModel.validateAccount?.identification?.toIntOrNull() ?: 0,
                sourceCurrency = viewModel.validateAccount
                    ?.currency
                    ?.let { getCurrencyFromId(it) }
                    ?.id
                    ?: 0,
                accountHolderIban = viewModel.uiState.documentNumber,
            ).collectLatest(SmartTransferRegisterIbanViewModelOnContinueButtonClickClosure1x2(viewModel))
        }
    }
}
