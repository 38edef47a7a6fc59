/*
 * Validates the crypto address entered on the send screen and moves the flow forward once the
 * address is accepted. When the base view model observes the token, an empty stored auth token
 * sends the user to sign-in before anything else runs. Otherwise it calls the deposit-address
 * validation use case with values from the view model's UI state, and applies each emitted result
 * to that state on the main dispatcher. If checkConnection is set, the call happens only when the
 * device has network access. A success that carries data either opens the continue dialog or runs
 * onNextStep directly.
 */
package com.drarino.drarino.presentation.ui.crypto.send.cryptoaddress

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.crypto.CryptoProcessErrorCodes
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * Runs as a suspend function of a coroutine scope; viewModel supplies both the use case and the UI
 * state it updates, while baseViewModel supplies the token store, navigation and connectivity.
 */
class CryptoSendAddressViewModelValidateCryptoAddressInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: CryptoSendAddressViewModel,
    private val market: String,
    private val showContinueDialog: Boolean,
    private val onNextStep: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // An empty stored token means the session is gone: go back to sign-in
            if (baseViewModel.preferences.authToken.first().isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                // Stops here so that no validation request is sent without a session.
                return
            }
        }
        if (!checkConnection) {
            // Null user, brand id or identification fall back to an empty string or 0 rather than
            // skipping the call; collectLatest cancels a still-running handler when a newer result
            // is emitted.
            viewModel.validateDepositAddressUseCase(
                viewModel.uiState.user ?: "",
                viewModel.uiState.idBrand ?: 0,
                viewModel.uiState.identification ?: "",
                market,
                viewModel.uiState.cryptoAddress.value
            ).collectLatest {
                if (it is DrarinoResult.Success) {
                    withContext(Dispatchers.Main) {
                        // A success whose payload is null counts as a rejected address: only the
                        // invalid flag is raised and onNextStep is not called.
                        if (it.data.data != null) {
                            if (showContinueDialog) {
                                viewModel.showContinueDialog(onNextStep)
                            } else {
                                onNextStep()
                            }
                        } else {
                            viewModel.uiState =
                                viewModel.uiState.copy(isAddressInvalid = true)
                        }
                        // Loading is cleared after both outcomes of a success, whether the flow
                        // advanced or the address was marked invalid.
                        viewModel.uiState = viewModel.uiState.copy(isLoading = false)
                    }
                }
                if (it is DrarinoResult.Failure) {
                    // A 403 failure gets no handling here, so neither the maintenance action nor
                    // onFailure runs for it.
                    if (it.httpError.errorCode != 403) {
                        withContext(Dispatchers.Main) {
                            // The maintenance error code opens the maintenance screen action
                            // instead of the generic failure handler.
                            if (it.httpError.errorCode == CryptoProcessErrorCodes.Maintenance.status) {
                                viewModel.openMaintenanceAction.invoke()
                            } else {
                                viewModel.onFailure(it.httpError)
                            }
                        }
                    }
                }
                if (it is DrarinoResult.Loading) {
                    withContext(Dispatchers.Main) {
                        // Entering loading also clears any earlier invalid-address flag, so a
                        // retry starts without the old error shown.
                        viewModel.uiState =
                            viewModel.uiState.copy(isLoading = true, isAddressInvalid = false)
                    }
                }
            }
        } else {
            // Without network access nothing is sent and the UI state is left unchanged.
            if (baseViewModel.connectivity.hasNetworkAccess()) {
                // Handles results exactly as in the branch that skips the connectivity check.
                viewModel.validateDepositAddressUseCase(
                    viewModel.uiState.user ?: "",
                    viewModel.uiState.idBrand ?: 0,
                    viewModel.uiState.identification ?: "",
                    market,
                    viewModel.uiState.cryptoAddress.value
                ).collectLatest {
                    if (it is DrarinoResult.Success) {
                        withContext(Dispatchers.Main) {
                            if (it.data.data != null) {
                                if (showContinueDialog) {
                                    viewModel.showContinueDialog(onNextStep)
                                } else {
                                    onNextStep()
                                }
                            } else {
                                viewModel.uiState =
                                    viewModel.uiState.copy(isAddressInvalid = true)
                            }
                            viewModel.uiState = viewModel.uiState.copy(isLoading = false)
                        }
                    }
                    if (it is DrarinoResult.Failure) {
                        if (it.httpError.errorCode != 403) {
                            withContext(Dispatchers.Main) {
                                if (it.httpError.errorCode == CryptoProcessErrorCodes.Maintenance.status) {
                                    viewModel.openMaintenanceAction.invoke()
                                } else {
                                    viewModel.onFailure(it.httpError)
                                }
                            }
                        }
                    }
                    if (it is DrarinoResult.Loading) {
                        withContext(Dispatchers.Main) {
                            viewModel.uiState =
                                viewModel.uiState.copy(isLoading = true, isAddressInvalid = false)
                        }
                    }
                }
            }
        }
    }
}
