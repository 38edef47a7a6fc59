/*
 * Handles a failed update by casting the result to Failure, so any other result type throws. It
 * then clears loading and opens a dialog showing the HTTP error text, or an empty description when
 * that text is null.
 */
package com.drarino.drarino.presentation.ui.home.profile.cards.editcard

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class EditCardViewModelOnCallMutationUpdateCardVDInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val model: EditCardViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val httpError = (result as DrarinoResult.Failure).httpError
        model.uiState = model.uiState.copy(
            isLoading = false,
            dialogParameters = DialogParameters(
                showDialog = mutableStateOf(true),
                description = httpError.error ?: ""
            )
        )
    }
}
