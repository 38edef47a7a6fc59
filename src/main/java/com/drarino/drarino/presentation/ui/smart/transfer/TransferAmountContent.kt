/*
 * Renders the body shared by the amount screens from a TransferAmountViewModel. It reads uiState,
 * sends every user action back as a UIEvent, and switches to a success alert once the transfer has
 * a reference number. The form sits inside TransferForm, and callers can append their own content
 * through extra, which is drawn after the transfer button.
 */
package com.drarino.drarino.presentation.ui.smart.transfer

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.AlertResult
import com.drarino.drarino.presentation.uielement.CustomLabelDescColumn

/** The body of the amount screens: origin and destination, amount, reason, the transfer and its result. */
@Composable
internal fun TransferAmountContent(
    viewModel: TransferAmountViewModel,
    extra: @Composable () -> Unit = {},
) {
    val state = viewModel.uiState
    val onEvent = viewModel::onUIEvent
    // Any non-null referenceNumber, even an empty one from a reply without a reference, replaces
    // the whole form with the success alert; the early return keeps the form from drawing beneath
    // it.
    state.referenceNumber?.let { reference ->
        AlertResult(
            iconRes = R.drawable.ic_success_symbol,
            titleString = stringResource(R.string.xfer_success, reference),
            buttonTextRes = R.string.xfer_finish,
            showBack = false,
            showIcon = false,
            onClickbuttonHandler = { onEvent(TransferAmountViewModel.UIEvent.OnNavigateBack) },
        )
        return
    }
    TransferForm(
        title = stringResource(R.string.xfer_amount_title),
        viewModel = viewModel,
        isLoading = state.isLoading,
        onBack = { onEvent(TransferAmountViewModel.UIEvent.OnNavigateBack) },
    ) {
        // The origin shows its IBAN when present, else its account number, else nothing.
        CustomLabelDescColumn(
            label = stringResource(R.string.xfer_origin),
            desc = viewModel.origin.ibanNumber ?: viewModel.origin.accountNumber.orEmpty(),
        )
        CustomLabelDescColumn(label = stringResource(R.string.xfer_destiny), desc = viewModel.destinationAccount)
        // The error text appears only while amountError is set; typing a new amount clears it in
        // the view model.
        TransferFormField(
            value = state.amount,
            label = stringResource(R.string.xfer_amount),
            error = if (state.amountError) stringResource(R.string.xfer_amount_error) else null,
        ) { onEvent(TransferAmountViewModel.UIEvent.OnAmountChanged(it)) }
        TransferFormField(value = state.reason, label = stringResource(R.string.xfer_reason)) {
            onEvent(TransferAmountViewModel.UIEvent.OnReasonChanged(it))
        }
        state.message?.let { Text(it) }
        // Disabled while isLoading is set, so repeat taps do not start another transfer while one
        // runs.
        TransferButton(stringResource(R.string.xfer_transfer), enable = !state.isLoading) {
            onEvent(TransferAmountViewModel.UIEvent.OnTransferClick)
        }
        extra()
    }
}
