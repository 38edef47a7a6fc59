/*
 * Requests the transfer fee for the amount being sent and turns each result into screen state on
 * the main thread. It first reads the auth token, and sends the user back to sign-in when the
 * token is empty. It can also stop when there is no network. It builds the commission flow from
 * fields read off the view model, then collects it. Loading, Success and Failure each rewrite
 * uiState on the Main dispatcher.
 */
package com.drarino.drarino.presentation.ui.crypto.send.cryptoamount

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.crypto.CryptoProcessErrorCodes
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.invoke

/**
 * The model supplies the token, navigation and connectivity, while the view model supplies the
 * request inputs and receives the updated uiState.
 */
class CryptoSendAmountViewModelOnCalculateAmountTransferCommissionInlinedExecuteUseCaseDefaultClosure(
    private val model: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: CryptoSendAmountViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When shouldObserveToken is false the token is "", but isTokenEmpty stays false, so the
        // request still goes ahead.
        val authToken = if (model.shouldObserveToken) {
            model.preferences.authToken.first()
        }else ""

        // An empty token means the session is gone: go back to sign-in
        val isTokenEmpty = model.shouldObserveToken && authToken.isEmpty()
        if (isTokenEmpty) {
            Dispatchers.Main.invoke {
                model.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
            }
            return
        }
        val commissionFlow = if (!checkConnection){
            viewModel.getTransferCommissionUseCase.invoke(
                viewModel.user,
                viewModel.idBrand,
                viewModel.destinationAddress,
                viewModel.asset,
                viewModel.cryptoNetWork,
                viewModel.uiState.sendCryptoAmount
            )

        } else {
            // With checkConnection set and no network, this returns silently and leaves uiState
            // unchanged, with no loading or error shown.
            if (!model.connectivity.hasNetworkAccess()) return
            viewModel.getTransferCommissionUseCase.invoke(
                viewModel.user,
                viewModel.idBrand,
                viewModel.destinationAddress,
                viewModel.asset,
                viewModel.cryptoNetWork,
                viewModel.uiState.sendCryptoAmount
            )


        }
        // collectLatest cancels the handling of an earlier result if a newer one arrives while it
        // is still running.
        commissionFlow.collectLatest { result ->
            if (result is DrarinoResult.Success) {
                Dispatchers.Main.invoke {
                    viewModel.uiState = viewModel.uiState.copy(
                        isLoading = false,
                        isFeeReady = true,
                        transferFee = result.data
                    )
                    // Runs in the same Main block, after transferFee has been stored.
                    viewModel.validateAmountPlusFee()
                }
            }
            if (result is DrarinoResult.Failure) {
                // A 403 failure changes nothing here, and isLoading keeps its last value.
                if (result.httpError.errorCode != 403) {
                    Dispatchers.Main.invoke {
                        // The maintenance code opens the maintenance action instead of setting the
                        // error flags.
                        if (result.httpError.errorCode == CryptoProcessErrorCodes.Maintenance.status) {
                            viewModel.openMaintenanceAction()
                        }else{
                            viewModel.uiState = viewModel.uiState.copy(
                                isLoading = false,
                                showError = true,
                                hasFailed = true
                            )
                        }

                    }
                }
            }
            if (result is DrarinoResult.Loading) {
                Dispatchers.Main.invoke {
                    // Only isError is cleared here, so showError and hasFailed keep their values
                    // from an earlier failure.
                    viewModel.uiState = viewModel.uiState.copy(
                        isLoading = true,
                        isError = false
                    )
                }
            }
        }
    }
}
