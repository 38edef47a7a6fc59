/*
 * Runs the micro-deposit check from VisaVerifyDepositViewModel's uiState. A single LaunchedEffect
 * starts the view model with its own card id, sets up and runs the resend timer, and then maps
 * navigation events to the caller's callbacks. When the success flag is set, only the success
 * alert is drawn. Otherwise the form is drawn with the warning and error dialogs.
 */
package com.drarino.drarino.presentation.navigation.navgraph

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.visa.verifydeposit.VisaVerifyDepositViewModel
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomButtonType
import com.drarino.drarino.presentation.uielement.AlertResult
import com.drarino.drarino.presentation.uielement.CustomDialog
import com.drarino.drarino.presentation.uielement.TopNavBar
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/**
 * The micro-deposit check: the amount field, continue, and the resend with its wait. A return to
 * sign in restarts the flow; any other pop goes back to its entry.
 */
@Composable
fun VisaVerifyDepositContent(
    navigateBackWithNavEvent: (NavEvent.PopBackStack) -> Unit,
    navigateWithNavEvent: (NavEvent.Navigate) -> Unit,
    hideBackFromAllScreensExcept: (Screen) -> Unit,
    viewModel: VisaVerifyDepositViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState
    // The effect runs once per entry into composition. The timer is initialized before it is
    // executed, and navigation is wired only after that. idCard is read from the view model
    // itself.
    LaunchedEffect(Unit) {
        viewModel.onStart(viewModel.idCard)
        viewModel.initializeTimer()
        viewModel.onExecuteTimer()
        viewModel.executeNavigation(
            onNavigate = navigateWithNavEvent,
            onPopBackStack = navigateBackWithNavEvent,
            onPopAndNavigate = {
                if (it.route == Screen.SignInScreen.route) {
                    // A route to sign in pops back to the launch screen with isRestart set,
                    // instead of pushing the sign-in screen.
                    navigateBackWithNavEvent(NavEvent.PopBackStack(Screen.LaunchScreen.route, isRestart = true))
                } else {
                    // For any other route the event's route is not used. Back is hidden everywhere
                    // except the home instead.
                    hideBackFromAllScreensExcept(Screen.HomeScreen)
                }
            },
        )
    }
    // The success alert replaces the whole screen, and its accept button goes to the view model.
    if (uiState.isShowSuccessAlertDialog) {
        AlertResult(
            iconRes = R.drawable.ic_success_symbol,
            message = R.string.visa_verify_deposit_success,
            buttonTextRes = R.string.visa_verify_deposit_accept,
            showBack = false,
            showIcon = false,
            onClickbuttonHandler = viewModel::onSuccessAccept,
        )
        // Returning early means the form and both kinds of dialog below are not composed while the
        // alert is up.
        return
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        TopNavBar(
            showIcon = false,
            onClickBackHandler = { hideBackFromAllScreensExcept(Screen.HomeScreen) },
            onClickIconHandler = {},
        )
        Text(text = stringResource(R.string.visa_verify_deposit_title))
        Text(text = stringResource(R.string.visa_verify_deposit_description))
        // The field shows uiState.microDeposit, and each keystroke goes through
        // onMicroDepositChange. What the field shows is therefore what the view model keeps.
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = uiState.microDeposit,
            onValueChange = viewModel::onMicroDepositChange,
            label = { Text(stringResource(R.string.visa_verify_deposit_amount)) },
            singleLine = true,
        )
        // A null or empty error message shows nothing.
        uiState.errorAlertMessage?.takeIf { it.isNotEmpty() }?.let { Text(text = it) }
        // One spinner covers both the continue call and the resend call.
        if (uiState.isLoading || uiState.isResendLoading) CircularProgressIndicator()
        // Continue needs isContinueEnabled and no continue call in flight. A resend in progress
        // doesn't disable it.
        CustomButton(
            modifier = Modifier.fillMaxWidth(),
            enable = uiState.isContinueEnabled && !uiState.isLoading,
            onClick = viewModel::onContinueClick,
        )
        // Until resend is enabled, the wait text is shown in its place. toInt() narrows
        // remainingSeconds to the Int the string's format argument receives.
        if (uiState.isResendEnabled) {
            CustomButton(
                modifier = Modifier.fillMaxWidth(),
                type = CustomButtonType.PrimarySecondary,
                text = stringResource(R.string.visa_verify_deposit_resend),
                onClick = viewModel::onResendClick,
            )
        } else {
            Text(text = stringResource(R.string.visa_verify_deposit_wait, uiState.remainingSeconds.toInt()))
        }
    }
    // isShowWarningAlertDialog is a pair: first decides whether the warning shows, and second is
    // its message.
    if (uiState.isShowWarningAlertDialog.first) {
        // A new open state set to true is created on every composition. Whether the dialog stays
        // visible therefore depends on the pair, which onDismissWarning is expected to change.
        CustomDialog(
            message = uiState.isShowWarningAlertDialog.second,
            onPositiveAction = viewModel::onDismissWarning,
            openDialogCustom = mutableStateOf(true),
        )
    }
    // Both dialog states have the same shape and each is checked on its own, so both can be shown
    // at once.
    listOf(uiState.logOutGeneralErrorDialogState, uiState.dialogParameters).forEach { dialog ->
        if (dialog.showDialog.value) {
            // The title is empty when there is no resource, and the message falls back to
            // description when it is empty. The positive button defaults to the contact text. The
            // negative action clears the same showDialog state that is passed as openDialogCustom.
            CustomDialog(
                title = dialog.title?.let { stringResource(it) }.orEmpty(),
                message = dialog.message.ifEmpty { dialog.description },
                positiveButtonText = stringResource(dialog.positiveText ?: R.string.contact),
                negativeButtonText = dialog.negativeText?.let { stringResource(it) }.orEmpty(),
                onPositiveAction = dialog.positiveAction,
                onNegativeAction = { dialog.showDialog.value = false },
                openDialogCustom = dialog.showDialog,
            )
        }
    }
}
