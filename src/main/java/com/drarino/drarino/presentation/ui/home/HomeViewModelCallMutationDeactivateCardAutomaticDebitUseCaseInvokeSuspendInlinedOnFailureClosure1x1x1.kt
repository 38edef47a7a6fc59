/*
 * Hands the HTTP error of a failed result to the home view model's onFailure; the scope argument
 * is not used.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class HomeViewModelCallMutationDeactivateCardAutomaticDebitUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val homeViewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if the result is not a Failure, so only failures may be passed here.
        val throwable = (result as DrarinoResult.Failure).httpError
        homeViewModel.onFailure(throwable)
    }
}
