/*
 * Holds the two composables for the virtual-card request. Both use VisaIssuanceViewModel through
 * hiltViewModel, so each gets the instance of the back-stack entry it runs in. Both start the view
 * model once and then give executeNavigation the callbacks that carry out its navigation events.
 * The layout reads viewModel.uiState directly. Back differs between the two: the request screen
 * pops to the home, while the verification screen asks to hide back everywhere except the home.
 */
package com.drarino.drarino.presentation.navigation.navgraph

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
import com.drarino.drarino.presentation.ui.visa.card.VisaErrorDialog
import com.drarino.drarino.presentation.ui.visa.issuance.VisaIssuanceViewModel
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomLabeledInfoText
import com.drarino.drarino.presentation.uielement.TopNavBar
import com.drarino.shared.navigation.Screen
import com.drarino.shared.theme.DrarinoTheme
import com.drarino.shared.theme.typography
import com.drarino.shared.util.NavEvent

/** Requesting the virtual card. */
@Composable
fun VisaIssuanceContent(
    navigateWithNavEvent: (NavEvent.Navigate) -> Unit,
    navigateBackWithNavEvent: (NavEvent.PopBackStack) -> Unit,
    viewModel: VisaIssuanceViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState
    // LaunchedEffect(Unit) runs once when this content enters composition, not on each
    // recomposition. onStart is called before executeNavigation wires the callbacks.
    LaunchedEffect(Unit) {
        viewModel.onStart()
        viewModel.executeNavigation(onNavigate = navigateWithNavEvent, onPopBackStack = navigateBackWithNavEvent)
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Back sends a PopBackStack event to the home route through the caller's handler, not a
        // plain pop on a controller.
        TopNavBar(
            showIcon = false,
            onClickBackHandler = { navigateBackWithNavEvent(NavEvent.PopBackStack(Screen.HomeScreen.route)) },
            onClickIconHandler = {},
        )
        Text(text = stringResource(R.string.visa_issuance_title))
        Text(text = stringResource(R.string.visa_issuance_description))
        // While the request is loading, the spinner shows and the button below is disabled, so the
        // request can't be sent twice from this button.
        if (uiState.isLoading) CircularProgressIndicator()
        CustomButton(
            modifier = Modifier.fillMaxWidth(),
            enable = !uiState.isLoading,
            text = stringResource(R.string.visa_issuance_request),
            onClick = viewModel::onRequestCard,
        )
    }
    // The error dialog is composed after the Column on each pass. Whether it shows depends on the
    // dialogParameters it gets, and dismissing it goes to the view model.
    VisaErrorDialog(uiState.dialogParameters, viewModel::onDismissDialog)
}

/** Checking the information the virtual card is issued with, before the micro-deposit. */
@Composable
fun VisaVerifyInformationContent(
    navigateBackWithNavEvent: (NavEvent.PopBackStack) -> Unit,
    navigateWithNavEvent: (NavEvent.Navigate) -> Unit,
    hideBackFromAllScreensExcept: (Screen) -> Unit,
    viewModel: VisaIssuanceViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState
    // Like the request screen, this starts the view model once and then wires its navigation
    // events.
    LaunchedEffect(Unit) {
        viewModel.onStart()
        viewModel.executeNavigation(onNavigate = navigateWithNavEvent, onPopBackStack = navigateBackWithNavEvent)
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Back here doesn't pop. It hands HomeScreen to hideBackFromAllScreensExcept instead.
        TopNavBar(
            showIcon = false,
            onClickBackHandler = { hideBackFromAllScreensExcept(Screen.HomeScreen) },
            onClickIconHandler = {},
        )
        Text(text = stringResource(R.string.visa_verify_information_title))
        // Each pair holds a label resource and a uiState value, and forEach draws one labelled row
        // per pair in this order.
        listOf(
            R.string.visa_verify_information_name to uiState.fullName,
            R.string.visa_verify_information_identification to uiState.identification,
            R.string.visa_verify_information_email to uiState.email,
        ).forEach { (label, value) ->
            CustomLabeledInfoText(
                label = stringResource(label),
                text = value,
                labelStyle = typography.caption,
                textStyle = typography.body1,
                labelColor = DrarinoTheme.colors.labelText,
                textColor = DrarinoTheme.colors.text,
            )
        }
        // No text is passed, so the button shows CustomButton's own default label. Confirming goes
        // to the view model.
        CustomButton(modifier = Modifier.fillMaxWidth(), onClick = viewModel::onConfirmInformation)
    }
}
