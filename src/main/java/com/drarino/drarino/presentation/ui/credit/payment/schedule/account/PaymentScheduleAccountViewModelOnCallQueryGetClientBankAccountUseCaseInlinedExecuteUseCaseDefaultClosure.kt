/*
 * Loads a client's bank accounts as a suspending block and writes each result into the view
 * model's uiState. When a token must be observed and the stored token is empty, it runs a
 * main-thread fallback and stops. Otherwise, unless checkConnection is set and the network check
 * fails, it collects the query flow. Each Loading, Success or Failure emission is applied on the
 * main thread as a copy of uiState.
 */
package com.drarino.drarino.presentation.ui.credit.payment.schedule.account

import androidx.compose.runtime.mutableStateOf

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class PaymentScheduleAccountViewModelOnCallQueryGetClientBankAccountUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: PaymentScheduleAccountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() reads only the token's current value, so later token changes do not restart
            // this block.
            if (baseViewModel.preferences.authToken.first().isEmpty()) {
                // Empty token: skip the query and run the fallback on the main thread
                withContext(
                    Dispatchers.Main,
                    PaymentScheduleAccountViewModelOnCallQueryGetClientBankAccountUseCaseInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel)
                )
                return
            }
        }
        // With checkConnection true and no network access, nothing is queried and uiState is left
        // unchanged.
        if (!checkConnection || baseViewModel.connectivity.hasNetworkAccess()) {
            viewModel.queryGetClientBankAccountUseCase(
                viewModel.user,
                viewModel.idBrand,
                viewModel.idClient,
                viewModel.idLoanClient,
                ""
            ).collectLatest {
                // collectLatest cancels this block if a newer emission arrives, so an earlier
                // state write can be dropped.
                if (it is DrarinoResult.Success) {
                    withContext(Dispatchers.Main) {
                        viewModel.uiState = viewModel.uiState.copy(
                            bankAccounts = it.data,
                            isLoading = false
                        )
                    }
                }
                // A 403 failure neither clears isLoading nor opens a dialog, and a null error
                // message becomes an empty string.
                if (it is DrarinoResult.Failure && it.httpError.errorCode != 403) {
                    withContext(Dispatchers.Main) {
                        viewModel.uiState = viewModel.uiState.copy(
                            isLoading = false,
                            dialogParameters = DialogParameters(
                                message = it.httpError.error ?: "",
                                showDialog = mutableStateOf(true),
                            )
                        )
                    }
                }
                if (it is DrarinoResult.Loading) {
                    withContext(Dispatchers.Main) {
                        viewModel.uiState = viewModel.uiState.copy(isLoading = true)
                    }
                }
            }
        }
    }
}
