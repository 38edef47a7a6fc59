/*
 * Clears the route saved for navigation from a notification in preferences. It then clears
 * notificationUrl in the UI state on the main dispatcher.
 */
package com.drarino.drarino.presentation.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeViewModelRestartNotificationRoutePreferenceInlinedExecuteCoroutineProcessClosure(
    private val homeViewModel: HomeViewModel,
    viewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        homeViewModel.dataStorePreferences.setNavigationRouteByNotification("")
        
        withContext(Dispatchers.Main) {
            // copy() replaces only notificationUrl, so every other UI state field keeps its value.
            homeViewModel.uiState = homeViewModel.uiState.copy(
                notificationUrl = ""
            )
        }
    }
}
