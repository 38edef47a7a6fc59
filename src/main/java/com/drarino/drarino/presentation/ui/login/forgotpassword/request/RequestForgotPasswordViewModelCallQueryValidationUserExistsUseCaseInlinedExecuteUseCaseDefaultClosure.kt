/*
 * Runs the check that a user exists for the forgot-password screen, as a suspend function given a
 * coroutine scope. When the base view model observes the token, an empty token stops the call
 * early. Otherwise the query, built from the email in the UI state and the stored device id, runs
 * once the optional network check passes. Its emissions go to a handler around the view model, and
 * collectLatest cancels the handling of an older emission when a newer one arrives.
 */
package com.drarino.drarino.presentation.ui.login.forgotpassword.request

import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class RequestForgotPasswordViewModelCallQueryValidationUserExistsUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: RequestForgotPasswordViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // first() takes only the token's current value, so later token changes do not affect this
        // call.
        if (baseViewModel.shouldObserveToken) {
            val token = baseViewModel.preferences.authToken.first()
            if (token.isEmpty()) {
                // No auth token: handled on the main dispatcher, the query is not run
                withContext(
                    Dispatchers.Main,
                    RequestForgotPasswordViewModelCallQueryValidationUserExistsUseCaseInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel)
                )
                return
            }
        }

        // When checkConnection is false the network check is skipped; both paths run the same
        // query with the same handler.
        if (!checkConnection) {
            viewModel.queryValidateUserExistsUseCase(
                viewModel.uiState.email,
                viewModel.dataStorePreferences.deviceId.first()
            ).collectLatest(
                RequestForgotPasswordViewModelCallQueryValidationUserExistsUseCaseClosure1x1(viewModel)
            )
            return
        }

        // With the check on and no network access, the method returns without running the query or
        // changing the UI state.
        if (!baseViewModel.connectivity.hasNetworkAccess()) return

        viewModel.queryValidateUserExistsUseCase(
            viewModel.uiState.email,
            viewModel.dataStorePreferences.deviceId.first()
        ).collectLatest(
            RequestForgotPasswordViewModelCallQueryValidationUserExistsUseCaseClosure1x1(viewModel)
        )
    }
}
