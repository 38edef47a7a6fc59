/*
 * Handles a failed result by clearing the loading flag on the view model's state, then forwarding
 * the failure's HTTP error to onFailure.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.mycontact

import com.drarino.domain.model.util.DrarinoResult

class FailureUiUpdate(
    private val result: DrarinoResult<*>,
    private val viewModel: MyContactsTransferViewModel,
) {
    fun run() {
        // The result must be a Failure, or this cast throws.
        val httpError = (result as DrarinoResult.Failure).httpError
        viewModel.uiState = viewModel.uiState.copy(isLoading = false)
        viewModel.onFailure(httpError)
    }
}
