/*
 * Draws the form for a scheduled payment to another bank from OtherBanksScheduleViewModel.uiState.
 * Every edit, bank choice and click goes back as a UIEvent. A one-time effect connects navigation
 * and asks for the bank list. The banks are shown as options, and the loading flag comes from the
 * view model's query.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.otherbanks

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.smart.transfer.TransferFormField
import com.drarino.drarino.presentation.ui.smart.transfer.TransferForm
import com.drarino.drarino.presentation.ui.smart.transfer.TransferOption
import com.drarino.shared.util.NavEvent

/** Holder, bank, IBAN account and notice e-mail of a scheduled payment to another bank. */
@Composable
fun OtherBanksScheduleScreen(
    navigate: (NavEvent.Navigate) -> Unit,
    popBack: (NavEvent.PopBackStack) -> Unit,
    viewModel: OtherBanksScheduleViewModel = hiltViewModel(),
) {
    // The constant key runs this once per entry into composition, so the bank list is requested
    // once rather than on each recomposition.
    LaunchedEffect(key1 = true) {
        viewModel.executeNavigation(onNavigate = navigate, onPopBackStack = popBack)
        viewModel.onUIEvent(OtherBanksScheduleViewModel.UIEvent.OnGetBanks)
    }
    val state = viewModel.uiState
    TransferForm(
        title = stringResource(R.string.xfer2_other_banks_title),
        viewModel = viewModel,
        isLoading = state.isLoading,
        onBack = { viewModel.onUIEvent(OtherBanksScheduleViewModel.UIEvent.OnNavigateBack) },
    ) {
        TransferFormField(stringResource(R.string.xfer2_names), state.names) {
            viewModel.onUIEvent(OtherBanksScheduleViewModel.UIEvent.OnNamesChanged(it))
        }
        TransferFormField(stringResource(R.string.xfer2_last_names), state.lastNames) {
            viewModel.onUIEvent(OtherBanksScheduleViewModel.UIEvent.OnLastNamesChanged(it))
        }
        Text(stringResource(R.string.xfer2_bank))
        // One option per loaded bank, and the option whose bank equals the selected one is marked.
        // The event carries the bank object itself, not its name.
        state.bankList.forEach { bank ->
            TransferOption(bank.name.orEmpty(), selected = bank == state.bank) {
                viewModel.onUIEvent(OtherBanksScheduleViewModel.UIEvent.OnBankSelected(bank))
            }
        }
        // The IBAN error appears only when isAccountError is set, which the view model does for a
        // full-length account that fails the check.
        TransferFormField(
            stringResource(R.string.xfer2_iban),
            state.account,
            stringResource(R.string.xfer2_iban_error).takeIf { state.isAccountError },
        ) { viewModel.onUIEvent(OtherBanksScheduleViewModel.UIEvent.OnAccountChanged(it)) }
        TransferFormField(stringResource(R.string.xfer2_email), state.email) {
            viewModel.onUIEvent(OtherBanksScheduleViewModel.UIEvent.OnEmailChanged(it))
        }
        // Follows enableButton, and the view model repeats the check before navigating.
        TransferOption(stringResource(R.string.xfer2_continue), enabled = state.enableButton) {
            viewModel.onUIEvent(OtherBanksScheduleViewModel.UIEvent.OnContinueClick)
        }
    }
}
