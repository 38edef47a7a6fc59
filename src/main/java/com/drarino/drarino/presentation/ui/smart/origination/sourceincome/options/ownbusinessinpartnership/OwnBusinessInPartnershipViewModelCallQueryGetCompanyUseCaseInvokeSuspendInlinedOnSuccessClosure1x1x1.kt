/*
 * Applies a successful company lookup to the UI state, showing the company's nombre as the success
 * text, ending loading and then revalidating the form.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome.options.ownbusinessinpartnership

import com.drarino.domain.model.security.Company
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R

import kotlinx.coroutines.CoroutineScope

/**Handles success response for query get company use case. */
class OwnBusinessInPartnershipViewModelCallQueryGetCompanyUseCaseInvokeSuspendInlinedOnSuccessClosure1x1x1 (
    private val result: DrarinoResult<*>,
    private val viewModel: OwnBusinessInPartnershipViewModel
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        // Null data gives a null Company, so the success state is set with no name; a payload of
        // another type throws ClassCastException.
        val company = (result as DrarinoResult.Success<*>).data.let { it as Company? }

        viewModel.clearIdentificationStatus()
        viewModel.uiState = viewModel.uiState
            .copy(
                identificationSuccessState = Pair(true, R.string.smart_business_personal_basis_identification_success),
                messageSuccessErrorIdentification = company?.nombre,
                isLoadingIdentification = false,
            )
        // Validation runs after uiState is updated, so it sees the success state just set.
        viewModel.onValidateForm()
    }
}
