package com.drarino.drarino.presentation.ui.smart.origination.ixsafen

import com.drarino.domain.model.security.IxsafenCheckProcess
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspending callback for the Ixsafen check result; both branches only read values and change no
 * state.
 */
internal class SmartIxsafenViewModelOnCallIxsafenCheckProcessClosure1x1 :
    suspend (DrarinoResult<IxsafenCheckProcess>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<IxsafenCheckProcess>) {
        when (result) {
            is DrarinoResult.Success -> {
                withContext(Dispatchers.Main) {
                    // The id is read on the main thread but not kept.
                    result.data.id
                }
            }

            is DrarinoResult.Failure -> {
                // A 403 Forbidden failure skips the main-thread step entirely; any other error
                // code reaches it.
                if (result.httpError.errorCode != 403 /* Forbidden */) {
                    withContext(Dispatchers.Main) {
                        result.httpError
                    }
                }
            }
            else -> Unit
        }
    }
}
