/*
 * Shows the address for receiving an asset on a network, using the shared crypto parts for
 * navigation, spinner and failure dialog. The start event carries the asset and network, and the
 * view model fetches the address into uiState.qrUrl. The screen renders that address as selectable
 * text.
 */
package com.drarino.drarino.presentation.ui.crypto.receive.cryptoaddress

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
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
import com.drarino.drarino.presentation.uielement.TopNavBar
import com.drarino.shared.theme.typography

@Composable
fun CryptoReceiveAddressScreen(
    navController: NavHostController,
    viewModel: CryptoReceiveAddressViewModel,
    start: CryptoReceiveAddressViewModel.UIEvent.OnStart,
) {
    CryptoNavigationEffect(viewModel, navController)
    // OnStart is a data class, so the fetch reruns only when the start values change.
    LaunchedEffect(start) { viewModel.onUIEvent(start) }
    val state = viewModel.uiState
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TopNavBar(showIcon = false, onClickBackHandler = { navController.popBackStack() }, onClickIconHandler = {})
        // The asset and network are empty strings until OnStart has been handled.
        Text(stringResource(R.string.crypto_receive_title, state.asset), style = typography.h5)
        Text(stringResource(R.string.crypto_receive_address, state.cryptoNetwork))
        // SelectionContainer lets the user select and copy the address. It shows empty text until
        // the address arrives or when the fetch returns none.
        SelectionContainer { Text(state.qrUrl.orEmpty(), style = typography.h6) }
    }
    CryptoLoading(state.isLoading)
    CryptoDialog(viewModel.failureDialog)
}
