/*
 * Routes each bank-account result from the automatic-debit call to a matching handler object,
 * which runs as the withContext block on the main dispatcher. The instance is used as a suspend
 * callback and holds the HomeViewModel that each handler receives. Only Success, Failure and
 * Loading are acted on, and any other result does nothing.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.credit.ClientBankAccount
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HomeViewModelOnCallGetClientAutomaticDebitUseCaseClosure1x1(
    private val viewModel: HomeViewModel
) : suspend (DrarinoResult<List<ClientBankAccount>>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<List<ClientBankAccount>>) {
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                HomeViewModelOnCallGetClientAutomaticDebitUseCaseInvokeSuspendInlinedOnSuccessClosure1x1x1(result, viewModel)
            )
        }
        // Forbidden responses are not reported
        if (result is DrarinoResult.Failure) {
            // Example: errorCode 403 skips the failure handler so the view model sees nothing,
            // while 500 reaches it.
            if (result.httpError.errorCode != 403) {
                withContext(
                    Dispatchers.Main,
                    HomeViewModelOnCallGetClientAutomaticDebitUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(result, viewModel)
                )
            }
        }
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                HomeViewModelOnCallGetClientAutomaticDebitUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(viewModel)
            )
        }
    }
}
