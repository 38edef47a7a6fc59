/*
 * Fetches a crypto deposit address through the view model's use case and mirrors each emitted
 * result into the view model's uiState on the main dispatcher. An optional token check runs first,
 * and an empty token diverts to a main-thread block built from baseViewModel and stops. After
 * that, a when block chooses whether to fetch at all, depending on shouldCheckConnection and
 * current network access. Both fetching branches handle Success, Failure and Loading the same way.
 */
package com.drarino.drarino.presentation.ui.crypto.receive.cryptoaddress

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.crypto.CryptoProcessErrorCodes
import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * Runs as a suspend lambda that receives a CoroutineScope. All state it reads and writes belongs
 * to the two view models passed in.
 */
class CryptoReceiveAddressViewModelGetCryptoReceiveAddressInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val shouldCheckConnection: Boolean,
    private val viewModel: CryptoReceiveAddressViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() suspends until the token flow emits, then uses only that current value and
            // does not keep observing.
            val authToken = baseViewModel.preferences.authToken.first()
            if (authToken.isEmpty()) {
                withContext(
                    Dispatchers.Main,
                    CryptoReceiveAddressViewModelGetCryptoReceiveAddressInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel)
                )
                // When the token is empty, the method ends here and the address use case is never
                // called.
                return
            }
        }

        when {
            // When the connection check is off, the first branch fetches right away. When it is on
            // and hasNetworkAccess() returns false, no branch matches, so invoke returns with
            // uiState unchanged.
            !shouldCheckConnection -> {
                // The five arguments are read from uiState at the moment of the call, so later
                // changes to uiState do not affect a fetch already running.
                viewModel.getCryptoReceiveAddressUseCase(
                    viewModel.uiState.user,
                    viewModel.uiState.idBrand,
                    viewModel.uiState.identification,
                    viewModel.uiState.asset,
                    viewModel.uiState.cryptoNetwork
                ).collectLatest {
                    // Success clears the loading flag and stores the deposit address as qrUrl in a
                    // single copy.
                    if (it is DrarinoResult.Success) {
                        withContext(Dispatchers.Main) {
                            viewModel.uiState = viewModel.uiState.copy(
                                isLoading = false,
                                qrUrl = it.data.depositAddress.address
                            )
                        }
                    }

                    if (it is DrarinoResult.Failure) {
                        // 403 responses are not reported here
                        if (it.httpError.errorCode != 403) {
                            withContext(Dispatchers.Main) {
                                // A maintenance status opens the maintenance action in place of
                                // the generic onFailure handling. In either case, isLoading is not
                                // reset here.
                                if (it.httpError.errorCode == CryptoProcessErrorCodes.Maintenance.status) {
                                    viewModel.openMaintenanceAction.invoke()
                                } else {
                                    viewModel.onFailure(it.httpError)
                                }
                            }
                        }
                    }

                    // Loading only sets the flag. Because collectLatest cancels the handling of an
                    // older emission when a newer one arrives, a quick Success can replace a
                    // pending Loading update.
                    if (it is DrarinoResult.Loading) {
                        withContext(Dispatchers.Main) {
                            viewModel.uiState = viewModel.uiState.copy(
                                isLoading = true
                            )
                        }
                    }

                }
            }

            // This branch repeats the handling above and runs only after the connectivity check
            // succeeds.
            baseViewModel.connectivity.hasNetworkAccess() -> {
                viewModel.getCryptoReceiveAddressUseCase(
                    viewModel.uiState.user,
                    viewModel.uiState.idBrand,
                    viewModel.uiState.identification,
                    viewModel.uiState.asset,
                    viewModel.uiState.cryptoNetwork
                ).collectLatest {
                    if (it is DrarinoResult.Success) {
                        withContext(Dispatchers.Main) {
                            viewModel.uiState = viewModel.uiState.copy(
                                isLoading = false,
                                qrUrl = it.data.depositAddress.address
                            )
                        }
                    }

                    if (it is DrarinoResult.Failure) {
                        // 403 responses are not reported here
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
                            viewModel.uiState = viewModel.uiState.copy(
                                isLoading = true
                            )
                        }
                    }
                }
            }
        }
    }
}
