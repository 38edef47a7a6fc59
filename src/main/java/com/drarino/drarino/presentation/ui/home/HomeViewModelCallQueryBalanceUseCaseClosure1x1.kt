/*
 * Handles each balance result from the query as a suspend callback and updates the home view model
 * on the main dispatcher. A success stores the balance and rechecks login hiding, a failure
 * reports its HTTP error, and loading marks the screen as loading.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.balance.Balance
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HomeViewModelCallQueryBalanceUseCaseClosure1x1(
    private val viewModel: HomeViewModel
) : suspend (DrarinoResult<Balance>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<Balance>) {
        if (result is DrarinoResult.Success){
            withContext(Dispatchers.Main){
                // A success with null data skips only the balance update, and validateHideLogin
                // still runs.
                result.data?.let {
                    viewModel.setBalance(it)
                }
                viewModel.validateHideLogin()
            }
        }
        if (result is DrarinoResult.Failure) {
            // 403 errors are not reported to the screen
            if (result.httpError.errorCode != 403) {
                withContext(Dispatchers.Main){
                    viewModel.onFailure(result.httpError)
                }
            }
        }

        if (result is DrarinoResult.Loading){
            withContext(Dispatchers.Main){
                viewModel.uiState = viewModel.uiState.copy(isLoading = true)
            }
        }
    }
}
