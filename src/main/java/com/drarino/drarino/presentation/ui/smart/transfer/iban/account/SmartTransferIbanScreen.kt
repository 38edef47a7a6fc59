/*
 * Shows the saved IBAN accounts of the smart account from SmartTransferIbanViewModel, with a send
 * and an edit button for each and a register button at the end. Loading starts once, in a launched
 * effect, right after the view model's navigation events are wired to the given callbacks.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.iban.account

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.smart.transfer.TransferButton
import com.drarino.drarino.presentation.ui.smart.transfer.TransferForm
import com.drarino.shared.util.NavEvent

@Composable
fun SmartTransferIbanScreen(
    onNavigate: (NavEvent.Navigate) -> Unit = {},
    onBackClick: (NavEvent.PopBackStack) -> Unit = {},
    viewModel: SmartTransferIbanViewModel = hiltViewModel(),
) {
    LaunchedEffect(key1 = true) {
        viewModel.executeNavigation(onNavigate = onNavigate, onPopBackStack = onBackClick)
        viewModel.loadAccounts()
    }
    val state = viewModel.uiState
    TransferForm(
        title = stringResource(R.string.xfer_iban_title),
        viewModel = viewModel,
        isLoading = state.isLoading,
        onBack = viewModel::onNavigateBack,
    ) {
        // editSuccess comes from the "edit_success" argument that the register view model appends
        // when it routes back here.
        if (state.editSuccess) Text(stringResource(R.string.xfer_edit_success))
        // isLoaded keeps the empty-list text hidden until the first reply or failure, so it does
        // not flash before loading ends.
        if (state.isLoaded && state.accounts.isEmpty()) Text(stringResource(R.string.xfer_no_saved_accounts))
        state.accounts.forEach { account ->
            TransferButton(stringResource(R.string.xfer_transfer_to, account.sinpeAccount.orEmpty()), primary = false) {
                viewModel.onTransferClick(account)
            }
            Row { TransferButton(stringResource(R.string.xfer_edit), primary = false) { viewModel.onEditClick(account) } }
        }
        TransferButton(stringResource(R.string.xfer_register_iban)) { viewModel.onRegisterClick() }
    }
}
