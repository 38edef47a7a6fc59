/*
 * Builds the form screen for scheduling a card payment transfer: names, last names, document type
 * and number, destination bank, card number and destination email, with a continue button below.
 * The screen keeps no form values of its own: every field reads from viewModel.uiState, and every
 * edit, selection, focus loss or click goes back as a CardPaymentViewModel.UIEvent through
 * viewModel.onUIEvent. Validation runs in two ways. The name fields pass input through
 * viewModel.validateName before sending it, and the document, card number and email fields send a
 * validate event when they lose focus. A LaunchedEffect starts once with a block built from the
 * view model and the two navigation callbacks.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.cardpayment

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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.domain.model.security.CatalogDocument
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomDropdown
import com.drarino.drarino.presentation.uielement.CustomDropdownTextField
import com.drarino.drarino.presentation.uielement.CustomOutlinedTextField
import com.drarino.drarino.presentation.uielement.LoadingIndicator
import com.drarino.drarino.presentation.uielement.TopNavBar
import com.drarino.drarino.presentation.util.formatDocumentPlaceholder
import com.drarino.drarino.presentation.util.transformation.MaskVisualTransformation
import com.drarino.shared.components.CustomButton
import com.drarino.shared.components.CustomButtonType
import com.drarino.shared.navigation.Screen
import com.drarino.shared.theme.DrarinoTheme
import com.drarino.shared.util.NavEvent
import io.sentry.compose.SentryTraced

/**
 * The navigation callbacks default to no-op lambdas, and the code here passes them only to the
 * LaunchedEffect block. hiltViewModel() scopes the default view model to the current navigation
 * back stack entry, so recomposition reuses the same instance.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
@Composable
fun CardPaymentScreen(
    onNavigate: (NavEvent.Navigate) -> Unit = {},
    onPopBackStack: (NavEvent.PopBackStack) -> Unit = {},
    viewModel: CardPaymentViewModel = hiltViewModel()
) {
    // The focus manager is used by the IME actions below. Next moves focus down to the following
    // field, and Done clears focus entirely.
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()
    // Holds the y offset of the trailing Divider inside the scrollable column, rewritten on every
    // layout pass. remember keeps it across recompositions but not across configuration changes.
    var scrollToPosition by remember { mutableStateOf(0f) }

    // The Sentry trace for this content is tagged with the screen's base route, so it is named
    // after this screen.
    SentryTraced(tag = Screen.CardPaymentScreen.baseRoute) {
        // The key is the constant true, so the effect starts once when the screen enters
        // composition and is not restarted by recomposition. It is cancelled when the screen
        // leaves composition.
        LaunchedEffect(
            key1 = true,
            block = CardPaymentScreenCardPaymentScreenClosure3x1(viewModel, onNavigate, onPopBackStack)
        )
        // The indicator is a sibling of the form column, not a child of it, and it is driven only
        // by uiState.isLoading.
        LoadingIndicator(isLoading = viewModel.uiState.isLoading)
        Column(modifier = Modifier.background(DrarinoTheme.colors.background)) {
            // Both the back and home icons only send events. The view model decides what
            // navigation follows.
            TopNavBar(
                onClickBackHandler = { viewModel.onUIEvent(CardPaymentViewModel.UIEvent.OnNavigateBack) },
                onClickIconHandler = { viewModel.onUIEvent(CardPaymentViewModel.UIEvent.OnNavigateHome) }
            )
            // Bottom and side padding apply to the form and the button alike. SpaceBetween keeps
            // the button at the bottom when the scroll area does not fill the height.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = DrarinoTheme.colors.background)
                    .padding(bottom = 24.dp, end = 16.dp, start = 16.dp),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                // The button below has no weight, so this weighted column takes all the height the
                // button leaves over. The fields scroll inside it while the button stays pinned
                // underneath.
                Column(
                    modifier = Modifier
                        .weight(0.9f)
                        .verticalScroll(scrollState)
                ) {
                    Text(
                        modifier = Modifier.padding(top = 32.dp, bottom = 24.dp),
                        text = stringResource(R.string.smart_card_payment_schedule_transfer_title),
                        color = DrarinoTheme.colors.labelText
                    )

                    // Each keystroke is passed through validateName with the "NAME" tag, and the
                    // returned value is what gets sent and shown. Typed text can therefore be
                    // reshaped before it reaches the state. namesError is a pair: first is the
                    // error flag, second is the string resource id of the message.
                    CustomOutlinedTextField(
                        label = stringResource(R.string.names),
                        input = viewModel.uiState.names,
                        textError = stringResource(viewModel.uiState.namesError.second),
                        isError = viewModel.uiState.namesError.first,
                        onValueChange = { name ->
                            viewModel.onUIEvent(
                                CardPaymentViewModel.UIEvent.OnNamesChanged(
                                    viewModel.validateName(
                                        name,
                                        "NAME"
                                    )
                                )
                            )
                        },
                        onFocusLost = {},
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(
                            onNext = {
                                focusManager.moveFocus(FocusDirection.Down)
                            }
                        ),
                        placeHolder = stringResource(R.string.names)
                    )

                    // Works like the names field but uses the "LAST_NAME" tag. It also displays
                    // namesError for its flag and message, so both fields show the same error
                    // state.
                    CustomOutlinedTextField(
                        modifier = Modifier.padding(top = 16.dp),
                        label = stringResource(R.string.last_names),
                        input = viewModel.uiState.lastNames,
                        textError = stringResource(viewModel.uiState.namesError.second),
                        isError = viewModel.uiState.namesError.first,
                        placeHolder = stringResource(R.string.last_names),
                        onValueChange = { lastName ->
                            viewModel.onUIEvent(
                                CardPaymentViewModel.UIEvent.OnLastNamesChanged(
                                    viewModel.validateName(
                                        lastName,
                                        "LAST_NAME"
                                    )
                                )
                            )
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(
                            onNext = {
                                focusManager.moveFocus(FocusDirection.Down)
                            }
                        )
                    )
                    // The placeholder is empty when the selected document's description is "DUI".
                    // Otherwise it is built from the document's formato, with an empty format when
                    // no document is selected. The error message resource is formatted with the
                    // document description as its argument. Selection sends only the chosen
                    // description string and ignores the index, so the view model has to map it
                    // back to a CatalogDocument.
                    CustomDropdownTextField(
                        modifier = Modifier.padding(top = 8.dp),
                        label = stringResource(R.string.document),
                        input = viewModel.uiState.documentNumber,
                        placeHolder = if (viewModel.uiState.document?.descripcion == "DUI") "" else formatDocumentPlaceholder(
                            viewModel.uiState.document?.formato ?: ""
                        ),
                        isError = viewModel.uiState.personalIdError.first,
                        errorText = stringResource(
                            viewModel.uiState.personalIdError.second,
                            viewModel.uiState.document?.descripcion ?: ""
                        ),
                        onValueChange = {
                            viewModel.onUIEvent(CardPaymentViewModel.UIEvent.OnDocumentChanged(it))
                        },
                        onOptionSelected = { selectedValue, _ ->
                            viewModel.onUIEvent(CardPaymentViewModel.UIEvent.OnDocumentTypeSelected(selectedValue))
                        },
                        dropdownItems = viewModel.uiState.documentList.map { it.descripcion.orEmpty() },
                        selectedOption = viewModel.uiState.document?.descripcion.orEmpty(),
                        visualTransformation = viewModel.uiState.document?.formato.takeIf { !it.isNullOrBlank() }
                            ?.let { format ->
                                MaskVisualTransformation(
                                    keyMask = format,
                                    maskChar = format.last(),
                                )
                            },
                        onFocusLost = {
                            viewModel.onUIEvent(CardPaymentViewModel.UIEvent.OnValidateDocument)
                        }
                    )

                    // Banks with a null name are listed as empty strings, and the selection is
                    // sent back by name rather than by index. The focusable(false) modifier adds
                    // no focus target of its own.
                    CustomDropdown(
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .wrapContentSize(Alignment.TopStart)
                            .focusable(false),
                        dropdownItems = viewModel.uiState.bankList.map { c -> c.name ?: "" },
                        selectedOption = viewModel.uiState.bank?.name ?: "",
                        onOptionSelected = { valueSelected, _ ->
                            viewModel.onUIEvent(CardPaymentViewModel.UIEvent.OnBankSelected(valueSelected))
                        },
                        label = stringResource(id = R.string.destination_bank),
                        placeHolder = stringResource(id = R.string.select)
                    )

                    // Raw input is sent on every change without checking. Validation happens only
                    // when focus leaves the field, as OnValidateDestinationAccountNumber. The
                    // error text is a fixed resource, so only the flag comes from state.
                    CustomOutlinedTextField(
                        modifier = Modifier.padding(top = 16.dp),
                        label = stringResource(R.string.smart_card_payment_schedule_transfer_card_number),
                        input = viewModel.uiState.destinationAccountNumber,
                        placeHolder = stringResource(R.string.fifteen_digits_placeholder),
                        isError = viewModel.uiState.isDestinationAccountNumberError,
                        textError = stringResource(R.string.smart_card_payment_schedule_transfer_add_account_number_error),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                focusManager.clearFocus()
                            }
                        ),
                        onValueChange = { accountNumber ->
                            viewModel.onUIEvent(
                                CardPaymentViewModel.UIEvent.OnDestinationAccountNumberChanged(
                                    accountNumber
                                )
                            )
                        },
                        onFocusLost = {
                            viewModel.onUIEvent(CardPaymentViewModel.UIEvent.OnValidateDestinationAccountNumber)
                        }
                    )

                    // Each change sends the raw value. The check happens on focus loss through
                    // OnValidateDestinationEmail, and the message resource comes from
                    // destinationEmailError.second. Done clears focus, which ends editing of this
                    // field.
                    CustomOutlinedTextField(
                        modifier = Modifier.padding(top = 24.dp),
                        label = stringResource(R.string.smart_card_payment_schedule_transfer_add_destination_email_label),
                        input = viewModel.uiState.destinationEmail,
                        textError = stringResource(viewModel.uiState.destinationEmailError.second),
                        isError = viewModel.uiState.destinationEmailError.first,
                        placeHolder = stringResource(R.string.smart_card_payment_schedule_transfer_destination_email_placeholder),
                        onFocusLost = {
                            viewModel.onUIEvent(CardPaymentViewModel.UIEvent.OnValidateDestinationEmail)
                        },
                        onValueChange = { inputValue ->
                            viewModel.onUIEvent(CardPaymentViewModel.UIEvent.OnDestinationEmailValueChange(inputValue))
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                focusManager.clearFocus()
                            }
                        )
                    )

                    // Adds 24dp of trailing space at the end of the scroll content and records its
                    // y position into scrollToPosition after each layout.
                    Divider(
                        modifier = Modifier
                            .onGloballyPositioned { layoutCoordinates ->
                                scrollToPosition = layoutCoordinates.positionInParent().y
                            }
                            .height(24.dp)
                    )
                }
                // The button sits outside the scrollable column, so it stays visible at any scroll
                // offset. Whether it is enabled comes entirely from uiState.enableButton, and a
                // click only sends OnContinueClick.
                CustomButton(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .height(48.dp)
                        .fillMaxWidth(),
                    type = CustomButtonType.PrimaryPrimary,
                    text = stringResource(R.string.button_continue),
                    enabled = viewModel.uiState.enableButton,
                    onClick = { viewModel.onUIEvent(CardPaymentViewModel.UIEvent.OnContinueClick) }
                )
            }
        }
    }
}
