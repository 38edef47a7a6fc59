/*
 * Calls onFailure of the account list view model with the result's HTTP error; the result must be
 * a DrarinoResult.Failure, otherwise the cast throws ClassCastException.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.transfer365.accountlist

import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

/** A failed list: loading stops and the failure is shown. */
class Transfer365AccountListViewModelGetACHAccountListInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val model: Transfer365AccountListViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.onFailure((result as DrarinoResult.Failure).httpError)
    }
}
