/*
 * A suspend handler for the DrarinoResult of a core-log save: any result other than Success does
 * nothing.
 */
package com.drarino.drarino.presentation.ui.visa.card

import com.drarino.domain.model.security.SaveRegisterCoreLog
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

// Logs on the main thread once the core log was saved successfully.
internal class VisaCardViewModelCallMutationSaveRegisterCoreLogClosure1x1 :
    suspend (DrarinoResult<SaveRegisterCoreLog>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<SaveRegisterCoreLog>) {
        if (result is DrarinoResult.Success) {
            // The log call is switched to the main dispatcher, and the handler suspends until it
            // has run.
            withContext(Dispatchers.Main) {
                Timber.d("SAVED_CORE_LOG")
            }
        }
    }
}
