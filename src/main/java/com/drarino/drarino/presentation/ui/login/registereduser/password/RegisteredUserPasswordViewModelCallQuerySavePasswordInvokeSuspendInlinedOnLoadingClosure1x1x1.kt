/*
 * Marks the screen as loading by replacing uiState with a copy whose loading flag is true, leaving
 * every other field unchanged.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.password

import kotlinx.coroutines.CoroutineScope

class RegisteredUserPasswordViewModelCallQuerySavePasswordInvokeSuspendInlinedOnLoadingClosure1x1x1(
    private val viewModel: RegisteredUserPasswordViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiState = viewModel.uiState.copy(
            loading = true
        )
    }
}
