/*
 * Renders the cards held by the shared ProfileCardListViewModel, with each section heading shown
 * only when its list has entries. Every card row offers edit and delete actions that call the view
 * model. The list is queried only when previousIsRestart is true, so the caller decides when a
 * reload happens. Both dialog slots from the state are drawn after the scaffold.
 */
package com.drarino.drarino.presentation.ui.home.profile.cards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import androidx.compose.material.Text
import com.drarino.domain.model.virtualcard.CardVisaDirect
import com.drarino.drarino.presentation.ui.home.profile.CollectProfileNavigation
import com.drarino.drarino.presentation.ui.home.profile.ProfileDialog
import com.drarino.drarino.presentation.ui.home.profile.ProfileOption
import com.drarino.drarino.presentation.ui.home.profile.ProfileScaffold

/** The user's cards, verified first; each can be edited or deleted. */
@Composable
fun ProfileCardsListScreen(
    previousIsRestart: Boolean,
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    cardListViewModel: ProfileCardListViewModel,
) {
    CollectProfileNavigation(cardListViewModel, onNavigate, onPopBackStack)
    // Keyed on previousIsRestart, so the effect runs again only when that value changes. When it
    // is false, nothing is queried and the screen shows whatever state the shared view model
    // already holds.
    LaunchedEffect(previousIsRestart) { if (previousIsRestart) cardListViewModel.onCallQueryGetClientCardsUseCase(false) }
    val state = cardListViewModel.uiState
    ProfileScaffold(title = stringResource(R.string.profile_my_cards), onBack = cardListViewModel::onBack, isLoading = state.isLoading) {
        // The empty message waits until loading ends, so it does not flash while a query is still
        // running.
        if (state.isEmpty && !state.isLoading) Text(stringResource(R.string.profile_cards_empty))
        if (!state.verifiedList.isNullOrEmpty()) Text(stringResource(R.string.profile_cards_verified))
        // orEmpty turns a null list into no rows, and filterNotNull skips null entries.
        state.verifiedList.orEmpty().filterNotNull().forEach { CardRow(it, cardListViewModel) }
        if (!state.unVerifiedList.isNullOrEmpty()) Text(stringResource(R.string.profile_cards_unverified))
        state.unVerifiedList.orEmpty().filterNotNull().forEach { CardRow(it, cardListViewModel) }
    }
    // Shown outside the scaffold, one slot each for the general dialog and the error dialog.
    ProfileDialog(state.dialogParameters)
    ProfileDialog(state.dialogErrorParameter)
}

@Composable
private fun CardRow(card: CardVisaDirect, viewModel: ProfileCardListViewModel) {
    // A missing detail or masked number becomes empty text, leaving just the separating space.
    Text(card.detail.orEmpty() + " " + card.cardMaskedNumber.orEmpty())
    ProfileOption(stringResource(R.string.profile_card_edit)) { viewModel.onEditCard(card) }
    // The id is widened to Long, and a card without an id is sent as 0.
    ProfileOption(stringResource(R.string.profile_card_delete)) { viewModel.onCallMutationDeleteCardVD((card.idCard ?: 0).toLong()) }
}
