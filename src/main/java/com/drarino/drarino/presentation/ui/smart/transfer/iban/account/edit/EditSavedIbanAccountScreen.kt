/*
 * Draws the form for one saved IBAN account: its number as plain text, an editable name with its
 * error message, a favourite checkbox, and save and delete buttons. Every action goes straight to
 * EditSavedIbanAccountViewModel. The launched effect wires its pop and pop-and-navigate events
 * before calling loadAccount.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.iban.account.edit

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.smart.transfer.TransferButton
import com.drarino.drarino.presentation.ui.smart.transfer.TransferFormField
import com.drarino.drarino.presentation.ui.smart.transfer.TransferForm
import com.drarino.shared.util.NavEvent

@Composable
fun EditSavedIbanAccountScreen(
    onBackClick: (NavEvent.PopBackStack) -> Unit = {},
    onNavigate: (NavEvent.PopAndNavigate) -> Unit = {},
    viewModel: EditSavedIbanAccountViewModel = hiltViewModel(),
) {
    LaunchedEffect(key1 = true) {
        viewModel.executeNavigation(onPopBackStack = onBackClick, onPopAndNavigate = onNavigate)
        viewModel.loadAccount()
    }
    val state = viewModel.uiState
    TransferForm(
        title = stringResource(R.string.xfer_edit_iban_title),
        viewModel = viewModel,
        isLoading = state.isLoading,
        onBack = viewModel::onNavigateBack,
    ) {
        // The account number is shown read-only; only the name and favourite flag are editable
        // here.
        Text(state.accountNumber)
        TransferFormField(
            value = state.name,
            label = stringResource(R.string.xfer_account_name),
            error = if (state.nameError) stringResource(R.string.xfer_name_error) else null,
            onValueChange = viewModel::onNameChanged,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = state.isFavorite, onCheckedChange = viewModel::onFavoriteChanged)
            Text(stringResource(R.string.xfer_favorite))
        }
        // Both buttons are disabled while isLoading is set, so neither can be tapped while a
        // request is shown as loading.
        TransferButton(stringResource(R.string.xfer_save), enable = !state.isLoading) { viewModel.onSaveClick() }
        TransferButton(stringResource(R.string.xfer_delete), enable = !state.isLoading, primary = false) { viewModel.onDeleteClick() }
    }
}
