/*
 * Handles each result from saving an IBAN account by updating the view model's state on the main
 * dispatcher. A success clears loading, resets the metrics preferences and then navigates to the
 * next screen. A failure whose error code is not 403 is passed, with the view model, to a separate
 * failure closure. A loading result sets the loading flag.
 */
package com.drarino.drarino.presentation.ui.credit.addibanaccount

import com.drarino.domain.model.accountsmart.SaveSinpeAccount
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AddIbanAccountViewModelSaveIbanAccountClosure1x1(
    private val model: AddIbanAccountViewModel,
) : suspend (DrarinoResult<SaveSinpeAccount>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<SaveSinpeAccount>) {
        if (result is DrarinoResult.Success) {
            // The state is updated before the metrics reset and the navigation.
            withContext(Dispatchers.Main) {
                model.uiState = model.uiState.copy(isLoading = false)
                model.restartMetricsPreferences()
                model.navigateToNextScreen()
            }
        }
        // Failures with error code 403 are not handled here
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            // The closure runs as the block on the main dispatcher.
            withContext(
                Dispatchers.Main,
                AddIbanAccountViewModelSaveIbanAccountInvokeSuspendInlinedOnFailureClosure1x1x1(result, model),
            )
        }
        if (result is DrarinoResult.Loading) {
            withContext(Dispatchers.Main) {
                model.uiState = model.uiState.copy(isLoading = true)
            }
        }
    }
}
