/*
 * Passes a phone-contacts result to the success, failure or loading handler that matches its
 * state, on the main dispatcher. Each branch switches to Dispatchers.Main so the handlers update
 * view-model state from the main thread.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.mycontact

import com.drarino.domain.model.accountsmart.PhonesResult
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QueryRelatedContactsByPhoneResultHandler constructor(
    private val model: MyContactsTransferViewModel,
) {
    suspend operator fun invoke(result: DrarinoResult<PhonesResult>) {
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) { handleSuccess(result, model) }
        }
        // A failure with error code 403 matches no branch, so it reaches no handler and leaves the
        // screen unchanged.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(Dispatchers.Main) { handleFailure(result, model) }
        }
        if (result is DrarinoResult.Loading) {
            withContext(Dispatchers.Main) { handleLoading(model) }
        }
    }
}
