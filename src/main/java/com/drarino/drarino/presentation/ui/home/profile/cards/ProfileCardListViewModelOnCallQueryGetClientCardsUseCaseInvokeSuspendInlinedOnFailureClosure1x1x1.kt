/*
 * Handles a failed card query by turning the Failure's HTTP error into an error dialog and
 * resetting the card state in the view model's uiState.
 */
package com.drarino.drarino.presentation.ui.home.profile.cards

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.CardVisaDirect
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

/**
 * Clears the card lists and shows the error dialog when loading the cards fails.
 *
 */
class ProfileCardListViewModelOnCallQueryGetClientCardsUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(
    private val result: DrarinoResult<List<CardVisaDirect?>?>,
    private val viewModel: ProfileCardListViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws unless the result is a Failure, so this block must only run for
        // failures.
        val errorBody = (result as DrarinoResult.Failure).httpError
        // A null error message gives an empty description; showDialog starts as true.
        val dialog = DialogParameters(
            description = errorBody.error ?: "",
            showDialog = mutableStateOf(true)
        )
        // Both lists are emptied with isEmpty true, and isLoading and isDeleteLoading are both
        // cleared so neither progress flag stays set.
        viewModel.uiState = viewModel.uiState.copy(
            verifiedList = emptyList(),
            unVerifiedList = emptyList(),
            isEmpty = true,
            isLoading = false,
            dialogParameters = dialog,
            isDeleteLoading = false
        )
    }
}
