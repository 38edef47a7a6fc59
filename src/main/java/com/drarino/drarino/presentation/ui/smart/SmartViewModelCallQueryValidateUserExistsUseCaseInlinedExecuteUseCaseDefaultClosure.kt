/*
 * Runs the validate-user-exists query for the Smart screen using the view model's email and device
 * id. When the base view model observes the token, the query needs a stored auth token; when
 * checkConnection is set, it also needs network access. Results are collected with collectLatest,
 * so a newer emission cancels a handler still working on an older one.
 */
package com.drarino.drarino.presentation.ui.smart

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SmartViewModelCallQueryValidateUserExistsUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val base: BaseViewModel,
    private val checkConnection: Boolean,
    private val model: SmartViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (base.shouldObserveToken) {
            // first() suspends until the token flow emits and reads only that one value.
            val token = base.preferences.authToken.first()
            // Without a stored auth token the user is sent back to sign-in
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    base.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                // Returning here means the query never starts.
                return
            }
        }
        // With checkConnection false the query always runs; with it true and no network access,
        // nothing runs and no loading event is sent.
        if (!checkConnection) {
            model.queryValidateUserExistsUseCase(model.email, model.deviceId)
                .collectLatest(SmartViewModelCallQueryValidateUserExistsUseCaseClosure1x1(model))
        } else if (base.connectivity.hasNetworkAccess()) {
            model.queryValidateUserExistsUseCase(model.email, model.deviceId)
                .collectLatest(SmartViewModelCallQueryValidateUserExistsUseCaseClosure1x1(model))
        }
    }
}
