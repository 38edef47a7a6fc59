package com.drarino.drarino.presentation.ui.visa.verifydeposit

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class VisaVerifyDepositViewModelOnResendClickInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: VisaVerifyDepositViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast assumes this block is only built for failure results; any other kind throws.
        val httpError = (result as DrarinoResult.Failure).httpError

        // Shows the server error in a visible dialog, using an empty message when none is given,
        // and clears the loading and resend spinners.
        viewModel.uiState = viewModel.uiState.copy(
            dialogParameters = DialogParameters(
                message = httpError.error ?: "",
                showDialog = mutableStateOf(true)
            ),
            isLoading = false,
            isResendLoading = false
        )
    }
}
