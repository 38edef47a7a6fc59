/*
 * Passes the httpError of a failed validate-user-status result to HomeViewModel.onFailure. The
 * caller must pass a DrarinoResult.Failure, because the cast throws ClassCastException for any
 * other result.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class HomeViewModelCallQueryValidateUserStatusInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val homeViewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        homeViewModel.onFailure((result as DrarinoResult.Failure).httpError)
    }
}
