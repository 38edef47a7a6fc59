/*
 * Marks the view model's UI state as loading and leaves its other fields unchanged.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.mycontact

class LoadingUiUpdate(
    private val viewModel: MyContactsTransferViewModel,
) {
    fun run() {
        viewModel.uiState = viewModel.uiState.copy(isLoading = true)
    }
}
