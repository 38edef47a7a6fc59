/*
 * Handles each result from deactivating a client's automatic debit, doing all view model work on
 * the main dispatcher. On success it requests a fresh balance from the current uiState values and
 * then emits a toast event. It passes failures to a separate closure, except those with HTTP code
 * 403. A Loading result sets the loading flag.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.credit.AutomaticDebit
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HomeViewModelCallMutationDeactivateClientAutomaticDebitUseCaseClosure1x1(
    private val viewModel: HomeViewModel
) : suspend (DrarinoResult<AutomaticDebit>) -> Unit {

    /**
     * The three checks are independent, so a result that matches none of them, such as a 403
     * Failure, changes nothing.
     */
    override suspend fun invoke(result: DrarinoResult<AutomaticDebit>) {
        with(viewModel) {
            if (result is DrarinoResult.Success) {
                withContext(Dispatchers.Main) {
                    // The balance request comes before the toast event. Missing values become 0,
                    // and so does an idBrand that does not parse: "12" gives 12, while "" or "abc"
                    // gives 0.
                    callQueryBalanceUseCase(
                        uiState.email,
                        uiState.identification,
                        uiState.idBrand.toIntOrNull() ?: 0,
                        uiState.validateUserStatus?.infoUser?.idClient ?: 0,
                        uiState.validateUserStatus?.infoCredit?.idLoanClient ?: 0,
                        uiState.validateUserStatus?.infoCredit?.status ?: 0,
                        uiState.validateUserStatus?.infoBankAccount?.status ?: 0,
                        uiState.validateUserStatus?.infoCrypto?.status ?: 0,
                        uiState.validateUserStatus?.infoVirtualCard?.status ?: 0
                    )
                    emitBaseEvent(HomeViewModel.BaseEvent.OnDeleteAutomaticPaymentToastEvent)
                }
            }

            // Forbidden (403) responses are not reported here
            if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
                // The second argument is the block that withContext runs on Main. It receives both
                // the failure result and the view model.
                withContext(
                    Dispatchers.Main,
                    HomeViewModelCallMutationDeactivateClientAutomaticDebitUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(
                        result,
                        viewModel
                    )
                )
            }

            if (result is DrarinoResult.Loading) {
                withContext(Dispatchers.Main) {
                    // Nothing in this handler sets isLoading back to false.
                    uiState = uiState.copy(isLoading = true)
                }
            }
        }
    }
}
