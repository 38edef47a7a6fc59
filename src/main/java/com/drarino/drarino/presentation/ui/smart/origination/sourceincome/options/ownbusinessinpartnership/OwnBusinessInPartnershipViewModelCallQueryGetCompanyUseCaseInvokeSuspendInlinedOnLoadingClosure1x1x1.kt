/*
 * Marks the company lookup as in progress: the identification status is cleared, then the loading
 * message and the loading flag are set.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome.options.ownbusinessinpartnership

import com.drarino.drarino.R

import kotlinx.coroutines.CoroutineScope

/**Handles loading state for query get company use case. */
class OwnBusinessInPartnershipViewModelCallQueryGetCompanyUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1 (
    private val viewModel: OwnBusinessInPartnershipViewModel
) : suspend (CoroutineScope) -> Unit
{
    /**Execute the command.*/
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.clearIdentificationStatus()
        // uiState is replaced by a copy rather than changed in place, so fields not named here
        // keep their values.
        viewModel.uiState = viewModel.uiState
            .copy(
                identificationLoadingState = Pair(true, R.string.smart_business_personal_basis_identification_loading),
                isLoadingIdentification = true,
            )
    }
}
