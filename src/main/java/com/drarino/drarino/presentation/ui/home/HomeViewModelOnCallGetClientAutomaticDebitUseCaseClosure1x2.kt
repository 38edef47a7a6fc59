/*
 * Handles the card-list result from the automatic-debit flow by switching to the main dispatcher
 * and calling HomeViewModel directly. A successful list leads to deactivating automatic debit, a
 * failure is reported, and loading sets the loading flag on the UI state.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.CardVisaDirect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HomeViewModelOnCallGetClientAutomaticDebitUseCaseClosure1x2(
    private val viewModel: HomeViewModel
) : suspend (DrarinoResult<List<CardVisaDirect>>) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(result: DrarinoResult<List<CardVisaDirect>>) {
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                // Only the first card's idCard is passed, and an empty or null list yields null,
                // which is still forwarded to the view model.
                viewModel.callMutationDeactivateCardAutomaticDebitUseCase(
                    (result as DrarinoResult.Success<List<CardVisaDirect>>).data?.firstOrNull()?.idCard
                )
            }
        }
        // Forbidden responses are not reported
        if (result is DrarinoResult.Failure) {
            if (result.httpError.errorCode != 403) {
                withContext(Dispatchers.Main) {
                    viewModel.onFailure(result.httpError)
                }
            }
        }
        if (result is DrarinoResult.Loading) {
            withContext(Dispatchers.Main) {
                viewModel.uiState = viewModel.uiState.copy(isLoading = true)
            }
        }
    }
}
