/*
 * Draws the IBAN registration form by hand, not through TransferForm, and sends every change as a
 * UIEvent to SmartTransferRegisterIbanViewModel. The user types the IBAN digits and validates
 * them, then fills the document number and, optionally, a favourite name. The continue button only
 * becomes active when the view model's enableButton is set and nothing is loading. Errors, the
 * account detail and a loading caption are all shown inline as text beneath the fields.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.iban.register

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomButtonType
import com.drarino.drarino.presentation.uielement.TopNavBar
import com.drarino.shared.theme.DrarinoTheme
import com.drarino.shared.util.NavEvent

/** Registering an IBAN account: the number is validated with the bank, then saved. */
@Composable
fun SmartTransferRegisterIbanScreen(
    onBackClick: (NavEvent.PopBackStack) -> Unit = {},
    onNavigate: (NavEvent.Navigate) -> Unit = {},
    viewModel: SmartTransferRegisterIbanViewModel = hiltViewModel(),
) {
    // Only navigation is wired on entry; nothing is requested until the user validates.
    LaunchedEffect(key1 = true) {
        viewModel.executeNavigation(onNavigate = onNavigate, onPopBackStack = onBackClick)
    }
    val state = viewModel.uiState
    Column(modifier = Modifier.fillMaxSize().background(DrarinoTheme.colors.background)) {
        // Both the back arrow and the home icon send OnNavigateBack, which pops to the view
        // model's previous screen.
        TopNavBar(
            onClickBackHandler = { viewModel.onUIEvent(SmartTransferRegisterIbanViewModel.UIEvent.OnNavigateBack) },
            onClickIconHandler = { viewModel.onUIEvent(SmartTransferRegisterIbanViewModel.UIEvent.OnNavigateBack) },
        )
        Column(modifier = Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
            Text(stringResource(R.string.smart_transfers_register_iban_title), color = DrarinoTheme.colors.labelText)
            // The value is the view model's cleaned text, so letters and extra digits vanish as
            // they are typed. The field turns red for either the length error or an error from the
            // backend.
            OutlinedTextField(
                value = state.ibanAccountNumber,
                onValueChange = { viewModel.onUIEvent(SmartTransferRegisterIbanViewModel.UIEvent.OnIbanAccountChanged(it)) },
                label = { Text(stringResource(R.string.smart_transfers_iban_number)) },
                isError = state.ibanAccountError.first || state.isError.first,
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            )
            // ibanAccountError holds a string resource id and isError a ready text; each shows
            // only while its flag is set.
            if (state.ibanAccountError.first) Text(stringResource(state.ibanAccountError.second))
            if (state.isError.first) Text(state.isError.second)
            // accountDetail shows only when set, and every IBAN change clears it.
            state.accountDetail?.let { Text(it, modifier = Modifier.padding(top = 8.dp)) }
            // Validation is disabled during loading, so a second request is not started while one
            // is pending.
            CustomButton(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                type = CustomButtonType.PrimarySecondary,
                text = stringResource(R.string.smart_transfers_validate),
                enable = !state.isLoading.first,
                onClick = { viewModel.onUIEvent(SmartTransferRegisterIbanViewModel.UIEvent.OnValidateIban) },
            )
            // The document number is stored as typed, with no filtering.
            OutlinedTextField(
                value = state.documentNumber,
                onValueChange = { viewModel.onUIEvent(SmartTransferRegisterIbanViewModel.UIEvent.OnDocumentNumberChanged(it)) },
                label = { Text(stringResource(R.string.smart_transfers_document_number)) },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = state.addFavorite,
                    onCheckedChange = { viewModel.onUIEvent(SmartTransferRegisterIbanViewModel.UIEvent.OnAddFavoriteChanged(it)) },
                )
                Text(stringResource(R.string.smart_transfers_add_favorite))
            }
            // The nickname field exists only while the favourite box is ticked; unticking keeps
            // the typed name in state.
            if (state.addFavorite) {
                OutlinedTextField(
                    value = state.favoriteName,
                    onValueChange = { viewModel.onUIEvent(SmartTransferRegisterIbanViewModel.UIEvent.OnFavoriteNameChanged(it)) },
                    label = { Text(stringResource(R.string.smart_transfers_nickname)) },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // isLoading pairs the flag with the caption's string resource, which is read only
            // while the flag is set.
            if (state.isLoading.first) {
                CircularProgressIndicator(modifier = Modifier.padding(16.dp))
                Text(stringResource(state.isLoading.second))
            }
            (state.isDialog ?: viewModel.failureDialog)?.let { dialog ->
                dialog.title?.let { Text(stringResource(it)) }
                // This is reached with state.isDialog when it is set, else with the base view
                // model's failureDialog. The title is an optional string resource, and the message
                // always shows.
                Text(dialog.message)
            }
            // Continue needs enableButton, which isFormValid recomputes on each input change, and
            // no loading; the view model checks the form again on click.
            CustomButton(
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                text = stringResource(R.string.button_continue),
                enable = state.enableButton && !state.isLoading.first,
                onClick = { viewModel.onUIEvent(SmartTransferRegisterIbanViewModel.UIEvent.OnContinueClick) },
            )
        }
    }
}
