/*
 * Runs the screen-config query for NonPreApprovedViewModel after optional token and network
 * checks. When shouldObserveToken is set, an empty stored auth token sends the user to sign-in,
 * and nothing is queried. If checkConnection is true, the query runs only while network access is
 * reported. Otherwise it runs without that check. Each result goes to
 * NonPreApprovedViewModelQueryCreditStepsClosure1x1 through collectLatest, so a newer emission
 * cancels handling of the previous one.
 */
package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class NonPreApprovedViewModelQueryCreditStepsInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val model: NonPreApprovedViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() takes only the current stored token and does not keep watching it.
            baseViewModel.preferences.authToken.first().let {
                // Without a stored token the user is sent back to sign in
                if (it.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        // The sign-in route is passed as both arguments.
                        baseViewModel.popAndNavigateTo(
                            Screen.SignInScreen.route,
                            Screen.SignInScreen.route
                        )
                    }
                    return@invoke
                }
            }
        }
        when (checkConnection) {
            true -> {
                // Without network access, no query runs and no result handler is called.
                if (baseViewModel.connectivity.hasNetworkAccess()) {
                    // A null email is sent as an empty string, and null idBrand or idUserRequest
                    // as 0.
                    model.queryScreenConfigUseCase(
                        pkUser = model.pkUser.toString(),
                        email = model.email ?: "",
                        idBrand = model.idBrand ?: 0,
                        idUserRequest = model.idUserRequest ?: 0
                    ).collectLatest(NonPreApprovedViewModelQueryCreditStepsClosure1x1(model))
                }
            }

            false -> {
                model.queryScreenConfigUseCase(
                    pkUser = model.pkUser.toString(),
                    email = model.email ?: "",
                    idBrand = model.idBrand ?: 0,
                    idUserRequest = model.idUserRequest ?: 0
                ).collectLatest(NonPreApprovedViewModelQueryCreditStepsClosure1x1(model))
            }
        }
    }
}
