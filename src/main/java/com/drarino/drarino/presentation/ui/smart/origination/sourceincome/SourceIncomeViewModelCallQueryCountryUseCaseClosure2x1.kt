/*
 * Sends each result from the country query to a handler that runs on the main thread. The handler
 * depends on the result's kind: success, failure, or loading. The constructor values are passed on
 * to the success and failure handlers, so a retry or follow-up call can reuse them. A failure with
 * error code 403 matches none of the branches, so it is ignored here.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import com.drarino.domain.model.accountsmart.Countries
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SourceIncomeViewModelCallQueryCountryUseCaseClosure2x1(
    private val model: SourceIncomeViewModel,
    private val isSingleCall: Boolean,
    private val nextCall: () -> Unit,
    private val user: String,
    private val idBrand: Int,
) : suspend (DrarinoResult<Countries>) -> Unit {

    /**
     * Because withContext waits for its block to finish, this call does not return until the
     * chosen handler has updated the view model.
     */
    override suspend fun invoke(result: DrarinoResult<Countries>) {
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                SourceIncomeViewModelCallQueryCountryUseCaseInvokeSuspendInlinedOnSuccessClosure2x1x1(
                    result,
                    model,
                    isSingleCall,
                    nextCall,
                ),
            )
        }
        // A failure whose error code is 403 falls through every branch, so no error handling is
        // started for it here.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(
                Dispatchers.Main,
                SourceIncomeViewModelCallQueryCountryUseCaseInvokeSuspendInlinedOnFailureClosure2x1x1(
                    result,
                    model,
                    user,
                    idBrand,
                    isSingleCall,
                    nextCall,
                ),
            )
        }
        // Only the view model is passed here, because the loading handler needs no result data or
        // retry arguments.
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                SourceIncomeViewModelCallQueryCountryUseCaseInvokeSuspendInlinedOnLoadingClosure2x1x1(
                    model,
                ),
            )
        }
    }
}
