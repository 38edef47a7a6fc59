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
    LaunchedEffect(start) { viewModel.onUIEvent(start) }
    val state = viewModel.uiState
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TopNavBar(showIcon = false, onClickBackHandler = { navController.popBackStack() }, onClickIconHandler = {})
        Text(stringResource(R.string.crypto_send_address_title, start.asset), style = typography.h5)
        Text(start.destinationAddress)
        Text(stringResource(R.string.crypto_send_available, state.availableBalance.formattedCryptoAmount()))
        OutlinedTextField(
            value = state.amountText,
            onValueChange = { viewModel.onUIEvent(CryptoSendAmountViewModel.UIEvent.OnAmountChange(it)) },
            label = { Text(stringResource(R.string.crypto_send_amount_label)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            isError = state.isError,
            modifier = Modifier.fillMaxWidth(),
        )
        if (state.isError) Text(stringResource(R.string.crypto_send_insufficient))
        if (state.showError) Text(stringResource(R.string.crypto_send_commission_error))
        state.transferFee?.let {
            Text(stringResource(R.string.crypto_send_commission, it.transferFee.totalFee.formattedCryptoAmount(), state.totalToSend.formattedCryptoAmount()))
        }
        CustomButton(
            text = stringResource(R.string.crypto_send_calculate),
            enable = state.sendCryptoAmount > 0.0 && !state.isFeeReady,
            onClick = { viewModel.onUIEvent(CryptoSendAmountViewModel.UIEvent.OnCalculateCommission) },
        )
        CustomButton(
            text = stringResource(R.string.crypto_send_button),
            enable = state.transferCommission != null && state.transferStatus != TransferStatus.SUCCESS,
            onClick = { viewModel.onUIEvent(CryptoSendAmountViewModel.UIEvent.OnSend) },
        )
        when (state.transferStatus) {
            TransferStatus.SUCCESS -> {
                Text(stringResource(R.string.crypto_send_success, state.sysdeTransactionNumber))
                CustomButton(
                    text = stringResource(R.string.crypto_send_release),
                    enable = state.releaseResponse == null,
                    onClick = { viewModel.onUIEvent(CryptoSendAmountViewModel.UIEvent.OnRelease) },
                )
                state.releaseResponse?.userResponse?.let { Text(it) }
            }
            TransferStatus.FAILED -> Text(stringResource(R.string.crypto_send_failed))
            TransferStatus.ERROR -> Text(stringResource(R.string.crypto_send_error))
            else -> Unit
        }
        if (state.statusMessage.isNotEmpty()) Text(state.statusMessage)
    }
    CryptoLoading(state.isLoading)
    CryptoDialog(viewModel.failureDialog)
}
