/*
 * Unwraps the HTTP error of a failed result and hands it to the view model's onFailure.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class HomeViewModelCallMutationDeactivateClientAutomaticDebitUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>, private val model: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws unless result is a Failure.
        val httpError = (result as DrarinoResult.Failure).httpError
        model.onFailure(httpError)
    }
}
