/*
 * Runs the save smart account mutation and collects its results with a per-result handler. When
 * the base view model observes the token, an empty stored token sends the user to sign in and
 * nothing else runs. Otherwise a false checkConnection runs the mutation at once, while a true one
 * runs it only if the connectivity check reports network access.
 */
package com.drarino.drarino.presentation.ui.smart

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Runs the save smart account mutation, sending the user back to sign in when no auth token is stored.
 */
class SmartViewModelCallMutationSaveSmartAccountInlinedExecuteUseCaseDefaultClosure(
    private val base: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SmartViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (base.shouldObserveToken) {
            // first() suspends until the preferences emit a token value and takes only that one.
            val token = base.preferences.authToken.first()
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    // Navigation is switched to the main dispatcher, with the sign-in route passed
                    // as both arguments.
                    base.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }
        if (!checkConnection) {
            // A non-numeric idBrand becomes 0, so "12" sends 12 and "abc" sends 0; collectLatest
            // cancels a still-running handler when a newer result arrives.
            viewModel.mutationSaveSmartAccount(
                user = viewModel.user,
                idBrand = viewModel.idBrand.toIntOrNull() ?: 0,
                identification = viewModel.identification,
                globalRequest = viewModel.idGlobalRequest
            ).collectLatest(SmartViewModelCallMutationSaveSmartAccountClosure1x1(viewModel))
            return
        }
        // Without network access the mutation is skipped
        if (base.connectivity.hasNetworkAccess()) {
            // This mirrors the call above, so a change to the mutation's arguments has to be made
            // in both places.
            viewModel.mutationSaveSmartAccount(
                user = viewModel.user,
                idBrand = viewModel.idBrand.toIntOrNull() ?: 0,
                identification = viewModel.identification,
                globalRequest = viewModel.idGlobalRequest
            ).collectLatest(SmartViewModelCallMutationSaveSmartAccountClosure1x1(viewModel))
            return
        }
    }
}
