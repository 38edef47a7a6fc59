/*
 * Starts the save-credit-offer mutation for one user, request and brand once it passes a
 * session-token gate and an optional connectivity gate. Each result the use-case flow emits goes
 * to a closure built on the same model.
 */
package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class NonPreApprovedViewModelOnCallMutationSaveCreditOfferInlinedExecuteUseCaseDefaultClosure(
    private val viewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val model: NonPreApprovedViewModel,
    private val pkUser: Long,
    private val idUserRequest: Long,
    private val idBrand: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The token check runs only when the base view model asks for it, and first() suspends
        // until the preferences flow yields a token.
        if (viewModel.shouldObserveToken) {
            val token = viewModel.preferences.authToken.first()
            if (token.isEmpty()) {
                // No session token: send the user back to sign in
                withContext(Dispatchers.Main) {
                    viewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route
                    )
                }
                // Returning here means no mutation starts without a token.
                return
            }
        }
        // With checkConnection false the call is always made. With it true, the call is made only
        // if hasNetworkAccess() is true, and otherwise nothing happens: no error and no loading
        // state.
        if (!checkConnection) {
            model.mutationSaveCreditOfferUseCase(
                pkUser,
                idUserRequest,
                idBrand
            ).collectLatest(NonPreApprovedViewModelOnCallMutationSaveCreditOfferClosure1x1(model))
        } else {
            if (viewModel.connectivity.hasNetworkAccess()) {
                model.mutationSaveCreditOfferUseCase(
                    pkUser,
                    idUserRequest,
                    idBrand
                ).collectLatest(NonPreApprovedViewModelOnCallMutationSaveCreditOfferClosure1x1(model))
            }
        }
    }
}
