/*
 * Shows the state of a VisaCardViewModel and turns the user's taps into its UIEvents; the screen
 * holds no state of its own. When it enters composition, it starts the view model and hooks up its
 * navigation events to the two callbacks it is given. The shared homeViewModel is read only for
 * the user's name. Loading flags disable the actions. A deleted token swaps the delete button for
 * a notice. Dismissing the error dialog is also sent back as an event.
 */
package com.drarino.drarino.presentation.ui.visa.preferences

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.home.HomeViewModel
import com.drarino.drarino.presentation.ui.visa.card.VisaCardStatusChip
import com.drarino.drarino.presentation.ui.visa.card.VisaCardViewModel
import com.drarino.drarino.presentation.ui.visa.card.VisaErrorDialog
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomButtonType
import com.drarino.drarino.presentation.uielement.TopNavBar
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/** The card's preferences: blocking or unblocking it and removing it from this device. */
@Composable
fun VisaPreferencesScreen(
    navigateWithNavEvent: (NavEvent.Navigate) -> Unit,
    navigateBackWithNavEvent: (NavEvent.PopBackStack) -> Unit,
    homeViewModel: HomeViewModel,
    viewModel: VisaCardViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState
    // Keyed on Unit, so this runs once while the screen stays composed, not on recomposition.
    // onStart is called before executeNavigation.
    LaunchedEffect(Unit) {
        viewModel.onStart()
        viewModel.executeNavigation(onNavigate = navigateWithNavEvent, onPopBackStack = navigateBackWithNavEvent)
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Back pops to the card screen. isRestart takes isNavigateBackRefresh as it is at the
        // moment of the click.
        TopNavBar(
            showIcon = false,
            onClickBackHandler = {
                navigateBackWithNavEvent(NavEvent.PopBackStack(Screen.VisaCardScreen.route, isRestart = viewModel.isNavigateBackRefresh))
            },
            onClickIconHandler = {},
        )
        Text(text = stringResource(R.string.visa_preferences_title))
        // The name line is drawn only when the home state has a non-empty user name.
        homeViewModel.uiState.userName.takeIf { it.isNotEmpty() }?.let { Text(text = it) }
        VisaCardStatusChip(uiState.isCardBlocked)
        // The spinner shows while either flag is set; the same two flags disable the block button
        // below.
        if (uiState.isLoading || uiState.showLoader) CircularProgressIndicator()
        // The label and the event both follow isCardBlocked: a blocked card gets the unblock text
        // and OnUnblockCard, any other card gets the block text and OnBlockCard.
        CustomButton(
            modifier = Modifier.fillMaxWidth(),
            enable = !uiState.isLoading && !uiState.showLoader,
            text = stringResource(if (uiState.isCardBlocked) R.string.visa_card_unblock else R.string.visa_card_block),
            onClick = {
                viewModel.onUIEvent(
                    if (uiState.isCardBlocked) VisaCardViewModel.UIEvent.OnUnblockCard
                    else VisaCardViewModel.UIEvent.OnBlockCard
                )
            },
        )
        // Once the token is deleted, the notice replaces the delete button. The button is enabled
        // whenever isLoading is false, whatever showLoader says.
        if (uiState.isTokenDeleted) {
            Text(text = stringResource(R.string.visa_preferences_token_deleted))
        } else {
            CustomButton(
                modifier = Modifier.fillMaxWidth(),
                type = CustomButtonType.PrimarySecondary,
                enable = !uiState.isLoading,
                text = stringResource(R.string.visa_preferences_delete_token),
                onClick = { viewModel.onUIEvent(VisaCardViewModel.UIEvent.OnDeleteTokenDevice) },
            )
        }
    }
    // Drawn outside the Column. Its dismissal sends OnDismissDialogs.
    VisaErrorDialog(uiState.dialogParameters) { viewModel.onUIEvent(VisaCardViewModel.UIEvent.OnDismissDialogs) }
}
