/*
 * Runs the user-exists validation query as a suspend block that takes a CoroutineScope. When the
 * base model observes the token, it first reads the stored auth token; if that token is empty, it
 * runs a closure built from the model on the main dispatcher and stops. Otherwise it reads the
 * email from the view model's UI state and the device id from preferences, then collects the use
 * case's flow with a collector built from the view model and context. With checkConnection set,
 * the query runs only when there is network access.
 */
package com.drarino.drarino.presentation.ui.login.signin

import android.content.Context

import com.drarino.shared.base.BaseViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class SignInViewModelCallQueryValidationUserExistsUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val model: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SignInViewModel,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (model.shouldObserveToken) {
            // first() suspends until the preference flow emits, then uses only that value.
            val authToken = model.preferences.authToken.first()
            // Without a stored token the use case is not run
            if (authToken.isEmpty()) {
                withContext(
                    Dispatchers.Main,
                    SignInViewModelCallQueryValidationUserExistsUseCaseInlinedExecuteUseCaseDefaultClosure1x1(model),
                )
                return
            }
        }

        if (checkConnection) {
            if (!model.connectivity.hasNetworkAccess()) {
                // Without network access it returns silently, so nothing is collected and the UI
                // state is left unchanged.
                return
            }
            val email = viewModel.uiState.userEmail
            val deviceId = viewModel.dataStorePreferences.deviceId.first()

            // collectLatest cancels the handling of an earlier emission when a newer one arrives.
            viewModel.queryValidateUserExistsUseCase(email, deviceId).collectLatest(
                SignInViewModelCallQueryValidationUserExistsUseCaseClosure1x1(
                    viewModel,
                    context,
                )
            )
        } else {
            val email = viewModel.uiState.userEmail
            val deviceId = viewModel.dataStorePreferences.deviceId.first()
            viewModel.queryValidateUserExistsUseCase(email, deviceId).collectLatest(
                SignInViewModelCallQueryValidationUserExistsUseCaseClosure1x1(
                    viewModel,
                    context,
                )
            )
        }
    }
}
