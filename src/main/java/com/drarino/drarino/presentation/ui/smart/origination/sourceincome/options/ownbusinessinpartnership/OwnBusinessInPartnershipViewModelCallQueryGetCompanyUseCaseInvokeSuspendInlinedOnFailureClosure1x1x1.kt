/*
 * Turns a failed company lookup into an identification error in the UI state, showing the HTTP
 * error text and clearing the loading flag.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome.options.ownbusinessinpartnership

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R

import kotlinx.coroutines.CoroutineScope

/**Handles failures for query get company use case. */
class  OwnBusinessInPartnershipViewModelCallQueryGetCompanyUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1 (
    private val result: DrarinoResult<*>,
    private val viewModel: OwnBusinessInPartnershipViewModel
) : suspend (CoroutineScope) -> Unit
{
    /** Execute the command.  */
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast assumes result is a Failure; any other subtype throws ClassCastException, so
        // callers must dispatch on the result type first.
        val apiReason = (result as DrarinoResult.Failure).httpError

        viewModel.clearIdentificationStatus()
        viewModel.uiState = viewModel.uiState
            .copy(
                identificationErrorState = Pair(true, R.string.empty),
                messageErrorIdentification = apiReason.error,
                isLoadingIdentification = false,
            )
    }
}
