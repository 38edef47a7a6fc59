/*
 * Takes the result of saving a core log entry and, only on success, writes a SAVED_CORE_LOG debug
 * line through Timber on the main dispatcher; other results pass silently.
 */
package com.drarino.drarino.presentation.ui.visa.novotokenization

import com.drarino.domain.model.security.SaveRegisterCoreLog
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class VisaTokenizationWaitingViewModelCallMutationSaveRegisterCoreLogClosure1x1 :
    suspend (DrarinoResult<SaveRegisterCoreLog>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<SaveRegisterCoreLog>) {
        // The is-check smart-casts result, so data can be read without an explicit cast.
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                val response = result.data
                Timber.d("SAVED_CORE_LOG")
            }
        }
    }
}
