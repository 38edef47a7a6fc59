/*
 * Edits a card's nickname, with the CVV as a second field. EditCardViewModel holds the form, and
 * ProfileCardListViewModel is passed in so a successful save can act on the list. The save button
 * hands the view model a callback that shows the edit toast and reloads the list.
 */
package com.drarino.drarino.presentation.ui.home.profile.cards.editcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import androidx.compose.material.Text
import androidx.compose.ui.text.input.KeyboardType
import com.drarino.drarino.presentation.ui.home.profile.CollectProfileNavigation
import com.drarino.drarino.presentation.ui.home.profile.ProfileDialog
import com.drarino.drarino.presentation.ui.home.profile.ProfileField
import com.drarino.drarino.presentation.ui.home.profile.ProfileScaffold
import com.drarino.drarino.presentation.ui.home.profile.cards.ProfileCardListViewModel
import com.drarino.drarino.presentation.uielement.CustomButton

/** Renames a card; the list reloads and tells the user when it is saved. */
@Composable
fun EditCardScreen(
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    cardListViewModel: ProfileCardListViewModel,
    viewModel: EditCardViewModel = hiltViewModel(),
) {
    // Only the pop callback is passed, so this screen handles back navigation only.
    CollectProfileNavigation(viewModel, onPopBackStack = onPopBackStack)
    val state = viewModel.uiState
    // Pops to the card list with isRestart false.
    ProfileScaffold(title = stringResource(R.string.profile_card_edit), onBack = { viewModel.navigateBack(false) }, isLoading = state.isLoading) {
        // Shows the masked number of the card read from the saved state, or nothing when no card
        // came through.
        Text(viewModel.card?.cardMaskedNumber.orEmpty())
        // Typing calls onNicknameChanged, which also clears the nickname error.
        ProfileField(state.nickname, viewModel::onNicknameChanged, stringResource(R.string.profile_card_nickname),
            isError = state.isNicknameError, errorText = stringResource(R.string.profile_card_nickname_error))
        // The number-password keyboard and the masked field match the view model, which keeps only
        // digits up to the CVV length.
        ProfileField(state.cvv, viewModel::onCvvChanged, stringResource(R.string.profile_card_cvv),
            isError = state.isCvvError, errorText = stringResource(R.string.profile_card_cvv_error),
            keyboardType = KeyboardType.NumberPassword, isPassword = true)
        // Disabled while isLoading is true, so repeated taps cannot start a second update.
        CustomButton(text = stringResource(R.string.profile_save), enable = !state.isLoading, onClick = {
            viewModel.onCallMutationUpdateCardVD {
                // Both calls go to the list's view model rather than this one, which is why the
                // list instance is a parameter here. The reload passes false for fromDelete.
                cardListViewModel.onEditCardShowToast()
                cardListViewModel.onCallQueryGetClientCardsUseCase(false)
            }
        })
    }
    ProfileDialog(state.dialogParameters)
}
