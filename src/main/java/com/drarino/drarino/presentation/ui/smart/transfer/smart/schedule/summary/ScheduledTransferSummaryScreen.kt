/*
 * Shows the payment about to be scheduled, built from ScheduledTransferSummaryViewModel's
 * navigation arguments, together with a confirm button. Once the view model marks the payment
 * scheduled, the whole form is swapped for a success alert that shows the correlative number. The
 * alert's button finishes the flow.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.summary

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.AlertResult
import com.drarino.drarino.presentation.ui.smart.transfer.TransferFormField
import com.drarino.drarino.presentation.ui.smart.transfer.TransferForm
import com.drarino.drarino.presentation.ui.smart.transfer.TransferOption
import com.drarino.shared.util.NavEvent

/** What will be scheduled; confirm schedules it, then finish goes home. */
@Composable
fun ScheduledTransferSummaryScreen(
    navigate: (NavEvent.Navigate) -> Unit,
    popBack: (NavEvent.PopBackStack) -> Unit,
    viewModel: ScheduledTransferSummaryViewModel = hiltViewModel(),
) {
    // Runs once per entry into composition to hook the view model's navigation events to the host
    // callbacks.
    LaunchedEffect(key1 = true) {
        viewModel.executeNavigation(onNavigate = navigate, onPopBackStack = popBack)
    }
    val state = viewModel.uiState
    val destiny = viewModel.destinyAccount
    if (state.isScheduled) {
        AlertResult(
            iconRes = R.drawable.ic_success_symbol,
            titleString = stringResource(R.string.xfer2_scheduled, state.correlativeNumber.orEmpty()),
            buttonTextRes = R.string.xfer2_finish,
            showBack = false,
            showIcon = false,
            onClickbuttonHandler = { viewModel.onUIEvent(ScheduledTransferSummaryViewModel.UIEvent.OnFinishClick) },
        )
        // Returning early keeps the form, and its confirm button, out of composition after
        // success.
        return
    }
    TransferForm(
        title = stringResource(R.string.xfer2_summary_title),
        viewModel = viewModel,
        isLoading = state.isLoading,
        onBack = { viewModel.onUIEvent(ScheduledTransferSummaryViewModel.UIEvent.OnNavigateBack) },
    ) {
        // Holder name and account number joined by a space; missing parts become empty text.
        Text(stringResource(R.string.xfer2_summary_destination, "${destiny.titularName.orEmpty()} ${destiny.accountNumber.orEmpty()}"))
        Text(stringResource(R.string.xfer2_summary_amount, destiny.amount?.toString().orEmpty()))
        Text(destiny.reason.orEmpty())
        // Recurrence and end date appear only for recurrent payments, matching what the view model
        // sends.
        if (viewModel.isRecurrence) {
            Text(stringResource(R.string.xfer2_summary_recurrence, viewModel.recurrence.orEmpty(), viewModel.endDate.orEmpty()))
        }
        Text(stringResource(R.string.xfer2_summary_schedule, viewModel.schedule.orEmpty()))
        state.message?.let { Text(it) }
        // Disabled while a request is loading; the view model also ignores confirms after success.
        TransferOption(stringResource(R.string.xfer2_confirm), enabled = !state.isLoading) {
            viewModel.onUIEvent(ScheduledTransferSummaryViewModel.UIEvent.OnConfirmClick)
        }
    }
}
