/*
 * Draws the scheduled payment's amount step from TransferScheduled365AmountViewModel: the
 * recipient's name, an amount field with its error, a reason field and a continue option. Each
 * input and click is sent as a UIEvent to onUIEvent. The view model's uiState drives what is
 * shown, including enableButton, which is derived from the amount and the reason. No loading state
 * is shown on this screen.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.amount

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

/** The amount and reason of a scheduled payment. */
@Composable
fun TransferScheduled365AmountScreen(
    navigate: (NavEvent.Navigate) -> Unit,
    popBack: (NavEvent.PopBackStack) -> Unit,
    viewModel: TransferScheduled365AmountViewModel = hiltViewModel(),
) {
    LaunchedEffect(key1 = true) {
        viewModel.executeNavigation(onNavigate = navigate, onPopBackStack = popBack)
    }
    val state = viewModel.uiState
    TransferForm(
        title = stringResource(R.string.xfer2_amount_title),
        viewModel = viewModel,
        isLoading = false,
        onBack = { viewModel.onUIEvent(TransferScheduled365AmountViewModel.UIEvent.OnNavigateBack) },
    ) {
        // Falls back to the account number only when the titular name is null; an empty titular
        // name is shown as it is.
        Text(viewModel.destinyAccount.titularName ?: viewModel.destinyAccount.accountNumber.orEmpty())
        // The error text is resolved on each recomposition but passed only while isAmountError is
        // set.
        TransferFormField(
            stringResource(R.string.xfer2_amount),
            state.amount,
            stringResource(R.string.xfer2_amount_error).takeIf { state.isAmountError },
        ) { viewModel.onUIEvent(TransferScheduled365AmountViewModel.UIEvent.OnAmountChanged(it)) }
        TransferFormField(stringResource(R.string.xfer2_reason), state.reason) {
            viewModel.onUIEvent(TransferScheduled365AmountViewModel.UIEvent.OnReasonChanged(it))
        }
        // enableButton is recomputed on each read from the current amount and reason.
        TransferOption(stringResource(R.string.xfer2_continue), enabled = state.enableButton) {
            viewModel.onUIEvent(TransferScheduled365AmountViewModel.UIEvent.OnContinueClick)
        }
    }
}
