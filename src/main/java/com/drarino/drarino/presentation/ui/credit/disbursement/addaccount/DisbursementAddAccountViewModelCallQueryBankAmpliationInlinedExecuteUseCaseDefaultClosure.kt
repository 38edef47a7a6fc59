/*
 * Loads the bank list for the add-account disbursement screen and writes the outcome into the view
 * model's UI state. It returns early, without querying banks, in two cases: the base view model
 * observes the token and the stored auth token is empty, or a connection check is requested and
 * there is no network access. Otherwise it collects the bank use case's flow and applies each
 * Success, Failure or Loading emission on the Main dispatcher.
 */
package com.drarino.drarino.presentation.ui.credit.disbursement.addaccount

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class DisbursementAddAccountViewModelCallQueryBankAmpliationInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: DisbursementAddAccountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() reads only the token value current at this moment, then stops collecting.
            val accessToken = baseViewModel.preferences.authToken.first()
            if (accessToken.isEmpty()) {
                // Runs the 1x1 closure on Main as the block passed to withContext.
                withContext(
                    Dispatchers.Main,
                    DisbursementAddAccountViewModelCallQueryBankAmpliationInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel)
                )
                return
            }
        }
        if (checkConnection) {
            if (!baseViewModel.connectivity.hasNetworkAccess()) {
                return
            }
        }
        // A null idBrand is sent as 0. With collectLatest, a new emission cancels any handling of
        // the previous one that is still running.
        viewModel.queryBanksAmpliationUseCase(
            viewModel.email,
            viewModel.idBrand ?: 0
        ).collectLatest { result ->
            if (result is DrarinoResult.Success) {
                withContext(Dispatchers.Main) {
                    // An empty list, a null data or a null list leaves bank null.
                    viewModel.bank = result.data?.banksAmpliationList?.firstOrNull()
                    viewModel.bankList = result.data?.banksAmpliationList
                    viewModel.uiState = viewModel.uiState.copy(
                        bankList = viewModel.bankList
                    )
                    // Account types are queried only after bankList is set, and loading is cleared
                    // only once that call returns.
                    viewModel.callQueryAccountTypeUseCase()
                    viewModel.uiState = viewModel.uiState.copy(
                        isLoading = false
                    )
                }
            }
            // 403 failures are not shown in a dialog
            if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
                withContext(Dispatchers.Main) {
                    // A null error message becomes an empty dialog message.
                    viewModel.uiState = viewModel.uiState.copy(
                        dialogParameters = DialogParameters(
                            message = result.httpError.error ?: "",
                            showDialog = mutableStateOf(true)
                        ),
                        isLoading = false
                    )
                }
            }
            if (result is DrarinoResult.Loading) {
                withContext(Dispatchers.Main) {
                    viewModel.uiState = viewModel.uiState.copy(isLoading = true)
                }
            }
        }
    }
}
