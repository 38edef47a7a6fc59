/*
 * Folds a DrarinoResult of floating movements into the home view model's uiState on the main
 * dispatcher, with one branch for each kind of result. Success stores the data and clears loading.
 * Loading sets the flag. Failures other than 403 clear loading and empty the list.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.credit.FloatingMovement
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HomeViewModelLoadFloatingMovementsClosure1x1(
    private val viewModel: HomeViewModel
) : suspend (DrarinoResult<List<FloatingMovement>>) -> Unit {
    override suspend operator fun invoke(result: DrarinoResult<List<FloatingMovement>>) {
        if (result is DrarinoResult.Success) withContext(Dispatchers.Main) {
            viewModel.uiState = viewModel.uiState.copy(
                isLoading = false,
                floatingMovements = result.data
            )
        }
        // Forbidden (403) failures leave the state unchanged
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) withContext(
            Dispatchers.Main
        ) {
            // Emptying the list means a failed reload does not keep showing movements from an
            // earlier success.
            viewModel.uiState = viewModel.uiState.copy(
                isLoading = false,
                floatingMovements = emptyList()
            )
        }
        if (result is DrarinoResult.Loading) withContext(Dispatchers.Main) {
            viewModel.uiState = viewModel.uiState.copy(
                isLoading = true
            )
        }
    }
}
