/*
 * Handles a failed balance result, so the caller must pass a Failure or the cast throws. HTTP 503
 * is ignored without any state change, and every other error code goes to HomeViewModel.onFailure.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class HomeViewModelCallGetBalanceCryptoInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val homeViewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val httpError = (result as DrarinoResult.Failure).httpError
        when (httpError.errorCode) {
            503 -> return
            else -> homeViewModel.onFailure(httpError)
        }
    }
}
