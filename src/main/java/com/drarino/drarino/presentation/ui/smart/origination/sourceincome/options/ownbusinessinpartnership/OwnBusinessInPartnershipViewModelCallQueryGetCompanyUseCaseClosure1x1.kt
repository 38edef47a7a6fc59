/*
 * Receives each result of the company lookup for OwnBusinessInPartnershipViewModel and hands it to
 * a per-case handler, run with Dispatchers.Main as its context. The Success, Message and Failure
 * handlers get the result and the view model; the Loading handler gets only the view model.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome.options.ownbusinessinpartnership

import com.drarino.domain.model.security.Company
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles each result of the company lookup on the main dispatcher; a 403 is left out.
 */
internal class OwnBusinessInPartnershipViewModelCallQueryGetCompanyUseCaseClosure1x1(
    private val viewModel: OwnBusinessInPartnershipViewModel,
) : suspend (DrarinoResult<Company?>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<Company?>) {
        // A Failure whose HTTP error code is 403 runs no handler, so the screen's identification
        // state isn't changed for it here.
        when (result) {
            is DrarinoResult.Success -> withContext(
                Dispatchers.Main,
                OwnBusinessInPartnershipViewModelCallQueryGetCompanyUseCaseInvokeSuspendInlinedOnSuccessClosure1x1x1(result, viewModel)
            )
            is DrarinoResult.Message -> withContext(
                Dispatchers.Main,
                OwnBusinessInPartnershipViewModelCallQueryGetCompanyUseCaseInvokeSuspendInlinedOnMessageClosure1x1x1(result, viewModel)
            )
            is DrarinoResult.Failure -> if (result.httpError.errorCode != 403) withContext(
                Dispatchers.Main,
                OwnBusinessInPartnershipViewModelCallQueryGetCompanyUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(result, viewModel)
            )
            is DrarinoResult.Loading -> withContext(
                Dispatchers.Main,
                OwnBusinessInPartnershipViewModelCallQueryGetCompanyUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(viewModel)
            )
        }
    }
}
