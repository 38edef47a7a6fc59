/*
 * Turns the stored sign-up flow flag off in preferences and then briefly switches to the main
 * dispatcher with an empty block.
 */
package com.drarino.drarino.presentation.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeViewModelSpecialInlinedExecuteCoroutineProcessClosure(
    private val homeViewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        homeViewModel.dataStorePreferences.isSignUpFlow(false)
        
        // Nothing to update on the main thread
        withContext(Dispatchers.Main) {
        }
    }
}
