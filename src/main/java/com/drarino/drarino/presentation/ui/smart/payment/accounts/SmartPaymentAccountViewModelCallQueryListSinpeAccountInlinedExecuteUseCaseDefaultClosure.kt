/*
 * Runs the SINPE account query for the smart-payment account screen as a suspend block and maps
 * each result the query flow emits into the view model's uiState. The steps run in order: check
 * the stored auth token when token observation is on, then optionally require network access, then
 * collect the flow. Every uiState write happens inside withContext(Dispatchers.Main).
 */
package com.drarino.drarino.presentation.ui.smart.payment.accounts

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * Takes baseViewModel for the token, preferences and connectivity checks, and viewModel for the
 * use case, its inputs and uiState. checkConnection decides whether missing network access ends
 * the run.
 */
class SmartPaymentAccountViewModelCallQueryListSinpeAccountInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SmartPaymentAccountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // first() suspends until the token preference emits once, and an empty token stops the run
        // before any query is made.
        if (baseViewModel.shouldObserveToken) {
            val authToken = baseViewModel.preferences.authToken.first()
            if (authToken.isEmpty()) {
                // Runs the closure built from baseViewModel on the main dispatcher, then the
                // return skips the query.
                withContext(
                    Dispatchers.Main,
                    SmartPaymentAccountViewModelCallQueryListSinpeAccountInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel)
                )
                return
            }
        }

        when {
            checkConnection -> {
                // Without network access the run ends with no state change, so isLoading and
                // accounts keep their prior values.
                if (!baseViewModel.connectivity.hasNetworkAccess()) {
                    return
                }

                // collectLatest cancels handling of an earlier emission when a newer one arrives,
                // so a pending Main switch for an older result can be dropped.
                viewModel.queryListSinpeAccountUseCaseImpl(
                    viewModel.user, viewModel.idBrand, viewModel.identification ?: "", "", 0L, ""
                ).collectLatest {
                    when (it) {
                        is DrarinoResult.Success -> {
                            withContext(Dispatchers.Main) {
                                val response = it.data
                                // isLoading is cleared before the null check, so a success with no
                                // response or no data list still stops loading but keeps the old
                                // accounts.
                                viewModel.uiState = viewModel.uiState.copy(isLoading = false)

                                val accounts = response?.data ?: return@withContext

                                // Removes entries whose sinpeAccount equals the smart account's
                                // IBAN; for example, sinpeAccounts "X" and "Y" with IBAN "X" leave
                                // only "Y". With no smart account, null entries and null
                                // sinpeAccounts are the ones removed.
                                viewModel.uiState = viewModel.uiState.copy(
                                    accounts = accounts.filter { account ->
                                        account?.sinpeAccount != viewModel.smartAccount?.ibanNumber
                                    })
                            }
                        }

                        is DrarinoResult.Failure -> {
                            // Error code 403 is ignored entirely: no dialog is shown and isLoading
                            // is left unchanged.
                            if (it.httpError.errorCode != 403) {
                                withContext(Dispatchers.Main) {
                                    val error = it.httpError

                                    viewModel.uiState = viewModel.uiState.copy(isLoading = false)
                                    // The dialog message is the error's string form, and
                                    // showDialog gets a fresh state set to true.
                                    viewModel.uiState = viewModel.uiState.copy(
                                        dialogParameters = DialogParameters(
                                            message = error.error.toString(), showDialog = mutableStateOf(true)
                                        )
                                    )
                                }
                            }
                        }

                        is DrarinoResult.Loading -> {
                            withContext(Dispatchers.Main) {
                                // Loading results only raise the loading flag and leave accounts
                                // as they are.
                                viewModel.uiState = viewModel.uiState.copy(isLoading = true)
                            }
                        }
                        is DrarinoResult.Message -> Unit
                    }
                }
            }

            else -> viewModel.queryListSinpeAccountUseCaseImpl(
                viewModel.user, viewModel.idBrand, viewModel.identification ?: "", "", 0L, ""
            ).collectLatest {
                // Same result mapping as the connection-checked branch, with no network
                // precondition.
                when (it) {
                    is DrarinoResult.Success -> {
                        withContext(Dispatchers.Main) {
                            val response = it.data
                            viewModel.uiState = viewModel.uiState.copy(isLoading = false)

                            val accounts = response?.data ?: return@withContext

                            viewModel.uiState = viewModel.uiState.copy(accounts = accounts.filter { account ->
                                account?.sinpeAccount != viewModel.smartAccount?.ibanNumber
                            })
                        }
                    }

                    is DrarinoResult.Failure -> {
                        if (it.httpError.errorCode != 403) {
                            withContext(Dispatchers.Main) {
                                val error = it.httpError

                                viewModel.uiState = viewModel.uiState.copy(isLoading = false)
                                viewModel.uiState = viewModel.uiState.copy(
                                    dialogParameters = DialogParameters(
                                        message = error.error.toString(), showDialog = mutableStateOf(true)
                                    )
                                )
                            }
                        }
                    }

                    is DrarinoResult.Loading -> {
                        withContext(Dispatchers.Main) {
                            viewModel.uiState = viewModel.uiState.copy(isLoading = true)
                        }
                    }
                    is DrarinoResult.Message -> Unit
                }
            }
        }
    }
}
