/*
 * Renders the edit form for one favourite on top of EditFavoriteCRViewModel. The name and email
 * fields write through onNameChanged and onEmailChanged into the view model's uiState, which this
 * composable reads back on each recomposition. Save and back both leave through navigation events
 * that the view model emits and the LaunchedEffect hands to the caller's callbacks.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.favorite.account.cr

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.smart.transfer.TransferButton
import com.drarino.drarino.presentation.ui.smart.transfer.TransferFormField
import com.drarino.drarino.presentation.ui.smart.transfer.TransferForm
import com.drarino.shared.util.NavEvent

@Composable
fun EditFavoriteCRScreen(
    onNavigate: (NavEvent.Navigate) -> Unit = {},
    onBackClick: (NavEvent.PopBackStack) -> Unit = {},
    viewModel: EditFavoriteCRViewModel = hiltViewModel(),
) {
    // Keyed on the constant true, so it runs once while the screen stays in composition, not on
    // every recomposition.
    LaunchedEffect(key1 = true) { viewModel.executeNavigation(onNavigate = onNavigate, onPopBackStack = onBackClick) }
    val state = viewModel.uiState
    TransferForm(
        title = stringResource(R.string.xfer_edit_favorite),
        viewModel = viewModel,
        isLoading = state.isLoading,
        onBack = viewModel::onNavigateBack,
    ) {
        // Read-only text: it comes from the selected favourite and is empty when the route held
        // neither kind of account.
        Text(viewModel.accountNumber)
        TransferFormField(
            value = state.name,
            label = stringResource(R.string.xfer_account_name),
            error = if (state.nameError) stringResource(R.string.xfer_name_error) else null,
            onValueChange = viewModel::onNameChanged,
        )
        TransferFormField(value = state.email, label = stringResource(R.string.xfer_email), onValueChange = viewModel::onEmailChanged)
        // Disabled while a save runs, so a second tap during the request starts no second update.
        TransferButton(stringResource(R.string.xfer_save), enable = !state.isLoading) { viewModel.onSaveClick() }
    }
}
