/*
 * Renders the contract-signing step from SmartSignViewModel's uiState. Until currentStep equals
 * the sign-documents step, only a generating text shows. After that it shows the document URL, a
 * button to open it and a button to move on. The view model's navigation events are wired to the
 * screen's callbacks once, before the document is requested.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sign

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomButtonType
import com.drarino.drarino.presentation.util.catalog.SignDocumentStep
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/**
 * Signing the smart account's contract: while the document is made a wait text, then its link to
 * open and sign; once signed, the account waits for the last validation.
 */
@Composable
fun SmartSignScreen(
    navigate: (NavEvent.PopAndNavigate) -> Unit,
    popBackStack: (NavEvent.PopBackStack) -> Unit,
    model: SmartSignViewModel = hiltViewModel(),
) {
    // Keyed on Unit, so this runs once each time the screen enters composition. The navigation
    // handlers are handed over before onStart asks for the document.
    LaunchedEffect(Unit) {
        // A plain navigate event is turned into a PopAndNavigate that passes the sign screen's
        // route as its second argument, the same form the done button uses.
        model.executeNavigation(
            onNavigate = { navigate(NavEvent.PopAndNavigate(it.route, Screen.SmartSignScreen.route)) },
            onPopBackStack = popBackStack,
            onPopAndNavigate = navigate,
        )
        model.onStart()
    }
    val state = model.uiState
    val uriHandler = LocalUriHandler.current
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(text = stringResource(R.string.smart_sign_title))
        // Any other step, including the initial GENERATE_DOCUMENT_STEP, falls to the generating
        // text.
        if (state.currentStep == SignDocumentStep.SIGN_DOCUMENTS_STEP.value) {
            Text(text = stringResource(R.string.smart_sign_description))
            Text(text = state.urlFirmDocument)
            // The open button stays disabled while the URL is empty. runCatching keeps an
            // exception thrown by openUri inside the click.
            CustomButton(
                text = stringResource(R.string.smart_sign_open),
                enable = state.urlFirmDocument.isNotEmpty(),
                onClick = { runCatching { uriHandler.openUri(state.urlFirmDocument) } },
            )
            // Done moves on to the continue-validating screen with the sign screen's route as the
            // second argument. Nothing is sent to the view model on this click.
            CustomButton(
                text = stringResource(R.string.smart_sign_done),
                type = CustomButtonType.PrimarySecondary,
                onClick = {
                    navigate(NavEvent.PopAndNavigate(Screen.SmartContinueValidatingIxsafenScreen.route, Screen.SmartSignScreen.route))
                },
            )
        } else {
            Text(text = stringResource(R.string.smart_sign_generating))
        }
    }
}
