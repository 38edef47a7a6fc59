/*
 * Builds a Compose form for entering a destination account for a scheduled 365 transfer: names,
 * last names, an identity document with its type, a bank, an account type and a phone number.
 * Every edit, selection, focus loss and button press is turned into a
 * Transfer365AccountViewModel.UIEvent and sent through onUIEvent, and every value shown is read
 * back from model.uiState. The outer screen wraps the form in a Sentry trace, starts a one-time
 * effect that receives the navigation callbacks, and overlays a dialog and a loading indicator
 * driven by the same state. The form keeps the divider's measured position in a shared state
 * holder, which a coroutine launched when the phone field gains focus reads to scroll the form.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.mobile365

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomDialog
import com.drarino.drarino.presentation.uielement.CustomDropdown
import com.drarino.drarino.presentation.uielement.CustomDropdownTextField
import com.drarino.drarino.presentation.uielement.CustomOutlinedTextField
import com.drarino.drarino.presentation.uielement.LoadingIndicator
import com.drarino.drarino.presentation.uielement.TopNavBar
import com.drarino.drarino.presentation.util.formatDocumentPlaceholder
import com.drarino.drarino.presentation.util.catalog.SmartTransferTypes
import com.drarino.drarino.presentation.util.transformation.MaskVisualTransformation
import com.drarino.shared.components.CustomButton
import com.drarino.shared.components.CustomButtonType
import com.drarino.shared.navigation.Screen
import com.drarino.shared.theme.DrarinoTheme
import com.drarino.shared.theme.typography
import com.drarino.shared.util.NavEvent

import io.sentry.compose.SentryTraced

import kotlinx.coroutines.launch

/**
 * Entry composable for the route. Within this file, onNavigate and onPopBackStack are never called
 * directly; they are only handed to the launched effect closure, so back and home taps in the form
 * reach navigation only through the view model and that closure.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun TransferScheduledMobile365AccountScreen(
    onNavigate: (NavEvent.Navigate) -> Unit = {},
    onPopBackStack: (NavEvent.PopBackStack) -> Unit = {},
    model: Transfer365AccountViewModel = hiltViewModel()
) {
    // Traces the composition under the route's base route string, so the trace name follows
    // Screen's route rather than this function's name.
    SentryTraced(Screen.TransferScheduledMobile365AccountScreen.baseRoute) {
        // The constant key true means the effect starts once when this enters composition and is
        // not restarted on recomposition; it is only cancelled and relaunched if the screen leaves
        // and re-enters composition.
        LaunchedEffect(
            true,
            Transfer365AccountScreenTransferScheduledMobile365AccountScreenClosure3x1(
                model,
                onNavigate,
                onPopBackStack
            )
        )

        // Passes the screen's model explicitly, so the form and the dialog below read the same
        // instance instead of relying on the form's hiltViewModel default.
        SmartAdd365AccountContent(model)

        // The dialog is composed only while isActive is true; the same state object is also passed
        // in as openDialogCustom.
        if (model.uiState.openDialog.isActive.value) {
            CustomDialog(
                title = stringResource(id = model.uiState.openDialog.titleResource),
                message = stringResource(id = model.uiState.openDialog.descriptionResource).ifEmpty {
                    // When the description resource resolves to an empty string, the dialog falls
                    // back to the plain description text held in state, which lets messages that
                    // have no string resource still be shown.
                    model.uiState.openDialog.description
                },
                positiveButtonText = stringResource(id = model.uiState.openDialog.positiveResource),
                negativeButtonText = stringResource(id = model.uiState.openDialog.negativeResource),
                onNegativeAction = model.uiState.openDialog.negativeAction,
                onDismiss = model.uiState.openDialog.dismissAction,
                openDialogCustom = model.uiState.openDialog.isActive
            )
        }

        // Composed after the form and the dialog, and shown according to uiState.isLoading.
        LoadingIndicator(isLoading = model.uiState.isLoading)
    }
}

/**
 * Lays out the form as a back bar, a weighted scrolling column of inputs, then a divider and the
 * continue button at the bottom; it holds no form data itself, only focus, scroll and the divider
 * position.
 */
@Composable
fun SmartAdd365AccountContent(model: Transfer365AccountViewModel = hiltViewModel()) {
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    // Kept as a MutableState object rather than only through the delegate, so the scroll coroutine
    // can be given the holder and read the latest divider position when it runs instead of a value
    // captured at launch.
    val scrollToPositionState = remember { mutableStateOf(0f) }
    var scrollToPosition by scrollToPositionState
    Column(
        modifier = Modifier.background(color = DrarinoTheme.colors.background)
    ) {
        // Back and home taps are routed to the view model as events rather than popping the stack
        // here.
        TopNavBar(
            onClickBackHandler = {
                model.onUIEvent(Transfer365AccountViewModel.UIEvent.OnNavigateBack)
            },
            onClickIconHandler = {
                model.onUIEvent(Transfer365AccountViewModel.UIEvent.OnNavigateHome)
            }
        )

        // SpaceBetween together with the 0.9 weight on the inner column keeps the divider and
        // button at the bottom while only the inputs scroll.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = DrarinoTheme.colors.background)
                .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Only this column scrolls; scrollState is the same one the phone-field coroutine
            // drives.
            Column(modifier = Modifier.weight(0.9f).verticalScroll(scrollState)) {
                Text(
                    modifier = Modifier.padding(top = 32.dp, bottom = 24.dp),
                    text = stringResource(id = model.uiState.screenTitle),
                    color = DrarinoTheme.colors.labelText,
                    style = typography.h6.copy(
                        fontWeight = FontWeight.SemiBold
                    )
                )

                // The subtitle appears only when the transfer type equals SmartToMobile's id; any
                // other type shows just the title.
                if (model.transferType == SmartTransferTypes.SmartToMobile.id) {
                    Text(
                        modifier = Modifier.padding(bottom = 16.dp),
                        text = stringResource(id = model.uiState.screenSubtitle),
                        color = DrarinoTheme.colors.subTitleText,
                        style = typography.subtitle1.copy(
                            fontWeight = FontWeight.SemiBold
                        )
                    )
                }

                // Each keystroke is first passed through validateName with the "NAME" tag and only
                // the returned value is sent, so the state holds the filtered text, not the raw
                // input. Next moves focus to the field below.
                CustomOutlinedTextField(
                    input = model.uiState.names,
                    label = stringResource(id = R.string.names),
                    placeHolder = stringResource(id = R.string.names),
                    isError = model.uiState.namesError.first,
                    textError = stringResource(model.uiState.namesError.second),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onNext = {
                        focusManager.moveFocus(FocusDirection.Down)
                    }),
                    onValueChange = {
                        val validName = model.validateName(it, "NAME")
                        model.onUIEvent(Transfer365AccountViewModel.UIEvent.OnNamesChanged(validName))
                    },
                    onFocusLost = {
                        model.onUIEvent(Transfer365AccountViewModel.UIEvent.OnValidateNameLength)
                    }
                )

                // Same flow as the names field, but with the "LAST_NAME" tag and the
                // OnLastNamesChanged event. It reads namesError for its error flag and message.
                CustomOutlinedTextField(
                    modifier = Modifier.padding(top = 16.dp),
                    input = model.uiState.lastNames,
                    label = stringResource(id = R.string.last_names),
                    placeHolder = stringResource(id = R.string.last_names),
                    isError = model.uiState.namesError.first,
                    textError = stringResource(model.uiState.namesError.second),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(onNext = {
                        focusManager.moveFocus(FocusDirection.Down)
                    }),
                    isOnFocusLost = true,
                    onValueChange = {
                        val validName = model.validateName(it, "LAST_NAME")
                        model.onUIEvent(Transfer365AccountViewModel.UIEvent.OnLastNamesChanged(validName))
                    }
                )

                // Combines document type selection and number entry. With no document selected,
                // the selected option and the error argument fall back to empty strings. Losing
                // focus sends OnValidateDocument.
                CustomDropdownTextField(
                    modifier = Modifier.padding(top = 8.dp),
                    input = model.uiState.documentNumber,
                    selectedOption = model.uiState.document?.descripcion ?: "",
                    label = stringResource(id = R.string.document),
                    placeHolder = if (model.uiState.document?.descripcion != "Carnet Residente") {
                        // The placeholder comes from the document's formato for every type except
                        // the one described as "Carnet Residente", which gets none. With no
                        // document, description is null, so this branch runs with an empty format.
                        formatDocumentPlaceholder(model.uiState.document?.formato ?: "")
                    } else "",
                    errorText = stringResource(
                        id = model.uiState.personalIdError.second,
                        model.uiState.document?.descripcion ?: ""
                    ),
                    isError = model.uiState.personalIdError.first,
                    visualTransformation = if (!model.uiState.document?.formato.isNullOrBlank()) {
                        // The mask is built only when formato is non-blank; the guard matters
                        // because last() would throw NoSuchElementException on an empty string.
                        // The format's last character is passed as the second argument; for a
                        // format such as "0000-0", that is '0'.
                        MaskVisualTransformation(
                            model.uiState.document?.formato ?: "",
                            (model.uiState.document?.formato ?: "").last()
                        )
                    } else {
                        null
                    },
                    dropdownItems = model.uiState.documentList.map { it.descripcion.orEmpty() },
                    onValueChange = {
                        model.onUIEvent(Transfer365AccountViewModel.UIEvent.OnDocumentChanged(it))
                    },
                    onOptionSelected = { documentType, _ ->
                        model.onUIEvent(Transfer365AccountViewModel.UIEvent.OnDocumentTypeSelected(documentType))
                    },
                    onFocusLost = {
                        model.onUIEvent(Transfer365AccountViewModel.UIEvent.OnValidateDocument)
                    }
                )

                // Bank names that are null become empty strings in the list. The selection is sent
                // by its text, and the second callback argument is ignored.
                CustomDropdown(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .wrapContentSize(Alignment.TopStart)
                        .focusable(false),
                    dropdownItems = model.uiState.bankList.map { it.name.orEmpty() },
                    selectedOption = model.uiState.bank?.name ?: "",
                    onOptionSelected = { valueSelected, _ ->
                        model.onUIEvent(Transfer365AccountViewModel.UIEvent.OnBankSelected(valueSelected))
                    },
                    label = stringResource(id = R.string.destination_bank),
                    placeHolder = stringResource(id = R.string.select)
                )

                // The account type list may contain null entries; each one, and each null
                // description, appears as an empty string. The label resource comes from state, so
                // it can change with the transfer.
                CustomDropdown(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .wrapContentSize(Alignment.TopStart)
                        .focusable(false),
                    dropdownItems = model.uiState.accountTypeList.map { it?.description.orEmpty() },
                    selectedOption = model.uiState.type?.description ?: "",
                    onOptionSelected = { valueSelected, _ ->
                        model.onUIEvent(Transfer365AccountViewModel.UIEvent.OnAccountTypeSelected(valueSelected))
                    },
                    label = stringResource(id = model.uiState.typeAccountLabel),
                    placeHolder = stringResource(id = R.string.select)
                )

                // Uses the numeric keyboard and is the last input, so Done clears focus instead of
                // moving it. OnValidatePhoneNumber is sent when focus is lost, and the error
                // message is fixed rather than taken from state.
                CustomOutlinedTextField(
                    modifier = Modifier.padding(top = 8.dp),
                    input = model.uiState.phoneNumber,
                    label = stringResource(id = R.string.phone_number),
                    placeHolder = stringResource(id = R.string.smart_job_phone_placeholder),
                    isError = model.uiState.isPhoneNumberError,
                    textError = stringResource(R.string.send_mobile_scheduled_transfer_365_phone_number_error),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = {
                        focusManager.clearFocus()
                    }),
                    onValueChange = {
                        model.onUIEvent(Transfer365AccountViewModel.UIEvent.OnPhoneChanged(it))
                    },
                    onFocusLost = {
                        model.onUIEvent(Transfer365AccountViewModel.UIEvent.OnValidatePhoneNumber)
                    },
                    onFocusChanged = { isFocused ->
                        if (isFocused) {
                            // Scrolls towards the divider position once the phone field gains focus
                            coroutineScope.launch(
                                block = Transfer365AccountScreenSmartAdd365AccountContentClosure1x3x1x17x1(
                                    scrollState,
                                    scrollToPositionState
                                )
                            )
                        }
                    }
                )
            }

            // Placed outside the scrolling column, so its recorded y is measured in pixels within
            // the non-scrolling parent. It is rewritten after each layout pass, which keeps the
            // value current when the weighted column's size changes.
            Divider(
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        // Obtiene la posición relativa verticalmente en el contenedor (Column)
                        scrollToPosition = coordinates.positionInParent().y
                    }
                    .height(24.dp)
            )

            // Enabled only when uiState.enableButton is true; a tap sends OnContinueClick, and any
            // further action is left to the view model.
            CustomButton(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .height(48.dp)
                    .fillMaxWidth(),
                type = CustomButtonType.PrimaryPrimary,
                text = stringResource(R.string.button_continue),
                enabled = model.uiState.enableButton,
                onClick = {
                    model.onUIEvent(Transfer365AccountViewModel.UIEvent.OnContinueClick)
                }
            )
        }
    }
}
