/*
 * Applies a successful card query to the view model: it splits the cards by their verified flag,
 * records whether none came back, and stops loading. When fromDelete is set, it also shows the
 * delete toast and, if no cards remain, registers a non-unique Adjust event built from user, brand
 * and identification.
 */
package com.drarino.drarino.presentation.ui.home.profile.cards

import com.drarino.domain.model.metrics.BaseEventDataDto
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.CardVisaDirect
import com.drarino.drarino.presentation.util.toJson
import com.drarino.shared.util.catalog.AdjustEventType
import kotlinx.coroutines.CoroutineScope

/**
 * Observers who need to update the UI State according to the loading result.
 *
 */
class ProfileCardListViewModelOnCallQueryGetClientCardsUseCaseInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<List<CardVisaDirect?>?>,
    private val viewModel: ProfileCardListViewModel,
    private val fromDelete: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast requires a Success; the data inside may still be null.
        val data = (result as DrarinoResult.Success).data

        // Entries that are null or not verified go to unVerifiedList, so each element lands in
        // exactly one list, e.g. [true, false, null] gives one verified and two unverified; null
        // data makes both lists null and isEmpty true.
        viewModel.uiState = viewModel.uiState.copy(
            verifiedList = data?.filter { it?.verified == true },
            unVerifiedList = data?.filter { it?.verified != true },
            isEmpty = data.isNullOrEmpty(),
            isLoading = false
        )

        if (fromDelete) {
            viewModel.onDeleteCardShowToast()
            if (data.isNullOrEmpty()) {
                val baseEvent = BaseEventDataDto(viewModel.user, viewModel.getIdBrand(), identification = viewModel.identification)
                viewModel.registerAdjustEvent(
                    AdjustEventType.SETTINGS_USER_WITHOUT_CARD_8006,
                    eventPropierties = baseEvent.toJson(),
                    isUnique = false
                )
            }
        }
    }
}
