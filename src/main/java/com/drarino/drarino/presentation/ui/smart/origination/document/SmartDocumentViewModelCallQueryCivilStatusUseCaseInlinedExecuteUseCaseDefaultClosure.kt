/*
 * Runs the civil-status query as a suspend function of a coroutine scope. It first checks the
 * stored auth token, and it may also check network access. It then collects the use case's result
 * flow and turns each emission into view-model state or events. Success stores the status list and
 * clears loading, a failure raises an error dialog, and Loading turns the spinner on. Every UI
 * update is switched to the main dispatcher, and an empty token returns before any query is made.
 */
package com.drarino.drarino.presentation.ui.smart.origination.document

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.smart.origination.document.SmartDocumentViewModel.UIEvent
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * checkConnection picks the branch: when true, the query runs only if network access is reported;
 * when false, it runs without that check.
 */
class SmartDocumentViewModelCallQueryCivilStatusUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SmartDocumentViewModel,
    private val user: String,
    private val idBrand: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() reads the current token once and stops collecting, so later token changes
            // don't affect this invocation.
            val token = baseViewModel.preferences.authToken.first()
            // No stored token: send the user back to sign-in instead of querying
            if (token.isEmpty()) {
                val route = Screen.SignInScreen.route
                withContext(Dispatchers.Main) {
                    // The sign-in route is passed as both the destination and the pop target.
                    baseViewModel.popAndNavigateTo(route, Screen.SignInScreen.route)
                }
                return
            }
        }
        if (!checkConnection) {
            // collectLatest cancels the block for an earlier emission if a newer one arrives while
            // that block is still suspended in withContext.
            viewModel.queryCivilStatusUseCase(user, idBrand).collectLatest {
                if (it is DrarinoResult.Success) {
                    withContext(Dispatchers.Main) {
                        // A null data or null status falls back to an empty list, so
                        // civilStatusResult is never set to null here.
                        viewModel.uiState = viewModel.uiState.copy(civilStatusResult = it.data?.status ?: emptyList())
                        viewModel.onUIEvent(UIEvent.OnLoadingValueChange(loading = false))
                    }
                }
                // 403 failures show no dialog
                if (it is DrarinoResult.Failure) {
                    if (it.httpError.errorCode != 403) {
                        withContext(Dispatchers.Main) {
                            viewModel.onUIEvent(
                                UIEvent.OnFailureWithDialog(
                                    false,
                                    dialogParameters =
                                    DialogParameters(
                                        message = it.httpError.error ?: "",
                                        showDialog = mutableStateOf(true)
                                    )
                                )
                            )
                        }
                    }
                }
                if (it is DrarinoResult.Loading) {
                    withContext(Dispatchers.Main) {
                        viewModel.onUIEvent(UIEvent.OnLoadingValueChange(loading = true))
                    }
                }
            }
            // Without this return the connection-gated branch below would run a second query.
            return
        }
        // With no network access the call ends quietly, with no query, loading change or dialog.
        if (!baseViewModel.connectivity.hasNetworkAccess()) return
        viewModel.queryCivilStatusUseCase(user, idBrand).collectLatest {
            if (it is DrarinoResult.Success) {
                withContext(Dispatchers.Main) {
                    viewModel.uiState = viewModel.uiState.copy(civilStatusResult = it.data?.status ?: emptyList())
                    viewModel.onUIEvent(UIEvent.OnLoadingValueChange(loading = false))
                }
            }
            // 403 failures show no dialog
            if (it is DrarinoResult.Failure) {
                if (it.httpError.errorCode != 403) {
                    withContext(Dispatchers.Main) {
                        viewModel.onUIEvent(
                            UIEvent.OnFailureWithDialog(
                                false,
                                dialogParameters =
                                DialogParameters(
                                    message = it.httpError.error ?: "",
                                    showDialog = mutableStateOf(true)
                                )
                            )
                        )
                    }
                }
            }
            if (it is DrarinoResult.Loading) {
                withContext(Dispatchers.Main) {
                    viewModel.onUIEvent(UIEvent.OnLoadingValueChange(loading = true))
                }
            }
        }
    }
}
