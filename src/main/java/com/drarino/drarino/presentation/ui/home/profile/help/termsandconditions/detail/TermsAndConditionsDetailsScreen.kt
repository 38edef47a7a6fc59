/*
 * Shows one signed terms document: its type as the title, its signing date, and its HTML body. The
 * item comes from TermsAndConditionsDetailsViewModel. When no item is set, the title falls back to
 * the generic terms string and the texts are empty.
 */
package com.drarino.drarino.presentation.ui.home.profile.help.termsandconditions.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import androidx.compose.material.Text
import androidx.core.text.HtmlCompat
import com.drarino.drarino.presentation.ui.home.profile.CollectProfileNavigation
import com.drarino.drarino.presentation.ui.home.profile.ProfileScaffold

/** The text of one signed terms document. */
@Composable
fun TermsAndConditionsDetailsScreen(
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    onNavigate: (NavEvent.Navigate) -> Unit,
    viewModel: TermsAndConditionsDetailsViewModel = hiltViewModel(),
) {
    CollectProfileNavigation(viewModel, onNavigate, onPopBackStack)
    val item = viewModel.item
    // A missing item or type falls back to the generic terms title.
    ProfileScaffold(title = item?.tipo ?: stringResource(R.string.profile_terms), onBack = viewModel::onBack) {
        Text(text = stringResource(R.string.profile_terms_signed_on, item?.fechaFirma.orEmpty()))
        // The HTML is parsed and then reduced to a plain String, so links and styling are dropped
        // and only the text shows.
        Text(text = HtmlCompat.fromHtml(item?.html.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT).toString())
    }
}
