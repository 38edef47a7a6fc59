/*
 * Shows a centred progress indicator and, when the view model's dialog parameters say so, a dialog
 * built from them. On first composition it starts the configuration-version check with the current
 * context. It then hands the view model's pop-and-navigate events to onNavigation.
 */
package com.drarino.drarino.presentation.ui.splash

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.presentation.uielement.CustomDialog
import com.drarino.shared.util.NavEvent

/** The splash: a progress indicator while the configuration version is checked. */
@Composable
fun SplashScreen(
    viewModel: SplashScreenViewModel = hiltViewModel(),
    onNavigation: (NavEvent.PopAndNavigate) -> Unit,
) {
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        viewModel.onUIEvent(SplashScreenViewModel.UIEvent.OnCallQueryGetConfigurationVersion(context))
        viewModel.executeNavigation(onPopAndNavigate = onNavigation)
    }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
    val dialog = viewModel.uiState.dialogParameters
    if (dialog.showDialog.value) {
        // Title and button texts are resource ids resolved here, empty when absent. The message
        // uses its resource id first and the plain message otherwise. The dialog gets the same
        // state object that decides whether it is shown.
        CustomDialog(
            title = dialog.title?.let { stringResource(it) }.orEmpty(),
            message = dialog.messageId?.let { stringResource(it) } ?: dialog.message,
            positiveButtonText = dialog.positiveText?.let { stringResource(it) }.orEmpty(),
            onPositiveAction = dialog.positiveAction,
            openDialogCustom = dialog.showDialog,
        )
    }
}
