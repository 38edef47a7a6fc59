/*
 * Handles a failed user-exists check: the brand falls back to the default id, and the UI state
 * stops loading and shows an error. result must be a DrarinoResult.Failure.
 */
package com.drarino.drarino.presentation.ui.login.forgotpassword.request

import com.drarino.data.util.catalog.Brand
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class RequestForgotPasswordViewModelCallQueryValidationUserExistsUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: RequestForgotPasswordViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        (result as DrarinoResult.Failure).httpError

        // Assigning the default here means a brand stored by an earlier result does not carry
        // over.
        viewModel.idBrand = Brand.Default.id
        viewModel.setUiState(
            viewModel.uiState.copy(
                isLoading = false,
                isError = true
            )
        )
    }
}
