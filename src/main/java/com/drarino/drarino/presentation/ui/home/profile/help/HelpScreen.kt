/*
 * Shows the bank's WhatsApp link and customer service phone once HelpScreenViewModel has loaded
 * them. It also offers the way to the signed terms. The query starts once per entry into
 * composition. The scaffold's loading flag and an error line both come from the view model's
 * UiState.
 */
package com.drarino.drarino.presentation.ui.home.profile.help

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
import androidx.compose.material.Text

/** How to reach the bank (WhatsApp, customer service phone) and the signed terms. */
@Composable
fun HelpScreen(
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    onNavigate: (NavEvent.Navigate) -> Unit,
    viewModel: HelpScreenViewModel = hiltViewModel(),
) {
    CollectProfileNavigation(viewModel, onNavigate, onPopBackStack)
    // Keyed on Unit, so the query runs once per entry into composition.
    LaunchedEffect(Unit) { viewModel.getContactInfo() }
    val state = viewModel.uiState
    ProfileScaffold(title = stringResource(R.string.profile_help), onBack = viewModel::onBack, isLoading = state.isLoadingHelpInfo) {
        // contactCountryInfo is separate snapshot state, so the contact rows appear only once it
        // is non-null.
        viewModel.contactCountryInfo?.let { contact ->
            CustomLabelDescColumn(label = stringResource(R.string.profile_help_whatsapp), desc = contact.whatsappLink.orEmpty())
            // A missing phone or link shows as empty text rather than hiding its row.
            CustomLabelDescColumn(label = stringResource(R.string.profile_help_phone), desc = contact.customerServicesPhone.orEmpty())
        }
        // Shown alongside any contact rows, because the two pieces of state are independent.
        if (state.showErrorMessage) Text(stringResource(R.string.profile_help_error))
        ProfileOption(stringResource(R.string.profile_terms), viewModel::onTermsAndConditionsClicked)
    }
}
