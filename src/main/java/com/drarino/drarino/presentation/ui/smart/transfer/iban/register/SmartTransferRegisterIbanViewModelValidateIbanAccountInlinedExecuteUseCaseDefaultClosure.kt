/*
 * Starts the IBAN validation request for the register screen. If the base view model observes the
 * token, the stored auth token is read once, and an empty token ends the run with a redirect.
 * Otherwise the UI state is marked as not yet valid and loading. The validation flow is then
 * collected with the validate-account closure. When checkConnection is true, all of this happens
 * only if the device has network access.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.iban.register

import com.drarino.data.util.catalog.Brand
import com.drarino.drarino.R
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SmartTransferRegisterIbanViewModelValidateIbanAccountInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SmartTransferRegisterIbanViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() takes only the current stored token and stops collecting, so later token
            // changes are not observed here.
            val token: String = baseViewModel.preferences.authToken.first()
            // Without an auth token the user is sent back to sign in
            if (token.isEmpty()) {
                // Navigation is switched to the main dispatcher, and the return below means no
                // validation request is sent.
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }

        // With checkConnection false the network check is skipped and the request is sent at once.
        // The return after it keeps the networked branch below from sending a second request.
        if (!checkConnection) {
            // isAccountIsValid is reset to false before the request, so a result from an earlier
            // validation does not stay shown while the new one loads.
            viewModel.uiState = viewModel.uiState.copy(
                isAccountIsValid = false,
                isLoading = Pair(true, R.string.iban_account_loading),
            )

            // The identification is the brand's IBAN prefix followed by the entered number with
            // every occurrence of that prefix removed. With prefix P, both P123 and 123 give P123.
            // A null user is sent as an empty string and a null idBrand as 0. collectLatest
            // cancels the handling of an earlier emission when a newer one arrives.
            viewModel.queryValidateBankAccount(
                identification = Brand.CostaRica.iban.plus(
                    viewModel.uiState.ibanAccountNumber.replace(
                        Brand.CostaRica.iban,
                        ""
                    )
                ),
                bankId = "",
                agreement = null,
                username = viewModel.user ?: "",
                idBrand = viewModel.idBrand ?: 0
            ).collectLatest(SmartTransferRegisterIbanViewModelValidateIbanAccountClosure1x1(viewModel))

            return
        }

        // Without network access nothing is sent and the UI state is left unchanged.
        if (baseViewModel.connectivity.hasNetworkAccess()) {
            viewModel.uiState = viewModel.uiState.copy(
                isAccountIsValid = false,
                isLoading = Pair(true, R.string.iban_account_loading),
            )

            viewModel.queryValidateBankAccount(
                identification = Brand.CostaRica.iban.plus(
                    viewModel.uiState.ibanAccountNumber.replace(
                        Brand.CostaRica.iban,
                        ""
                    )
                ),
                bankId = "",
                agreement = null,
                username = viewModel.user ?: "",
                idBrand = viewModel.idBrand ?: 0
            ).collectLatest(SmartTransferRegisterIbanViewModelValidateIbanAccountClosure1x1(viewModel))
        }
    }
}
