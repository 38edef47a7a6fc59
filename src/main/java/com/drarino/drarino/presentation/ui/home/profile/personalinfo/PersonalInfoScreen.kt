/*
 * Shows the stored name, identification, email and phone from the shared ProfileViewModel. Options
 * to change the email and the phone sit under their values. The values load once when the screen
 * enters composition. Back and the change options all go through the view model as navigation
 * events.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo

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

/** The user's name, identification, email and phone, with the way to change the last two. */
@Composable
fun PersonalInfoScreen(
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    onNavigate: (NavEvent.Navigate) -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    CollectProfileNavigation(viewModel, onNavigate, onPopBackStack)
    // Keyed on Unit, so the load runs once per entry into composition; until it publishes, the
    // rows show empty strings.
    LaunchedEffect(Unit) { viewModel.loadUserData() }
    val state = viewModel.uiState
    // Back pops to the profile screen.
    ProfileScaffold(title = stringResource(R.string.profile_personal_info), onBack = { viewModel.onBack(Screen.ProfileScreen.route) }) {
        CustomLabelDescColumn(label = stringResource(R.string.profile_name), desc = state.userName)
        CustomLabelDescColumn(label = stringResource(R.string.profile_identification), desc = state.identification)
        CustomLabelDescColumn(label = stringResource(R.string.profile_email), desc = state.email)
        // Opens the change-email route with the brand and client ids filled in by the view model.
        ProfileOption(stringResource(R.string.profile_change_email), viewModel::onChangeEmailClicked)
        CustomLabelDescColumn(label = stringResource(R.string.profile_phone), desc = state.phoneNumber)
        // Same pattern for the phone, through its own route.
        ProfileOption(stringResource(R.string.profile_change_phone), viewModel::onChangePhoneClicked)
    }
}
