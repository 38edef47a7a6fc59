/*
 * Sell screen for one crypto asset, driven by SellCurrencyScreenViewModel.uiState. Each amount
 * field sends its own change event, which clears the other field and fetches a new quote. The sell
 * button opens the confirmation, which freezes the quote, shows the amount to receive and a
 * countdown, and offers confirm. Once the sale status is SUCCESS, the whole screen is replaced by
 * a result alert whose button pops back.
 */
package com.drarino.drarino.presentation.ui.crypto.sell.sellcurrency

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
import com.drarino.data.util.catalog.SellStatus
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.crypto.CryptoDialog
import com.drarino.drarino.presentation.ui.crypto.CryptoLoading
import com.drarino.drarino.presentation.ui.crypto.CryptoNavigationEffect
import com.drarino.drarino.presentation.uielement.AlertResult
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.TopNavBar
import com.drarino.drarino.presentation.util.catalog.CurrencyType
import com.drarino.shared.theme.typography

/**
 * The asset in the title and the crypto field label comes from start, not from the view model.
 */
@Composable
fun SellCurrencyScreen(
    navController: NavHostController,
    viewModel: SellCurrencyScreenViewModel,
    start: SellCurrencyScreenViewModel.UIEvent.OnStart,
) {
    CryptoNavigationEffect(viewModel, navController)
    LaunchedEffect(start) { viewModel.onUIEvent(start) }
    val state = viewModel.uiState
    // During confirmation the frozen quote being confirmed is shown; otherwise the latest quote
    // for the typed amounts.
    val quote = if (state.isConfirmationBottomSheetOpen) state.pricesQuoteAndCommissions else state.pricesQuote
    // The early return means nothing below is drawn on success, including the spinner and the
    // failure dialog.
    if (state.sellHqrStatus == SellStatus.SUCCESS) {
        AlertResult(
            iconRes = R.drawable.ic_success_symbol,
            titleString = stringResource(R.string.crypto_sell_success, state.sellTransactionId.orEmpty()),
            buttonTextRes = R.string.understood,
            showBack = false,
            showIcon = false,
            onClickbuttonHandler = { navController.popBackStack() },
        )
        return
    }
    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TopNavBar(showIcon = false, onClickBackHandler = { navController.popBackStack() }, onClickIconHandler = {})
        Text(stringResource(R.string.crypto_sell_title, start.asset), style = typography.h5)
        // The banner needs both the visible flag and a message. OnCloseBanner clears both.
        if (state.isBannerVisible && state.errorBannerMessage != null) {
            Text(stringResource(state.errorBannerMessage))
        }
        // The field keeps no text of its own: each keystroke goes through the view model, which
        // replaces both amount states, and the field shows the new value.
        OutlinedTextField(
            value = state.baseAmount.value,
            onValueChange = { viewModel.onUIEvent(SellCurrencyScreenViewModel.UIEvent.OnBaseAmountChange(it)) },
            label = { Text(stringResource(R.string.crypto_sell_amount_crypto, start.asset)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = state.quoteAmount.value,
            onValueChange = { viewModel.onUIEvent(SellCurrencyScreenViewModel.UIEvent.OnQuoteAmountChange(it)) },
            label = { Text(stringResource(R.string.crypto_sell_amount_usd)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            modifier = Modifier.fillMaxWidth(),
        )
        // When there is no quote yet, no price lines are drawn. A null commission shows as empty
        // text.
        quote?.let {
            Text(stringResource(R.string.crypto_sell_price, it.price.toString()))
            Text(stringResource(R.string.crypto_sell_commission, it.comissionAmount.orEmpty()))
            Text(stringResource(R.string.crypto_sell_fees, it.totalFee.toString(), it.taxAmount.toString()))
        }
        if (!state.isConfirmationBottomSheetOpen) {
            CustomButton(
                text = stringResource(R.string.crypto_sell_button),
                enable = (state.pricesQuote?.baseAmount ?: 0.0) > 0.0 && state.baseAmount.value.isNotEmpty(),
                onClick = { viewModel.onUIEvent(SellCurrencyScreenViewModel.UIEvent.OnOpenConfirmation) },
            )
        } else {
            // Only the colón account id picks Colon. Any other id shows the dollar symbol.
            val currency = if (viewModel.idCurrencyAccount == CurrencyType.Colon.id) CurrencyType.Colon else CurrencyType.Dollar
            // A non-empty colones label wins. Otherwise the symbol is followed by the Double's
            // toString, so a net of 95.5 shows as the symbol and then 95.5, with no rounding.
            Text(stringResource(R.string.crypto_sell_receive, state.amountInColonesLabel.ifEmpty { "${currency.symbol}${state.amountInCurrency}" }))
            // The seconds left are fed by the view model's timer ticks.
            Text(stringResource(R.string.crypto_sell_time_left, state.secondsLeft))
            CustomButton(
                text = stringResource(R.string.crypto_sell_confirm),
                enable = !state.isSellInProgress && state.sellHqrStatus != SellStatus.SUCCESS,
                onClick = { viewModel.onUIEvent(SellCurrencyScreenViewModel.UIEvent.OnConfirmSell) },
            )
        }
        // Only FAILED adds text here, because SUCCESS already returned above and the other
        // statuses show nothing.
        when (state.sellHqrStatus) {
            SellStatus.FAILED -> Text(stringResource(R.string.crypto_sell_failed))
            else -> Unit
        }
    }
    // The spinner covers both the first loading and reloads of prices.
    CryptoLoading(state.isLoading || state.isReloadingPrices)
    CryptoDialog(viewModel.failureDialog)
}
