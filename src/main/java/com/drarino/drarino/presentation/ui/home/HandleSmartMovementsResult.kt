/*
 * Applies one emission of a smart-movements query to the home screen state on the main dispatcher.
 * A success replaces that account's entries, a loading result sets the loading flag, and other
 * failures go to the view model's failure handler.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.accountsmart.SmartMovementsResult
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun handleSmartMovementsResult(
    result: DrarinoResult<SmartMovementsResult>,
    tokenNumber: Long,
    homeViewModel: HomeViewModel
) {
    if (result is DrarinoResult.Success) {
        withContext(Dispatchers.Main) {
            // A success whose data is null changes nothing, not even the login check.
            result.data?.apply {
                // The token is written onto the result so the filter below finds and replaces it
                // on the next success for this account.
                this.accountToken = tokenNumber
                // Every entry of this account is dropped before the fresh result is appended
                val newList = homeViewModel.uiState.smartMovementsList.let { list ->
                    list.filterNot { item ->
                        item.accountToken == tokenNumber
                    }
                }
                // Example: [A(token 1), B(token 2)] with tokenNumber 1 becomes [B, new A], so the
                // refreshed account moves to the end.
                homeViewModel.uiState = homeViewModel.uiState.copy(
                    smartMovementsList = newList + this
                )
                homeViewModel.validateHideLogin()
            }
        }
    }
    if (result is DrarinoResult.Loading) {
        withContext(Dispatchers.Main) {
            homeViewModel.uiState = homeViewModel.uiState.copy(
                isLoading = true
            )
        }
    }
    // A failure with error code 403 is not passed to onFailure.
    if(result is DrarinoResult.Failure && result.httpError.errorCode != 403){
        withContext(Dispatchers.Main){
            homeViewModel.onFailure(result.httpError)
        }
    }
}
