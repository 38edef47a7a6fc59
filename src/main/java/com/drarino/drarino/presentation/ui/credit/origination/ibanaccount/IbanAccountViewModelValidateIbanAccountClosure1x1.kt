/*
 * Hands the result of validating an IBAN account to its own handler class. A success and a failure
 * with an HTTP error code other than 403 each run their closure on the main dispatcher, with the
 * view model passed in. Results that are neither Success nor Failure do nothing here.
 */
package com.drarino.drarino.presentation.ui.credit.origination.ibanaccount

import com.drarino.domain.model.security.ValidateAccount
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.util.error.HttpError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Handles each result of validating the IBAN on the main dispatcher; a 403 failure is left out. */
internal class IbanAccountViewModelValidateIbanAccountClosure1x1(
    private val model: IbanAccountViewModel,
    private val onFailure: (HttpError) -> Unit,
) : suspend (DrarinoResult<ValidateAccount>) -> Unit {
    override suspend fun invoke(result: DrarinoResult<ValidateAccount>) {
        if (result is DrarinoResult.Success) {
            // withContext suspends until the closure finishes on the main thread, so the success
            // handling is complete before invoke returns.
            withContext(
                Dispatchers.Main,
                IbanAccountViewModelValidateIbanAccountInvokeSuspendInlinedOnSuccessClosure1x1x1(result, model)
            )
        }
        // A result cannot be both Success and Failure, so at most one branch runs. onFailure is
        // passed on to the failure closure and is not called here.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(
                Dispatchers.Main,
                IbanAccountViewModelValidateIbanAccountInvokeSuspendInlinedOnFailureClosure1x1x1(result, model, onFailure)
            )
        }
    }
}
