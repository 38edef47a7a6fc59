/*
 * Handles a message result from the company lookup by showing it as an identification error, using
 * the message carried by the returned company and ending the loading state.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome.options.ownbusinessinpartnership

import com.drarino.domain.model.security.Company
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R

import kotlinx.coroutines.CoroutineScope

/**Handles message response for query get company use case.*/
class OwnBusinessInPartnershipViewModelCallQueryGetCompanyUseCaseInvokeSuspendInlinedOnMessageClosure1x1x1 (
    private val result: DrarinoResult<*>,
    private val viewModel: OwnBusinessInPartnershipViewModel
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) {
        // Casts result to Message and its payload to a nullable Company. Another subtype or
        // payload type throws ClassCastException, while a null payload leaves
        // messageErrorIdentification null.
        val company = (result as DrarinoResult.Message<*>).message as Company?

        viewModel.clearIdentificationStatus()
        viewModel.uiState = viewModel.uiState
            .copy(
                identificationErrorState = Pair(true, R.string.empty),
                messageErrorIdentification = company?.message,
                isLoadingIdentification = false,
            )
    }
}
