/*
 * Draws the card screen from VisaCardViewModel's uiState and turns every tap into a call or a
 * UIEvent on that view model, which is the only place the state changes. On each composition it
 * first hands the view model the biometric prompt's texts. Then one LaunchedEffect keyed on
 * isRestart starts the view model and connects its navigation events to the three callbacks. The
 * column holds the card, the show or hide control, the inline password form, the status chip and
 * the block, wallet and preferences buttons. The tokenization, NFC and error dialogs are composed
 * outside it. VisaErrorDialog is also used by the tokenization waiting screen.
 */
package com.drarino.drarino.presentation.ui.visa.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomButtonType
import com.drarino.drarino.presentation.uielement.CustomCardVisaVertical
import com.drarino.drarino.presentation.uielement.CustomDialog
import com.drarino.drarino.presentation.uielement.CustomInformativeChip
import com.drarino.drarino.presentation.uielement.TopNavBar
import com.drarino.drarino.presentation.util.getMaskedVisaAccount
import com.drarino.shared.theme.SemanticNegative400
import com.drarino.shared.theme.SemanticPositive400
import com.drarino.shared.theme.grayScale800
import com.drarino.shared.theme.typography
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters

/**
 * The Visa card: its data once the user proves who they are, blocking and unblocking it, adding it
 * to the wallet and its preferences.
 */
@Composable
fun VisaCardScreen(
    isRestart: Boolean,
    navigateWithNavEvent: (NavEvent.Navigate) -> Unit,
    navigateBackWithNavEvent: (NavEvent.PopBackStack) -> Unit,
    navigateWithClearPopBackStack: (NavEvent.PopAndNavigate) -> Unit,
    viewModel: VisaCardViewModel = hiltViewModel(),
) {
    // uiState is Compose state held by the view model, so reading it here recomposes this screen
    // each time the view model assigns a new copy.
    val uiState = viewModel.uiState
    // This is null when the hosting context is not a FragmentActivity; onShowCardData then falls
    // back to the password form instead of the biometric prompt.
    val activity = LocalContext.current as? FragmentActivity
    // These are plain fields, not state, so writing them during composition triggers no
    // recomposition; they are refreshed from resources on every pass.
    viewModel.biometricPromptTitle = stringResource(R.string.visa_card_biometric_title)
    viewModel.biometricPromptDescription = stringResource(R.string.visa_card_biometric_description)
    viewModel.biometricPromptNegative = stringResource(R.string.visa_card_biometric_negative)
    // This runs on first entry and again whenever the caller passes a different isRestart,
    // restarting the view model and re-attaching the navigation callbacks.
    LaunchedEffect(isRestart) {
        viewModel.onStart()
        viewModel.executeNavigation(
            onNavigate = navigateWithNavEvent,
            onPopBackStack = navigateBackWithNavEvent,
            onPopAndNavigate = navigateWithClearPopBackStack,
        )
    }
    // This is null when no card information came with the navigation arguments; every card field
    // below then falls back to an empty string.
    val card = viewModel.balanceCardInformation?.information
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        TopNavBar(
            showIcon = false,
            onClickBackHandler = { viewModel.onUIEvent(VisaCardViewModel.UIEvent.OnBack) },
            onClickIconHandler = {},
        )
        Text(text = stringResource(R.string.visa_card_title))
        // The card's data shows on it once the user proved who they are.
        val numberGroups = card?.cardNumber.orEmpty().filter { it.isDigit() || it == '*' }.chunked(4)
        // numberGroups keeps only digits and '*' and splits them into fours, e.g. "4111 22** ****
        // 3333" gives 4111, 22**, ****, 3333. A shorter number leaves the later slots empty
        // through getOrElse, and kept characters past the sixteenth are not shown. holderName
        // prefers the card's own holder name, else the fullName of the balance information.
        CustomCardVisaVertical(
            modifier = Modifier.fillMaxWidth(),
            cardNumberOne = numberGroups.getOrElse(0) { "" },
            cardNumberTwo = numberGroups.getOrElse(1) { "" },
            cardNumberThree = numberGroups.getOrElse(2) { "" },
            cardNumberFour = numberGroups.getOrElse(3) { "" },
            date = card?.expDate.orEmpty(),
            cvv = card?.cvalidation.orEmpty(),
            holderName = card?.holderName ?: viewModel.balanceCardInformation?.fullName.orEmpty(),
            isTextVisible = uiState.formState,
            isBlocked = uiState.isCardBlocked,
        )
        // formState picks the control: the hide button while the data is visible, otherwise the
        // masked number and the show button.
        if (uiState.formState) {
            CustomButton(
                modifier = Modifier.fillMaxWidth(),
                type = CustomButtonType.PrimarySecondary,
                text = stringResource(R.string.visa_card_hide_data),
                onClick = viewModel::onHideCardData,
            )
        } else {
            // getMaskedVisaAccount gets the raw card number, not the filtered groups used on the
            // card.
            Text(text = getMaskedVisaAccount(card?.cardNumber.orEmpty()))
            // onShowCardData chooses between the biometric prompt and the password form, using the
            // possibly null activity.
            CustomButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.visa_card_show_data),
                onClick = { viewModel.onShowCardData(activity) },
            )
        }
        // This form is shown inline in the column while passwordBottomSheetState is true.
        // onShowCardData, a failed prompt or a missing cipher turn it on, and the cancel button
        // turns it off.
        if (uiState.passwordBottomSheetState) {
            Text(text = stringResource(R.string.visa_card_password_title))
            // Each keystroke goes through onPasswordChange, which also clears passwordError, so
            // the error text disappears as soon as the user types again.
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = uiState.password,
                onValueChange = viewModel::onPasswordChange,
                label = { Text(stringResource(R.string.visa_card_password)) },
                visualTransformation = PasswordVisualTransformation(),
                isError = uiState.passwordError,
                singleLine = true,
            )
            if (uiState.passwordError) Text(text = stringResource(R.string.visa_card_password_error))
            // onConfirmPassword refuses a blank password, otherwise signs in again. Each failed
            // sign-in counts toward MAX_PASSWORD_ATTEMPTS.
            CustomButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.visa_card_password_confirm),
                onClick = viewModel::onConfirmPassword,
            )
            // Cancelling also clears the typed password, so reopening the form starts empty.
            CustomButton(
                modifier = Modifier.fillMaxWidth(),
                type = CustomButtonType.PrimarySecondary,
                text = stringResource(R.string.visa_card_cancel),
                onClick = viewModel::onHidePasswordBottomSheet,
            )
        }
        VisaCardStatusChip(uiState.isCardBlocked)
        // Either loading flag shows the spinner and disables the block button below, so a second
        // block or unblock cannot be sent while one is running.
        if (uiState.isLoading || uiState.showLoader) CircularProgressIndicator()
        // The label and the event both come from isCardBlocked, so a blocked card offers
        // unblocking and an active one offers blocking; blockUnblock writes the new status.
        CustomButton(
            modifier = Modifier.fillMaxWidth(),
            type = CustomButtonType.PrimarySecondary,
            enable = !uiState.isLoading && !uiState.showLoader,
            text = stringResource(if (uiState.isCardBlocked) R.string.visa_card_unblock else R.string.visa_card_block),
            onClick = {
                viewModel.onUIEvent(
                    if (uiState.isCardBlocked) VisaCardViewModel.UIEvent.OnUnblockCard
                    else VisaCardViewModel.UIEvent.OnBlockCard
                )
            },
        )
        // isPaymentReady is set by startPaymentProcess.
        if (uiState.isPaymentReady) Text(text = stringResource(R.string.visa_card_payment_ready))
        // isCardTokenize reads isTokenized. It starts from NovoVTS.isDeviceEnrolled() and becomes
        // false after onDeleteTokenDevice succeeds, which brings this button back.
        if (!uiState.isCardTokenize()) {
            // This only opens the confirmation dialog; the dialog's positive button is what
            // navigates to the waiting screen.
            CustomButton(
                modifier = Modifier.fillMaxWidth(),
                type = CustomButtonType.PrimarySecondary,
                text = stringResource(R.string.visa_card_add_to_wallet),
                onClick = { viewModel.onUIEvent(VisaCardViewModel.UIEvent.OnOpenDialogConfirmToStartTokenizationProcess) },
            )
        }
        CustomButton(
            modifier = Modifier.fillMaxWidth(),
            type = CustomButtonType.PrimarySecondary,
            text = stringResource(R.string.visa_card_preferences),
            onClick = { viewModel.onUIEvent(VisaCardViewModel.UIEvent.OnNavigateToPreferences) },
        )
    }
    // showConfirmTokenizationDialog alone decides whether this dialog is composed. Confirming
    // hides it and navigates, while cancelling sends OnDismissDialogs, which also closes the NFC
    // and error dialogs.
    if (uiState.showConfirmTokenizationDialog) {
        CustomDialog(
            message = stringResource(R.string.visa_card_confirm_tokenization),
            positiveButtonText = stringResource(R.string.visa_card_add_to_wallet),
            negativeButtonText = stringResource(R.string.visa_card_cancel),
            onPositiveAction = { viewModel.onUIEvent(VisaCardViewModel.UIEvent.OnConfirmTokenization) },
            onNegativeAction = { viewModel.onUIEvent(VisaCardViewModel.UIEvent.OnDismissDialogs) },
            openDialogCustom = mutableStateOf(true),
        )
    }
    // This dialog is raised by showDialogEnableNFC, and its only button dismisses all dialogs.
    if (uiState.showEnableNfcDialog) {
        CustomDialog(
            message = stringResource(R.string.visa_card_enable_nfc),
            onPositiveAction = { viewModel.onUIEvent(VisaCardViewModel.UIEvent.OnDismissDialogs) },
            openDialogCustom = mutableStateOf(true),
        )
    }
    // This is always composed and draws nothing until showError stores parameters with showDialog
    // true. Dismissing replaces them with a fresh DialogParameters().
    VisaErrorDialog(uiState.dialogParameters) { viewModel.onUIEvent(VisaCardViewModel.UIEvent.OnDismissDialogs) }
}

/** The card's status as a chip: active on green, blocked on red. */
@Composable
fun VisaCardStatusChip(isCardBlocked: Boolean) {
    // RoundedCornerShape(50) rounds by 50 percent of the chip's size, giving a pill shape.
    CustomInformativeChip(
        text = stringResource(if (isCardBlocked) R.string.visa_card_status_blocked else R.string.visa_card_status_active),
        textStyle = typography.body2.copy(color = grayScale800),
        shape = RoundedCornerShape(50),
        background = if (isCardBlocked) SemanticNegative400 else SemanticPositive400,
    )
}

/** The error dialog of the card screens, shown while its parameters say so. */
@Composable
fun VisaErrorDialog(dialog: DialogParameters, onDismiss: () -> Unit) {
    // showDialog is a state object, so when its value turns false the dialog leaves the
    // composition on the next pass.
    if (!dialog.showDialog.value) return
    // The title is a resource or empty. The message prefers messageId, then message, and if
    // message is empty, description; e.g. an error with an empty message and a set description
    // shows the description.
    CustomDialog(
        title = dialog.title?.let { stringResource(it) }.orEmpty(),
        message = dialog.messageId?.let { stringResource(it) } ?: dialog.message.ifEmpty { dialog.description },
        onPositiveAction = onDismiss,
        openDialogCustom = dialog.showDialog,
    )
}
