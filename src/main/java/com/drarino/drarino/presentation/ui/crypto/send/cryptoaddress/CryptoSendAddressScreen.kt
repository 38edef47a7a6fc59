/*
 * Draws the address step of sending crypto from the view model's uiState: a text field, an error
 * line, a continue button, and the loading and dialog layers. Each keystroke and the button tap go
 * to the view model as UI events, and the start event is sent once for each distinct start value.
 */
package com.drarino.drarino.presentation.ui.crypto.send.cryptoaddress

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.crypto.CryptoDialog
import com.drarino.drarino.presentation.ui.crypto.CryptoLoading
import com.drarino.drarino.presentation.ui.crypto.CryptoNavigationEffect
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.TopNavBar
import com.drarino.shared.theme.typography

@Composable
fun CryptoSendAddressScreen(
    navController: NavHostController,
    viewModel: CryptoSendAddressViewModel,
    start: CryptoSendAddressViewModel.UIEvent.OnStart,
) {
    CryptoNavigationEffect(viewModel, navController)
    // LaunchedEffect runs after the first composition, so the OnStart data reaches the view model
    // only then. A new start value, compared by data-class equality, sends it again.
    LaunchedEffect(start) { viewModel.onUIEvent(start) }
    val state = viewModel.uiState
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TopNavBar(showIcon = false, onClickBackHandler = { navController.popBackStack() }, onClickIconHandler = {})
        // Takes the asset from start rather than from the view model, whose asset is still empty
        // in the first frame, before OnStart has run.
        Text(stringResource(R.string.crypto_send_address_title, start.asset), style = typography.h5)
        OutlinedTextField(
            value = state.cryptoAddress.value,
            onValueChange = { viewModel.onUIEvent(CryptoSendAddressViewModel.UIEvent.OnAddressChange(it)) },
            label = { Text(stringResource(R.string.crypto_send_address_label)) },
            isError = state.isAddressInvalid,
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        if (state.isAddressInvalid) Text(stringResource(R.string.crypto_send_address_invalid))
        // Enabled only with a non-blank address and no request loading, so this button cannot
        // start a second validation while one is in progress.
        CustomButton(
            enable = state.cryptoAddress.value.isNotBlank() && !state.isLoading,
            onClick = { viewModel.onUIEvent(CryptoSendAddressViewModel.UIEvent.OnContinue()) },
        )
    }
    CryptoLoading(state.isLoading)
    CryptoDialog(state.continueDialog)
    // The confirm-address dialog is kept in uiState, while this error dialog comes from the base
    // view model's failureDialog.
    CryptoDialog(viewModel.failureDialog)
}
