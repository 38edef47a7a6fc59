/*
 * Draws the change-phone form from ChangePhoneViewModel's uiState: a country code field, a phone
 * field that shows the invalid-phone text when isPhoneError is set, and a continue button. Every
 * edit and click goes straight to a view model method, which replaces uiState and so redraws the
 * form.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.phone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import androidx.compose.ui.text.input.KeyboardType
import com.drarino.drarino.presentation.ui.home.profile.CollectProfileNavigation
import com.drarino.drarino.presentation.ui.home.profile.ProfileField
import com.drarino.drarino.presentation.ui.home.profile.ProfileScaffold
import com.drarino.drarino.presentation.uielement.CustomButton

@Composable
fun ChangePhoneScreen(
    navigateBackTo: (NavEvent.PopBackStack) -> Unit,
    navigateTo: (NavEvent.Navigate) -> Unit,
    viewModel: ChangePhoneViewModel = hiltViewModel(),
) {
    // Hands the view model and both navigation callbacks to CollectProfileNavigation on every
    // composition, ahead of drawing the form, since continue and back both end in view model
    // navigation calls.
    CollectProfileNavigation(viewModel, navigateTo, navigateBackTo)
    val state = viewModel.uiState
    ProfileScaffold(title = stringResource(R.string.profile_change_phone), onBack = viewModel::onBack) {
        // The country code field has no error state of its own; a blank code is reported through
        // the phone field's error, see onContinueClicked.
        ProfileField(state.countryCode, viewModel::onCountryCodeChanged, stringResource(R.string.profile_country_code),
            keyboardType = KeyboardType.Phone)
        ProfileField(
            value = state.phoneNumber,
            onValueChange = viewModel::onPhoneChanged,
            label = stringResource(R.string.profile_new_phone),
            isError = state.isPhoneError,
            errorText = stringResource(R.string.profile_invalid_phone),
            keyboardType = KeyboardType.Phone,
        )
        CustomButton(onClick = viewModel::onContinueClicked)
    }
}
