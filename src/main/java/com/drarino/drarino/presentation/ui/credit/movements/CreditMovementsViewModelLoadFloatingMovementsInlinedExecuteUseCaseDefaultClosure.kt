/*
 * Runs one load of the client's floating movements with status "PENDIENTE" and mirrors each
 * emitted result into the view model's uiState and loading flag. When token observation is on, it
 * first reads the stored auth token once. If that token is empty, it runs the 1x1 closure on Main
 * and returns before any query. Otherwise the use-case flow is collected, and every emission goes
 * through onResult, which makes all of its state changes on Main.
 */
package com.drarino.drarino.presentation.ui.credit.movements

import com.drarino.domain.model.credit.FloatingMovement
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class CreditMovementsViewModelLoadFloatingMovementsInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: CreditMovementsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Loading sets the flag to true, and Success or Failure sets it back to false. So a flow
        // emitting Loading then Success shows the spinner and then the data.
        val onResult: suspend (drarinoResult: DrarinoResult<List<FloatingMovement>>) -> Unit =
            { drarinoResult ->

                if (drarinoResult is DrarinoResult.Success) {
                    withContext(Dispatchers.Main) {
                        viewModel.uiState = viewModel.uiState.copy(
                            data = drarinoResult.data
                        )
                        viewModel.onIsLoadingChange(false)
                    }
                }

                if (drarinoResult is DrarinoResult.Failure) {
                    withContext(Dispatchers.Main) {
                        viewModel.onIsLoadingChange(false)
                    }
                    // A 403 failure keeps whatever list uiState already held. Any other code, for
                    // example 500, replaces it with an empty list.
                    if (drarinoResult.httpError.errorCode != 403) {
                        withContext(Dispatchers.Main) {
                            viewModel.uiState = viewModel.uiState.copy(
                                data = emptyList()
                            )
                        }
                    }
                }

                if (drarinoResult is DrarinoResult.Loading) {
                    withContext(Dispatchers.Main) {
                        // Loading sets the flag to true; the Success and Failure branches
                        // shown here reset it.
                        viewModel.onIsLoadingChange(true)
                    }
                }
            }

        // When token observation is off, the query runs with no token check.
        if (baseViewModel.shouldObserveToken) {
            val authToken = baseViewModel.preferences.authToken.first()

            // On this path no result reaches onResult, so the loading flag and data stay as they
            // were.
            if (authToken.isEmpty()) {
                withContext(
                    Dispatchers.Main,
                    CreditMovementsViewModelLoadFloatingMovementsInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel)
                )

                return
            }
        }

        when (checkConnection) {
            false -> {
                // collectLatest cancels an onResult still in progress when a newer emission
                // arrives. A Main-thread update may then be skipped for a superseded result.
                viewModel.queryGetFloatingMovementsUseCase(
                    idClient = viewModel.idClient,
                    user = viewModel.user,
                    idBrand = viewModel.idBrand,
                    idLoanClient = viewModel.idLoanClient,
                    status = "PENDIENTE",
                ).collectLatest(onResult)
            }
            true -> {
                // Without network access nothing is queried or collected. The loading flag is left
                // untouched.
                if (baseViewModel.connectivity.hasNetworkAccess())
                    viewModel.queryGetFloatingMovementsUseCase(
                        idClient = viewModel.idClient,
                        user = viewModel.user,
                        idBrand = viewModel.idBrand,
                        idLoanClient = viewModel.idLoanClient,
                        status = "PENDIENTE",
                    ).collectLatest(onResult)
                else {
                    //If not network connection
                }
            }
        }
    }
}
