package com.drarino.drarino.presentation.ui.credit.payment.amount

import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * Executes the activateClientAutomaticDebit mutation.
 * Guards run in this order (each short-circuits with a `return`):
 * 1. Empty auth token to the sign-in screen (only
 *    when `baseViewModel.shouldObserveToken == true`).
 * 2. Connectivity (only when `checkConnection == true`).
 * Then reads `user` / `idBrand` / `idClient` / `idLoanClient` from the
 * [PaymentAmountViewModel] and the selected bank account's `origin`,
 * `id` and `idCurrency`, invokes the use case and collects its results
 * with [PaymentAmountViewModelOnCallMutationActivateClientAutomaticDebitUseCaseClosure1x1].
 * @param baseViewModel - execute ViewModel
 * @param checkConnection - toggle the connectivity gate
 * @param viewModel - owning [PaymentAmountViewModel] (read for the request fields and forwarded to the collector)
 */
class PaymentAmountViewModelOnCallMutationActivateClientAutomaticDebitUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: PaymentAmountViewModel,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The guards run in order. An empty token ends the call before connectivity is checked, and
     * neither guard ever reaches the use case.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // Only the first emitted token is read, so a token that arrives after this point does
            // not re-run the guard.
            val token = baseViewModel.preferences.authToken.first()
            if (token.isEmpty()) {
                // Navigation is switched to the main dispatcher, while the rest of this call stays
                // on the caller's dispatcher.
                withContext(Dispatchers.Main) {
                    activateAutomaticDebitSignInNavigation(model = baseViewModel)
                }
                return
            }
        }
        // With no network access, the call returns silently and no result callback fires.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) return
        val user = viewModel.user.orEmpty()
        val idBrand = viewModel.idBrand ?: 0
        // A missing client id becomes 0L, so the request is still sent, with zero as the id.
        val idClient = viewModel.idClient?.toLong() ?: 0L
        val idLoanClient = viewModel.idLoanClient?.toLong() ?: 0L
        val origin = viewModel.uiState.clientBankAccount?.origin.orEmpty()
        // With no selected bank account, origin, id and currency fall back to "", 0L and 0
        // together.
        val bankAccountId = viewModel.uiState.clientBankAccount?.id?.toLong() ?: 0L
        val idCurrency = viewModel.uiState.clientBankAccount?.idCurrency ?: 0
        // collectLatest cancels a running branch handler whenever the use case emits a newer
        // result.
        viewModel.mutationActivateClientAutomaticDebitUseCase(
            user,
            idBrand,
            idClient,
            idLoanClient,
            origin,
            bankAccountId,
            idCurrency,
        ).collectLatest(PaymentAmountViewModelOnCallMutationActivateClientAutomaticDebitUseCaseClosure1x1(viewModel))
    }
}
