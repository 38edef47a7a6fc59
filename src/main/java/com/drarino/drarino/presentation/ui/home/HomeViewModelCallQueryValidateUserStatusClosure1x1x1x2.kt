/*
 * Waits for the first value of the cognitoToken flow in the home view model's data store
 * preferences, then stores that value as the auth token.
 */
package com.drarino.drarino.presentation.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class HomeViewModelCallQueryValidateUserStatusClosure1x1x1x2(
    private val homeViewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dataStorePreferences = homeViewModel.dataStorePreferences
        dataStorePreferences.setAuthToken(homeViewModel.dataStorePreferences.cognitoToken.first())
    }
}
