/*
 * Shows either the amount form or, once the view model marks the transfer sent, a success result
 * whose finish button goes home. The destination account comes from the view model's navigation
 * arguments and supplies the title and a bank-and-number line. Every edit or tap becomes a
 * Transfer365AmountViewModel UIEvent.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.transfer365.amount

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

/** The amount and motive of a Transfer 365; once sent, finish goes home. */
@Composable
fun Transfer365AmountScreen(
    navigate: (NavEvent.Navigate) -> Unit,
    popBack: (NavEvent.PopBackStack) -> Unit,
    viewModel: Transfer365AmountViewModel = hiltViewModel(),
) {
    LaunchedEffect(key1 = true) {
        viewModel.executeNavigation(onNavigate = navigate, onPopBackStack = popBack)
    }
    val state = viewModel.uiState
    val destiny = viewModel.destinyAccount
    // The early return keeps the form out of composition after sending, so the send button cannot
    // be reached again.
    if (state.isSent) {
        AlertResult(
            iconRes = R.drawable.ic_success_symbol,
            title = R.string.xfer2_sent,
            buttonTextRes = R.string.xfer2_finish,
            showBack = false,
            showIcon = false,
            onClickbuttonHandler = { viewModel.onUIEvent(Transfer365AmountViewModel.UIEvent.OnFinishClick) },
        )
        return
    }
    // The title names the account by its description, or by the holder name when the description
    // is null.
    TransferForm(
        title = stringResource(R.string.xfer2_365_amount_title, destiny.description ?: destiny.titularName.orEmpty()),
        viewModel = viewModel,
        isLoading = state.isLoading,
        onBack = { viewModel.onUIEvent(Transfer365AmountViewModel.UIEvent.OnNavigateBack) },
    ) {
        Text("${destiny.destinationBankDescription.orEmpty()} ${destiny.accountNumber.orEmpty()}")
        // The amount error text appears only while isAmountError holds; an empty field shows none,
        // though the send button stays disabled.
        TransferFormField(
            stringResource(R.string.xfer2_amount),
            state.amount,
            stringResource(R.string.xfer2_amount_error).takeIf { state.isAmountError },
        ) { viewModel.onUIEvent(Transfer365AmountViewModel.UIEvent.OnAmountChanged(it)) }
        TransferFormField(stringResource(R.string.xfer2_reason), state.motive) {
            viewModel.onUIEvent(Transfer365AmountViewModel.UIEvent.OnMotiveChanged(it))
        }
        TransferOption(stringResource(R.string.xfer2_send), enabled = state.enableButton && !state.isLoading) {
            viewModel.onUIEvent(Transfer365AmountViewModel.UIEvent.OnSendClick)
        }
    }
}
