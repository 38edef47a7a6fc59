/*
 * Handles each result of the card automatic-debit deactivation, with every reaction switched onto
 * Dispatchers.Main. Success asks the view model to re-query the balance and then emits the
 * delete-automatic-payment toast event. A Failure whose error code is not 403 goes to the
 * on-failure block, and Loading runs the loading block. The three checks run one after another
 * against the same result.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.credit.AutomaticDebit
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HomeViewModelCallMutationDeactivateCardAutomaticDebitUseCaseClosure1x1(
    private val model: HomeViewModel
) : suspend (DrarinoResult<AutomaticDebit>) -> Unit {
    override suspend fun invoke(result: DrarinoResult<AutomaticDebit>) {
        when (result) {
            is DrarinoResult.Success -> withContext(Dispatchers.Main) {
                val data = result.data
                // Each argument falls back to 0 when absent. An idBrand of "12" gives 12, and a
                // non-numeric one such as "abc" gives 0. A null validateUserStatus turns all six
                // ids and statuses into 0.
                model.callQueryBalanceUseCase(
                    model.uiState.email,
                    model.uiState.identification,
                    model.uiState.idBrand.toIntOrNull() ?: 0,
                    model.uiState.validateUserStatus?.infoUser?.idClient ?: 0,
                    model.uiState.validateUserStatus?.infoCredit?.idLoanClient ?: 0,
                    model.uiState.validateUserStatus?.infoCredit?.status ?: 0,
                    model.uiState.validateUserStatus?.infoBankAccount?.status ?: 0,
                    model.uiState.validateUserStatus?.infoCrypto?.status ?: 0,
                    model.uiState.validateUserStatus?.infoVirtualCard?.status ?: 0
                )
                // The toast event is emitted only after the call to callQueryBalanceUseCase
                // returns.
                model.emitBaseEvent(HomeViewModel.BaseEvent.OnDeleteAutomaticPaymentToastEvent)
            }
            else -> Unit
        }
        when (result) {
            is DrarinoResult.Failure -> {
                // 403 is not reported here
                if (result.httpError.errorCode != 403) {
                    withContext(
                        Dispatchers.Main,
                        HomeViewModelCallMutationDeactivateCardAutomaticDebitUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(result, model)
                    )
                }
            }
            else -> Unit
        }
        when (result) {
            is DrarinoResult.Loading -> withContext(
                Dispatchers.Main,
                HomeViewModelCallMutationDeactivateCardAutomaticDebitUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(model)
            )
            else -> Unit
        }
    }
}
