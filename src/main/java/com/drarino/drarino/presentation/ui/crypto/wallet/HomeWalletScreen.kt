/*
 * Shows the crypto wallet from the view model's uiState: the total balance, one line per asset,
 * three period buttons and the value history for the chosen period. The start event is sent from a
 * LaunchedEffect keyed on start. Each period button sends its number of days to the view model,
 * which asks for the history again.
 */
package com.drarino.drarino.presentation.ui.crypto.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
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
import com.drarino.drarino.presentation.util.formattedCryptoAmount
import com.drarino.shared.theme.typography

@Composable
fun HomeWalletScreen(
    navController: NavHostController,
    viewModel: HomeWalletViewModel,
    start: HomeWalletViewModel.UIEvent.OnStart,
) {
    CryptoNavigationEffect(viewModel, navController)
    LaunchedEffect(start) { viewModel.onUIEvent(start) }
    val state = viewModel.uiState
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TopNavBar(showIcon = false, onClickBackHandler = { navController.popBackStack() }, onClickIconHandler = {})
        Text(stringResource(R.string.crypto_wallet_title), style = typography.h5)
        // Before a balance has loaded, the total reads 0.0, the Double's plain toString, with no
        // currency formatting.
        Text(stringResource(R.string.crypto_wallet_total_balance, (state.totalBalanceCrypto?.globalBalance ?: 0.0).toString()))
        // Null items, or no balance at all, give an empty list and no asset lines.
        state.totalBalanceCrypto?.items.orEmpty().forEach { item ->
            Text("${item.asset}: ${item.available.formattedCryptoAmount()} (${item.balanceDollars} USD)")
        }
        Text(stringResource(R.string.crypto_wallet_history), style = typography.h6)
        Row {
            // The periods count days back from today: 7, 30 and 365. Nothing here marks which one
            // is selected.
            listOf(7L to R.string.crypto_period_week, 30L to R.string.crypto_period_month, 365L to R.string.crypto_period_year)
                .forEach { (days, label) ->
                    TextButton(onClick = { viewModel.onUIEvent(HomeWalletViewModel.UIEvent.OnPeriodSelected(days)) }) {
                        Text(stringResource(label))
                    }
                }
        }
        LazyColumn {
            // Shows one row per history point, with the date and converted balance as they come,
            // in list order.
            items(state.historicalBalanceClient) { point -> Text("${point.date}: ${point.convertedBalance}") }
        }
    }
    CryptoLoading(state.isLoading)
    CryptoDialog(viewModel.failureDialog)
}
