/*
 * Renders contract signing from SignDocumentProcessViewModel. A generating view with a spinner and
 * a retry button shows until uiState.stepSelected equals the signing step's value. Then a button
 * opens currentLink through the platform's URI handler. Two Unit-keyed effects wire the view
 * model's navigation requests to the NavHostController and send OnStart. Error dialogs come from
 * uiState.currentDialog.
 */
package com.drarino.drarino.presentation.ui.credit.origination.signdocumentprocess

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomDialog
import com.drarino.drarino.presentation.uielement.TopNavBar
import com.drarino.drarino.presentation.util.catalog.SignDocumentStep

/** Signing the credit contract: waits for the contract, then opens its link. */
@Composable
fun SignDocumentProcessScreen(
    navController: NavHostController,
    viewModel: SignDocumentProcessViewModel = hiltViewModel(),
) {
    // The pop handler falls back to a plain popBackStack when popTo is not on the back stack.
    // popAndNavigate removes everything up to and including popTo before pushing the new route.
    LaunchedEffect(Unit) {
        viewModel.executeNavigation(
            onNavigate = { navController.navigate(it.route) },
            onPopBackStack = { if (!navController.popBackStack(it.popTo, false)) navController.popBackStack() },
            onPopAndNavigate = { event ->
                navController.navigate(event.route) { popUpTo(event.popTo) { inclusive = true } }
            },
        )
    }
    // Sent once per entry into composition. If the composition is rebuilt while the view model
    // lives on, OnStart is sent again to the same view model.
    LaunchedEffect(Unit) { viewModel.onUIEvent(SignDocumentProcessViewModel.UIEvent.OnStart) }
    val state = viewModel.uiState
    val uriHandler = LocalUriHandler.current
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        TopNavBar(
            showIcon = false,
            onClickBackHandler = { viewModel.onUIEvent(SignDocumentProcessViewModel.UIEvent.OnNavigateToHome) },
            onClickIconHandler = {},
        )
        // Any step value other than the signing step, including the default generating step, shows
        // the generating view.
        if (state.stepSelected == SignDocumentStep.SIGN_DOCUMENTS_STEP.value) {
            Text(text = stringResource(R.string.credit_sign_document_sign))
            // Disabled while currentLink is empty, so openUri is never called with an empty link.
            CustomButton(
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                text = stringResource(R.string.credit_sign_document_open),
                enable = state.currentLink.isNotEmpty(),
                onClick = { uriHandler.openUri(state.currentLink) },
            )
        } else {
            Text(text = stringResource(R.string.credit_sign_document_generating))
            CircularProgressIndicator()
            // Retry asks for the link again with isSecondTime true.
            CustomButton(
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                text = stringResource(R.string.credit_sign_document_retry),
                onClick = { viewModel.onUIEvent(SignDocumentProcessViewModel.UIEvent.OnRetryLink) },
            )
        }
    }
    // Composed only while showDialog is true. Both the dismiss and the positive action send
    // OnDismissDialog, which sets that flag to false.
    if (state.currentDialog.showDialog.value) {
        CustomDialog(
            message = state.currentDialog.description,
            openDialogCustom = state.currentDialog.showDialog,
            onDismiss = { viewModel.onUIEvent(SignDocumentProcessViewModel.UIEvent.OnDismissDialog) },
            onPositiveAction = { viewModel.onUIEvent(SignDocumentProcessViewModel.UIEvent.OnDismissDialog) },
        )
    }
}
