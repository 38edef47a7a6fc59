/*
 * Lists the terms the user signed, each with its signing date. A tap selects an item through the
 * view model. The system dark-theme flag is read during composition and passed into the one-time
 * query. Loading state and an optional dialog come from the view model's UiState.
 */
package com.drarino.drarino.presentation.ui.home.profile.help.termsandconditions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import androidx.compose.foundation.isSystemInDarkTheme
import com.drarino.drarino.presentation.ui.home.profile.CollectProfileNavigation
import com.drarino.drarino.presentation.ui.home.profile.ProfileDialog
import com.drarino.drarino.presentation.ui.home.profile.ProfileOption
import com.drarino.drarino.presentation.ui.home.profile.ProfileScaffold

/** The terms and conditions the user signed, each with its signing date. */
@Composable
fun TermsAndConditionsScreen(
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    onNavigate: (NavEvent.Navigate) -> Unit,
    viewModel: TermsAndConditionsViewModel = hiltViewModel(),
) {
    CollectProfileNavigation(viewModel, onNavigate, onPopBackStack)
    // Read while composing, because isSystemInDarkTheme is composable and cannot be called inside
    // the effect's coroutine.
    val styleDark = isSystemInDarkTheme()
    // Keyed on Unit, so a later theme change does not query again; the flag captured at first
    // composition is the one used.
    LaunchedEffect(Unit) { viewModel.callQueryTermsAndConditionsSigned(styleDark) }
    val state = viewModel.uiState
    ProfileScaffold(title = stringResource(R.string.profile_terms), onBack = viewModel::onBack, isLoading = state.isLoading) {
        // Each item's type and formatted signing date make up its option label. A null type adds
        // nothing before the space.
        state.items.forEach { item ->
            ProfileOption(
                item.tipo.orEmpty() + " " + stringResource(R.string.profile_terms_signed_on, item.fechaFirma)
            ) { viewModel.onItemSelected(item) }
        }
    }
    // Shows the dialog set by onShowCustomDialog, if any.
    ProfileDialog(state.dialogParameters)
}
