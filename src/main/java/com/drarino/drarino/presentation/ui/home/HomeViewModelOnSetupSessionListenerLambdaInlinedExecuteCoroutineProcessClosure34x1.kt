/*
 * Fetches the duplicated-session flow from the view model's communicator into one shared
 * reference, then on the main dispatcher copies the flow held by a second passed reference into
 * uiState.
 */
package com.drarino.drarino.presentation.ui.home

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class HomeViewModelOnSetupSessionListenerLambdaInlinedExecuteCoroutineProcessClosure34x1(
    private val isSessionDuplicatedRef: AtomicReference<Flow<Boolean>?>,
    private val viewModel: HomeViewModel,
    private val isSessionDuplicatedRef2: AtomicReference<Flow<Boolean>?>,
    viewModel1: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Stores null when the communicator is null.
        isSessionDuplicatedRef.set(viewModel.communicator?.isSessionDuplicated())
        withContext(Dispatchers.Main) {
            // When that reference holds null, uiState is left unchanged.
            isSessionDuplicatedRef2.get()?.let {
                viewModel.uiState = viewModel.uiState.copy(
                    isSessionDuplicated = it
                )
            }
        }
    }
}
