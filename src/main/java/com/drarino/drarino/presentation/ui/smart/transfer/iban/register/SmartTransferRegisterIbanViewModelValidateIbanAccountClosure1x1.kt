/*
 * Reacts to the outcome of an IBAN account validation for SmartTransferRegisterIbanViewModel: a
 * success or a non-403 failure is handed, together with the view model, to its own closure, and
 * that closure runs on the main dispatcher.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.iban.register

import com.drarino.domain.model.security.ValidateAccount
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Handles each result of the IBAN validation on the main thread. */
internal class SmartTransferRegisterIbanViewModelValidateIbanAccountClosure1x1(
    private val viewModel: SmartTransferRegisterIbanViewModel
) : suspend (DrarinoResult<ValidateAccount>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<ValidateAccount>) {
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                SmartTransferRegisterIbanViewModelValidateIbanAccountInvokeSuspendInlinedOnSuccessClosure1x1x1(result, viewModel)
            )
        }
        // A failure whose HTTP error code is 403 matches neither branch, so nothing runs for it.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(
                Dispatchers.Main,
                SmartTransferRegisterIbanViewModelValidateIbanAccountInvokeSuspendInlinedOnFailureClosure1x1x1(result, viewModel)
            )
        }
    }
}
