package com.drarino.drarino.presentation.ui.smart.transfer

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.drarino.drarino.R

/** The body of the amount screens: origin and destination, amount, reason, the transfer and its result. */
@Composable
internal fun TransferAmountContent(
    viewModel: TransferAmountViewModel,
    extra: @Composable () -> Unit = {},
) {
    val state = viewModel.uiState
    val onEvent = viewModel::onUIEvent
    TransferForm(
        title = stringResource(R.string.xfer_amount_title),
        viewModel = viewModel,
        isLoading = state.isLoading,
        onBack = { onEvent(TransferAmountViewModel.UIEvent.OnNavigateBack) },
    ) {
        Text(stringResource(R.string.xfer_origin, viewModel.origin.ibanNumber ?: viewModel.origin.accountNumber.orEmpty()))
        Text(stringResource(R.string.xfer_destiny, viewModel.destinationAccount))
        TransferFormField(
            value = state.amount,
            label = stringResource(R.string.xfer_amount),
            error = if (state.amountError) stringResource(R.string.xfer_amount_error) else null,
        ) { onEvent(TransferAmountViewModel.UIEvent.OnAmountChanged(it)) }
        TransferFormField(value = state.reason, label = stringResource(R.string.xfer_reason)) {
            onEvent(TransferAmountViewModel.UIEvent.OnReasonChanged(it))
        }
        state.message?.let { Text(it) }
        val reference = state.referenceNumber
        if (reference == null) {
            TransferButton(stringResource(R.string.xfer_transfer), enable = !state.isLoading) {
                onEvent(TransferAmountViewModel.UIEvent.OnTransferClick)
            }
        } else {
            Text(stringResource(R.string.xfer_success, reference))
            TransferButton(stringResource(R.string.xfer_finish)) { onEvent(TransferAmountViewModel.UIEvent.OnNavigateBack) }
        }
        extra()
    }
}
