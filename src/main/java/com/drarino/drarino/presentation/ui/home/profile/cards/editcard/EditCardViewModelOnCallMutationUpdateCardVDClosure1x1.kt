/*
 * Acts as the suspending callback for the update-card mutation: it checks which state each result
 * is in and runs the matching handler object inside withContext on Dispatchers.Main. All three
 * handlers share the view model, but only the success handler gets the toast callback.
 */
package com.drarino.drarino.presentation.ui.home.profile.cards.editcard

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.UpdateCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Dispatches each update-card result to its handler on the main thread.
internal class EditCardViewModelOnCallMutationUpdateCardVDClosure1x1(
    private val viewModel: EditCardViewModel,
    private val onEditCardShowToastBaseEvent: () -> Unit
) : suspend (DrarinoResult<UpdateCard>) -> Unit {

    /**
     * Each check runs its handler only for results of that state, and a result matching none of
     * them does nothing.
     */
    override suspend fun invoke(result: DrarinoResult<UpdateCard>) {
        if (result is DrarinoResult.Success)
            withContext(
                Dispatchers.Main,
                EditCardViewModelOnCallMutationUpdateCardVDInvokeSuspendInlinedOnSuccessClosure1x1x1(
                    result,
                    viewModel,
                    onEditCardShowToastBaseEvent
                )
            )

        // A 403 failure is not reported here.
        if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
            // For example, errorCode 500 reaches this failure handler.
            withContext(
                Dispatchers.Main,
                EditCardViewModelOnCallMutationUpdateCardVDInvokeSuspendInlinedOnFailureClosure1x1x1(
                    result,
                    viewModel
                )
            )
        }

        // The loading handler gets no result data, only the view model.
        if (result is DrarinoResult.Loading)
            withContext(
                Dispatchers.Main,
                EditCardViewModelOnCallMutationUpdateCardVDInvokeSuspendInlinedOnLoadingClosure1x1x1(
                    viewModel
                )
            )
    }
}
