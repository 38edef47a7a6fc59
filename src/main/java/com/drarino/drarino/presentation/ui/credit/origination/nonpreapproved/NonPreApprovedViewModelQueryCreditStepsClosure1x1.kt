/*
 * Acts as a suspend callback for a credit-catalog query result: a success is handed, together with
 * the view model, to a further closure that runs on the main dispatcher.
 */
package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The class itself is the function value, so it can be passed wherever a suspending result handler
 * is expected.
 */
internal class NonPreApprovedViewModelQueryCreditStepsClosure1x1(
    private val model: NonPreApprovedViewModel
) : suspend (DrarinoResult<List<CreditCatalog>>) -> Unit {
    // Only a successful result is handled, on the main dispatcher.
    override suspend operator fun invoke(result: DrarinoResult<List<CreditCatalog>>) {
        when (result) {
            is DrarinoResult.Success -> withContext(Dispatchers.Main) {
                // The inner closure receives the withContext scope as its receiver, which keeps
                // its work on the main dispatcher.
                NonPreApprovedViewModelQueryCreditStepsInvokeSuspendInlinedOnSuccessClosure1x1x1(result, model).invoke(this)
            }
            else -> Unit
        }
    }
}
