/*
 * Routes each account-status result from a use case to a handler that runs on the main dispatcher.
 * The handler is chosen by the result's type, and only the success handler also gets the crypto
 * flag.
 */
package com.drarino.drarino.presentation.ui.home.product

import com.drarino.domain.model.accountsmart.SmartAccountStatusResult
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ProductViewModelOnCallMutationAccountStatusUseCaseClosure1x1(
    private val model: ProductViewModel,
    private val comingFromCrypto: Boolean,
) : suspend (DrarinoResult<SmartAccountStatusResult>) -> Unit {

    /**
     * Each branch is a separate type check, and a result that is none of the three types has no
     * effect. withContext suspends this call until the handler block finishes on Main.
     */
    override suspend fun invoke(result: DrarinoResult<SmartAccountStatusResult>) {
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                ProductViewModelOnCallMutationAccountStatusUseCaseInvokeSuspendInlinedOnSuccessClosure1x1x1(
                    result,
                    model,
                    comingFromCrypto
                )
            )
        }
        if (result is DrarinoResult.Failure) {
            // A 403 failure is not reported to the user
            if (result.httpError.errorCode == 403) return
            // Only non-403 errors reach this point, and the failure handler gets the result and
            // model without the crypto flag.
            withContext(
                Dispatchers.Main,
                ProductViewModelOnCallMutationAccountStatusUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(
                    result,
                    model
                )
            )
        }
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                ProductViewModelOnCallMutationAccountStatusUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(model)
            )
        }
    }
}
