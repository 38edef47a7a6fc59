/*
 * Draws the amount step of sending crypto and reads everything it shows from the view model's
 * uiState. Each user action goes back to CryptoSendAmountViewModel as a UIEvent. On first
 * composition it hands the start arguments to the view model. The user then types an amount, asks
 * for the commission and sends. Once the transfer status is SUCCESS, the form gives way to a
 * result screen with an optional release button, and the loading overlay and failure dialog are
 * drawn in both branches.
 */
package com.drarino.drarino.presentation.ui.crypto.send.cryptoamount

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.drarino.data.util.catalog.TransferStatus
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.crypto.CryptoDialog
import com.drarino.drarino.presentation.ui.crypto.CryptoLoading
import com.drarino.drarino.presentation.ui.crypto.CryptoNavigationEffect
import com.drarino.drarino.presentation.uielement.AlertResult
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.TopNavBar
import com.drarino.drarino.presentation.util.formattedCryptoAmount
import com.drarino.shared.theme.typography

@Composable
fun CryptoSendAmountScreen(
    navController: NavHostController,
    viewModel: CryptoSendAmountViewModel,
    start: CryptoSendAmountViewModel.UIEvent.OnStart,
) {
    CryptoNavigationEffect(viewModel, navController)
    // Keyed on start, so OnStart runs once for a given set of arguments and runs again only if an
    // unequal start is passed. It stores the user's ids and the available balance.
    LaunchedEffect(start) { viewModel.onUIEvent(start) }
    val state = viewModel.uiState
    // On success the whole form is replaced and the function returns early, which is why the
    // loading and dialog calls are repeated inside this branch.
    if (state.transferStatus == TransferStatus.SUCCESS) {
        // A transfer the backend holds is released from here; the release's answer shows under the result.
        AlertResult(
            iconRes = R.drawable.ic_success_symbol,
            titleString = stringResource(R.string.crypto_send_success, state.sysdeTransactionNumber),
            messageString = state.releaseResponse?.userResponse.orEmpty(),
            buttonTextRes = R.string.understood,
            showBack = false,
            showIcon = false,
            onClickbuttonHandler = { navController.popBackStack() },
            showButtonTerciary = state.releaseResponse == null,
            onClickButtonTerciaryHandler = { viewModel.onUIEvent(CryptoSendAmountViewModel.UIEvent.OnRelease) },
            buttonTextTerciaryRes = R.string.crypto_send_release,
        )
        CryptoLoading(state.isLoading)
        CryptoDialog(viewModel.failureDialog)
        return
    }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TopNavBar(showIcon = false, onClickBackHandler = { navController.popBackStack() }, onClickIconHandler = {})
        // Asset and address come from the start arguments, not from the copies the view model
        // keeps.
        Text(stringResource(R.string.crypto_send_address_title, start.asset), style = typography.h5)
        Text(start.destinationAddress)
        Text(stringResource(R.string.crypto_send_available, state.availableBalance.formattedCryptoAmount()))
        // Each keystroke sends OnAmountChange, which also discards any quoted commission, so the
        // user must calculate again after editing.
        OutlinedTextField(
            value = state.amountText,
            onValueChange = { viewModel.onUIEvent(CryptoSendAmountViewModel.UIEvent.OnAmountChange(it)) },
            label = { Text(stringResource(R.string.crypto_send_amount_label)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            isError = state.isError,
            modifier = Modifier.fillMaxWidth(),
        )
        // isError is set when the amount plus the quoted fee is more than the available balance.
        if (state.isError) Text(stringResource(R.string.crypto_send_insufficient))
        if (state.showError) Text(stringResource(R.string.crypto_send_commission_error))
        // Shown once a commission is quoted. totalToSend is the amount plus the fee's totalFee, as
        // computed in validateAmountPlusFee.
        state.transferFee?.let {
            Text(stringResource(R.string.crypto_send_commission, it.transferFee.totalFee.formattedCryptoAmount(), state.totalToSend.formattedCryptoAmount()))
        }
        // Enabled for a positive amount until a quote is ready. Editing the amount resets
        // isFeeReady and enables it again.
        CustomButton(
            text = stringResource(R.string.crypto_send_calculate),
            enable = state.sendCryptoAmount > 0.0 && !state.isFeeReady,
            onClick = { viewModel.onUIEvent(CryptoSendAmountViewModel.UIEvent.OnCalculateCommission) },
        )
        // Enabled only after validateAmountPlusFee has accepted the quote, which is what sets
        // transferCommission.
        CustomButton(
            text = stringResource(R.string.crypto_send_button),
            enable = state.transferCommission != null && state.transferStatus != TransferStatus.SUCCESS,
            onClick = { viewModel.onUIEvent(CryptoSendAmountViewModel.UIEvent.OnSend) },
        )
        // Failure texts for the last transfer. A null status or any other status shows nothing.
        when (state.transferStatus) {
            TransferStatus.FAILED -> Text(stringResource(R.string.crypto_send_failed))
            TransferStatus.ERROR -> Text(stringResource(R.string.crypto_send_error))
            else -> Unit
        }
        if (state.statusMessage.isNotEmpty()) Text(state.statusMessage)
    }
    CryptoLoading(state.isLoading)
    CryptoDialog(viewModel.failureDialog)
}
