/*
 * Shows the stored user name, identification and email as read-only rows from the shared
 * ProfileViewModel, plus a way to go home. The values load once when the screen enters
 * composition. Back emits a pop through the view model, while going home calls the screen's own
 * callback directly.
 */
package com.drarino.drarino.presentation.ui.home.profile.accounts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomLabelDescColumn
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.drarino.presentation.ui.home.profile.CollectProfileNavigation
import com.drarino.drarino.presentation.ui.home.profile.ProfileOption
import com.drarino.drarino.presentation.ui.home.profile.ProfileScaffold
import com.drarino.drarino.presentation.ui.home.profile.ProfileViewModel

/** The account the user signs in with: user, identification and email. */
@Composable
fun MyAccountsScreen(
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    onNavigate: (NavEvent.Navigate) -> Unit,
    onClearAllAndNavigate: (NavEvent.ClearAllAndNavigate) -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    CollectProfileNavigation(viewModel, onNavigate, onPopBackStack)
    // Keyed on Unit, so the load runs once each time the screen enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadUserData() }
    // Reading the snapshot state here subscribes the screen, so the rows refill once loadUserData
    // publishes.
    val state = viewModel.uiState
    // Back goes through the view model, which emits a pop to the profile screen.
    ProfileScaffold(title = stringResource(R.string.profile_my_accounts), onBack = { viewModel.onBack(Screen.ProfileScreen.route) }) {
        CustomLabelDescColumn(label = stringResource(R.string.profile_name), desc = state.userName)
        CustomLabelDescColumn(label = stringResource(R.string.profile_identification), desc = state.identification)
        CustomLabelDescColumn(label = stringResource(R.string.profile_email), desc = state.email)
        // Calls the callback directly rather than the view model, and passes the home route as
        // both arguments of ClearAllAndNavigate.
        ProfileOption(stringResource(R.string.profile_go_home)) {
            onClearAllAndNavigate(NavEvent.ClearAllAndNavigate(Screen.HomeScreen.route, Screen.HomeScreen.route))
        }
    }
}
