/*
 * Draws the identity check that comes before a contact change: an explanation and two options, SMS
 * or email, each calling the matching VerifyIdentityViewModel method, which stores the choice and
 * opens the first OTP screen; back goes through the view model too.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.verifyidentity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import androidx.compose.material.Text
import com.drarino.drarino.presentation.ui.home.profile.CollectProfileNavigation
import com.drarino.drarino.presentation.ui.home.profile.ProfileOption
import com.drarino.drarino.presentation.ui.home.profile.ProfileScaffold

@Composable
fun VerifyIdentityScreen(
    navigateBackTo: (NavEvent.PopBackStack) -> Unit,
    navigateTo: (NavEvent.Navigate) -> Unit,
    viewModel: VerifyIdentityViewModel = hiltViewModel(),
) {
    // Hands the view model and both callbacks to CollectProfileNavigation, since both options and
    // back end in view model navigation calls.
    CollectProfileNavigation(viewModel, navigateTo, navigateBackTo)
    ProfileScaffold(title = stringResource(R.string.profile_verify_identity), onBack = viewModel::onBack) {
        Text(stringResource(R.string.profile_verify_identity_detail))
        ProfileOption(stringResource(R.string.profile_send_sms), viewModel::onSmsSelected)
        ProfileOption(stringResource(R.string.profile_send_email), viewModel::onEmailSelected)
    }
}
