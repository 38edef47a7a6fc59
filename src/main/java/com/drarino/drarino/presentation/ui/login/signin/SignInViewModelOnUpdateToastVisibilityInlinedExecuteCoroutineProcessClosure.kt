/*
 * Sets showOnSignOutDialog from valueInUi on the main thread, then stores value as the
 * sign-out-on-background preference, so the dialog state and the stored flag can differ.
 */
package com.drarino.drarino.presentation.ui.login.signin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignInViewModelOnUpdateToastVisibilityInlinedExecuteCoroutineProcessClosure(
    private val viewModel: SignInViewModel,
    private val value: Boolean,
    @Suppress("UNUSED_PARAMETER") inlinedViewModel: SignInViewModel,
    private val valueInUi: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            viewModel.uiState = viewModel.uiState.copy(
                showOnSignOutDialog = valueInUi
            )
        }
        // This write starts only after the main-thread UI update has returned.
        viewModel.dataStorePreferences.isSignOutOnBackground(value)
    }
}
