/*
 * Runs the configuration version query for one brand as a suspend block. When the base view model
 * observes tokens, it first reads the stored auth token, and an empty one navigates to sign in and
 * returns before any query. Otherwise it queries, after a network check if checkConnection is set,
 * and collects each emission with a closure bound to the home view model and brand id.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.util.catalog.ConfigurationPlatform
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class HomeViewModelCallQueryGetConfigurationVersionInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val homeViewModel: HomeViewModel,
    private val idBrand: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a stored token the user is sent back to sign in
        if (baseViewModel.shouldObserveToken) {
            val token = baseViewModel.preferences.authToken.first()
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }

        if (!checkConnection) {
            // collectLatest cancels the handler still running for an older emission when a newer
            // one arrives.
            homeViewModel.queryGetConfigurationVersionUseCase.invoke(
                platform = ConfigurationPlatform.Android.value,
                appVersion = "8.5.0",
                idBrand = idBrand
            ).collectLatest(HomeViewModelCallQueryGetConfigurationVersionClosure1x1(homeViewModel, idBrand))

        } else {
            // With no network access the block returns quietly, so nothing is queried and no
            // handler runs.
            if (!baseViewModel.connectivity.hasNetworkAccess()) return
            homeViewModel.queryGetConfigurationVersionUseCase.invoke(
                platform = ConfigurationPlatform.Android.value,
                appVersion = "8.5.0",
                idBrand = idBrand
            ).collectLatest(HomeViewModelCallQueryGetConfigurationVersionClosure1x1(homeViewModel, idBrand))
        }
    }
}
