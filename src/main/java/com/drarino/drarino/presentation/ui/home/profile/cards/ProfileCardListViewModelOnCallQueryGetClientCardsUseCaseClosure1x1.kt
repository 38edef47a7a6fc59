/*
 * Takes each state from the client cards query and picks a handler object by its type: success,
 * failure or loading. It runs that handler on the main dispatcher with the view model. Only the
 * success handler also gets the fromDelete flag set at construction.
 */
package com.drarino.drarino.presentation.ui.home.profile.cards

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.CardVisaDirect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the handler for each client cards result state on the main dispatcher
internal class ProfileCardListViewModelOnCallQueryGetClientCardsUseCaseClosure1x1(
    private val model: ProfileCardListViewModel,
    private val fromDelete: Boolean
) : suspend (DrarinoResult<List<CardVisaDirect>>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<List<CardVisaDirect>>) {
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                ProfileCardListViewModelOnCallQueryGetClientCardsUseCaseInvokeSuspendInlinedOnSuccessClosure1x1x1(
                    result,
                    model,
                    fromDelete
                )
            )
        }
        // A failure with HTTP error code 403 matches no branch, so no handler runs and the view
        // model is left as it was.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            withContext(
                Dispatchers.Main,
                ProfileCardListViewModelOnCallQueryGetClientCardsUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(
                    result,
                    model
                )
            )
        }
        // A loading state carries no data, so only the view model is passed on.
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                ProfileCardListViewModelOnCallQueryGetClientCardsUseCaseInvokeSuspendInlinedOnLoadingClosure1x1x1(
                    model
                )
            )
        }
    }
}
