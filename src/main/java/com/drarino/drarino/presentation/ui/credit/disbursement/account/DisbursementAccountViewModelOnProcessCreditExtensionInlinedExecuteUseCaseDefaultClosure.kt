/*
 * Sends the credit-extension request for the disbursement account screen once two guards have
 * passed. If the base view model observes the token and the stored auth token is empty, the user
 * is sent to sign-in on the main dispatcher and nothing else runs. If checkConnection is set and
 * there is no network access, it returns silently. Otherwise it builds the request from the view
 * model's fields and the selected bank account, then hands each emitted result to the
 * process-credit-extension closure.
 */
package com.drarino.drarino.presentation.ui.credit.disbursement.account

import com.drarino.drarino.presentation.util.getCurrencyFromId
import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class DisbursementAccountViewModelOnProcessCreditExtensionInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: DisbursementAccountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() reads the token once instead of observing it.
            val authToken = baseViewModel.preferences.authToken.first()
            if (authToken.isEmpty()) {
                withContext(Dispatchers.Main) {
                    PopToSignInAction(baseViewModel).invoke()
                }
                return
            }
        }
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) {
            return
        }

        // Missing values fall back to empty strings or 0. collectLatest cancels a handler that is
        // still running when a newer result arrives.
        viewModel.mutationProcessCreditExtensionDetailUseCase(viewModel.identification ?: "", viewModel.pkUser ?: 0, viewModel.idBrand, viewModel.fkFlowControl ?: 0, viewModel.idCurrency?.let { getCurrencyFromId(it) }?.disbursementValue ?: "", viewModel.creditNumber ?: "", viewModel.uiState.clientBankAccountSelected?.accountNumber ?: "", viewModel.uiState.clientBankAccountSelected?.id ?: "", 4, "Transferencia", viewModel.idLoanClient.toInt(), viewModel.dataStorePreferences.userPhoneNumber.first(), viewModel.user).collectLatest(
            DisbursementAccountViewModelOnProcessCreditExtensionClosure1x1(viewModel)
        )
    }
}
