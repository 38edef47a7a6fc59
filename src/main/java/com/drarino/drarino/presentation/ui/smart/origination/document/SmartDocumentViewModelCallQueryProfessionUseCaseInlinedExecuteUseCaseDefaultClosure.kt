/*
 * Runs the profession query for one user and brand, and feeds its results into the
 * SmartDocumentViewModel's UI state as a suspend function object. It first checks the stored auth
 * token, but only when the base view model observes tokens, then optionally checks network access,
 * returning early in either case. It then collects the query flow and switches to the main
 * dispatcher for every UI update.
 */
package com.drarino.drarino.presentation.ui.smart.origination.document

import androidx.compose.runtime.mutableStateOf

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class SmartDocumentViewModelCallQueryProfessionUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SmartDocumentViewModel,
    private val user: String,
    private val idBrand: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // An empty auth token is handled on the main thread and stops the query
        if (baseViewModel.shouldObserveToken && baseViewModel.preferences.authToken.first().isEmpty()) {
            // The second argument is the block itself, a closure object built from baseViewModel
            // that runs on Main.
            withContext(
                Dispatchers.Main,
                SmartDocumentViewModelCallQueryProfessionUseCaseInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel)
            )
            return
        }

        // With no network the query is skipped silently, without any loading or error event.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) {
            return
        }

        // collectLatest cancels the handling of an earlier emission when a newer one arrives, so
        // an unfinished main-thread update can be dropped.
        viewModel.queryProfessionUseCase(user, idBrand).collectLatest { result ->
            if (result is DrarinoResult.Success) {
                withContext(Dispatchers.Main) {
                    // A null payload clears the status list to empty instead of keeping the old
                    // one.
                    viewModel.uiState = viewModel.uiState.copy(status = result.data?.status ?: emptyList())
                    viewModel.onUIEvent(SmartDocumentViewModel.UIEvent.OnLoadingValueChange(false))
                }
            }
            if (result is DrarinoResult.Failure) {
                // A 403 failure shows no dialog, and this branch never turns loading off.
                if (result.httpError.errorCode != 403) {
                    withContext(Dispatchers.Main) {
                        viewModel.onUIEvent(
                            SmartDocumentViewModel.UIEvent.OnFailureWithDialog(
                                false,
                                DialogParameters(
                                    message = result.httpError.error.orEmpty(),
                                    showDialog = mutableStateOf(true)
                                )
                            )
                        )
                    }
                }
            }
            // Loading turns the spinner on, and only a Success turns it off again.
            if (result is DrarinoResult.Loading) {
                withContext(Dispatchers.Main) {
                    viewModel.onUIEvent(SmartDocumentViewModel.UIEvent.OnLoadingValueChange(true))
                }
            }
        }
    }
}
