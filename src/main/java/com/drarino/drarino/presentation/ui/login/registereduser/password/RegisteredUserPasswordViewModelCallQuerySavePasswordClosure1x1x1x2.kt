/*
 * Callback that takes dialog parameters and shows them by replacing uiState with a copy that stops
 * loading and carries the given dialog.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.password

import com.drarino.shared.util.catalog.DialogParameters

internal class RegisteredUserPasswordViewModelCallQuerySavePasswordClosure1x1x1x2(
    private val viewModel: RegisteredUserPasswordViewModel
): (DialogParameters) -> Unit {
    override fun invoke(parameter: DialogParameters) {
        viewModel.uiState = viewModel.uiState.copy(
            loading = false,
            dialogParameters = parameter
        )
    }
}
