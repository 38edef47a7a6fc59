/*
 * Runs the professions query after session and network checks. If token observation is on and the
 * stored auth token is empty, it navigates to sign-in on the main dispatcher and stops. Otherwise
 * it collects the use case flow, and each emission goes to a handler built from the view model and
 * both callbacks. When checkConnection is true, the query runs only if the network is reachable.
 */
package com.drarino.drarino.presentation.ui.credit.origination.jobinfo

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class JobInfoViewModelOnCallQueryProfessionInlinedExecuteUseCaseDefaultClosure(
    private val baseModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: JobInfoViewModel,
    private val pkUser: String,
    private val user: String,
    private val idBrand: Int,
    private val idUserRequest: Int,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseModel.shouldObserveToken) {
            // first() takes the token flow's current value, suspending until one is emitted.
            val authToken = baseModel.preferences.authToken.first()
            // No stored token: send the user back to sign in
            if (authToken.isEmpty()) {
                // Navigation is switched to the main dispatcher because this block runs on the
                // caller's context.
                withContext(Dispatchers.Main) {
                    baseModel.popAndNavigateTo(
                        route = Screen.SignInScreen.route,
                        popUpTo = Screen.SignInScreen.route
                    )
                }
                return
            }
        }

        // When checkConnection is false, the query runs without any network check.
        if (!checkConnection) {
            // pkUser.toInt() throws NumberFormatException if pkUser is not a numeric string.
            viewModel.queryProfessionsUseCase(
                dependent = pkUser.toInt(),
                user = user,
                idBrand = idBrand,
                idUserRequest = idUserRequest
            ).collectLatest(
                JobInfoViewModelOnCallQueryProfessionClosure1x1(
                    viewModel,
                    onLoadingValueChange,
                    onFailureWithDialog
                )
            )
            return
        }

        // With no network the method returns without calling either callback, so the loading state
        // and dialogs are left unchanged.
        if (!baseModel.connectivity.hasNetworkAccess()) return
        // collectLatest cancels a handler still running for an earlier emission when a new one
        // arrives.
        viewModel.queryProfessionsUseCase(
            dependent = pkUser.toInt(),
            user = user,
            idBrand = idBrand,
            idUserRequest = idUserRequest
        ).collectLatest(
            JobInfoViewModelOnCallQueryProfessionClosure1x1(
                viewModel,
                onLoadingValueChange,
                onFailureWithDialog
            )
        )
    }
}
