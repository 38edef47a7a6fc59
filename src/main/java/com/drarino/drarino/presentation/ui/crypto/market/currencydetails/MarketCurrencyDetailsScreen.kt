/*
 * Shows one market coin's name, current price, price history and news, all taken from
 * MarketCurrencyDetailsViewModel.uiState. Three period buttons send OnPeriodSelected to reload the
 * history. The start event is dispatched once per distinct value, and navigation, spinner and
 * failure dialog come from the shared crypto parts.
 */
package com.drarino.drarino.presentation.ui.crypto.market.currencydetails

import androidx.compose.foundation.layout.Arrangement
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
import com.drarino.shared.theme.typography

@Composable
fun MarketCurrencyDetailsScreen(
    navController: NavHostController,
    viewModel: MarketCurrencyDetailsViewModel,
    start: MarketCurrencyDetailsViewModel.UIEvent.OnStart,
) {
    // This must be composed so that the view model's navigation requests, such as the one to the
    // maintenance screen, reach navController.
    CryptoNavigationEffect(viewModel, navController)
    // OnStart is a data class, so an equal start value on a later composition does not restart the
    // effect. A different user, brand or coin does restart it.
    LaunchedEffect(start) { viewModel.onUIEvent(start) }
    val state = viewModel.uiState
    LazyColumn(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        item {
            TopNavBar(showIcon = false, onClickBackHandler = { navController.popBackStack() }, onClickIconHandler = {})
            // The title falls back from the coin's name to its baseAsset, and to an empty string
            // when no coin is set yet.
            Text(state.selectedCryptoCoin?.name ?: state.selectedCryptoCoin?.baseAsset.orEmpty(), style = typography.h5)
            // A missing coin or price is shown as 0.0.
            Text(stringResource(R.string.crypto_market_price, (state.selectedCryptoCoin?.currentPrice ?: 0.0).toString()))
            Text(stringResource(R.string.crypto_market_price_history), style = typography.h6)
            Row {
                // Each pair is a day count and its label. The week button sends
                // OnPeriodSelected(7), for example, and the view model still asks for its fixed
                // number of data points.
                listOf(7L to R.string.crypto_period_week, 30L to R.string.crypto_period_month, 365L to R.string.crypto_period_year)
                    .forEach { (days, label) ->
                        TextButton(onClick = { viewModel.onUIEvent(MarketCurrencyDetailsViewModel.UIEvent.OnPeriodSelected(days)) }) {
                            Text(stringResource(label))
                        }
                    }
            }
        }
        // Each history point is printed as its timestamp, a colon and its price, with no
        // formatting.
        items(state.criptoHistoricalPrices) { point -> Text("${point.timestamp}: ${point.price}") }
        // The feed's own title is used as the heading when present, otherwise the generic news
        // label.
        item { Text(state.cryptoNewsFeed?.title ?: stringResource(R.string.crypto_market_news), style = typography.h6) }
        // A missing feed or result list shows no rows. Missing titles or links show as empty text.
        items(state.cryptoNewsFeed?.result.orEmpty()) { news -> Text("${news.title.orEmpty()}\n${news.link.orEmpty()}") }
    }
    CryptoLoading(state.isLoading)
    CryptoDialog(viewModel.failureDialog)
}
