/*
 * Draws the crypto account's parts of the product screen from values and callbacks passed in by
 * the caller, not from a view model instance. CryptoContent shows the global balance and each
 * asset's available amount, or a single button when there is no crypto account.
 * CryptoFooterExpanded lists the assets as buttons, followed by a short preview of the paged
 * movements and the navigation buttons. CryptoCtaFooterExpanded uses four flags to decide which
 * trade buttons appear and whether they can be pressed.
 */
package com.drarino.drarino.presentation.ui.home.product.crypto

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import com.drarino.domain.model.balance.Balance
import com.drarino.domain.model.balance.BalanceCryptoAccount
import com.drarino.domain.model.crypto.CryptoCurrencyMovement
import com.drarino.domain.model.crypto.HistoricalBalanceClient
import com.drarino.domain.model.security.ValidateUserStatus
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.home.product.ProductViewModel
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomButtonType
import com.drarino.drarino.presentation.uielement.CustomProductBackground
import com.drarino.drarino.presentation.uielement.ProductBackGroundType
import com.drarino.drarino.presentation.util.formattedCryptoAmount
import com.drarino.shared.theme.DrarinoTheme
import kotlinx.coroutines.flow.Flow

// The crypto account's pieces of the product screen: its balance, its movements and the actions
// that lead to the market, the wallet, purchase, sending, selling and receiving.

@Composable
fun CryptoContent(
    userStatus: ValidateUserStatus?,
    balanceCryptoAccount: BalanceCryptoAccount?,
    cryptoHistoricalBalance: List<HistoricalBalanceClient>,
    hasAnyPeriod: Boolean,
    isProductExpanded: Boolean,
    onNavigateClick: () -> Unit,
) {
    // Collapsed, the card leads on to the crypto account's detail.
    CustomProductBackground(
        type = ProductBackGroundType.ComplementaryTwo,
        text = if (isProductExpanded) null else stringResource(R.string.product_expand),
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 24.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(stringResource(R.string.product_crypto_title), color = DrarinoTheme.colors.labelText)
            // A null crypto account leaves nothing to show, so the balance texts are skipped and
            // onNavigateClick is the only action.
            if (balanceCryptoAccount == null) {
                CustomButton(text = stringResource(R.string.product_crypto_open_smart), onClick = onNavigateClick)
            } else {
                Text(stringResource(R.string.product_crypto_balance, balanceCryptoAccount.globalBalance.toString()), color = DrarinoTheme.colors.labelText)
                // Each asset's available amount goes through formattedCryptoAmount, while the
                // global balance above uses plain toString.
                balanceCryptoAccount.items.orEmpty().forEach { item ->
                    Text(stringResource(R.string.product_crypto_item, item.asset, item.available.formattedCryptoAmount()), color = DrarinoTheme.colors.labelText)
                }
            }
        }
    }
}

@Composable
fun CryptoHeaderExpanded(backPressed: () -> Unit) {
    CustomButton(type = CustomButtonType.PrimarySecondary, text = stringResource(R.string.product_back), onClick = backPressed)
}

@Composable
fun CryptoFooter(uiState: ProductViewModel.UIState) {
    // Counts the assets in the state's balance; a missing balance or item list counts as 0.
    Text(
        stringResource(R.string.product_crypto_assets, uiState.balance?.balanceCryptoAccount?.items?.size ?: 0),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = DrarinoTheme.colors.labelText,
    )
}

@Composable
fun CryptoFooterExpanded(
    balanceCredit: Balance?,
    userStatus: ValidateUserStatus?,
    cryptoCurrencyMovementsList: Flow<PagingData<CryptoCurrencyMovement>>,
    onRegisterAdjustCryptoHome: () -> Unit,
    onNavigateToCryptoMarket: () -> Unit,
    onNavigateToCryptoWallet: () -> Unit,
    onContinueCryptoIntroFLow: () -> Unit,
    onNavigateToCryptoMovements: () -> Unit,
    goCryptoTransactionFilter: (Any?) -> Unit,
    cryptoItem: (Any?) -> Unit,
) {
    // Reading an item by index from these paged items also lets Paging know which position was
    // reached, so further pages can load.
    val movements = cryptoCurrencyMovementsList.collectAsLazyPagingItems()
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each asset button hands its item to cryptoItem first and then calls
        // onContinueCryptoIntroFLow, so the item is already passed on before the flow continues.
        balanceCredit?.balanceCryptoAccount?.items.orEmpty().forEach { item ->
            CustomButton(
                type = CustomButtonType.PrimarySecondary,
                text = item.asset,
                onClick = {
                    cryptoItem(item)
                    onContinueCryptoIntroFLow()
                },
            )
        }
        // Shows at most the first five loaded movements: 3 loaded give 3 lines, 40 give 5.
        // Positions not yet loaded come back null and are skipped.
        for (index in 0 until minOf(movements.itemCount, 5)) {
            movements[index]?.let { movement ->
                Text(
                    stringResource(R.string.product_movement, movement.dateCreated, movement.decriptionMovement, movement.baseAmount),
                    color = DrarinoTheme.colors.labelText,
                )
            }
        }
        CustomButton(type = CustomButtonType.PrimarySecondary, text = stringResource(R.string.product_crypto_market), onClick = onNavigateToCryptoMarket)
        CustomButton(type = CustomButtonType.PrimarySecondary, text = stringResource(R.string.product_crypto_wallet), onClick = onNavigateToCryptoWallet)
        CustomButton(type = CustomButtonType.PrimarySecondary, text = stringResource(R.string.product_crypto_movements), onClick = onNavigateToCryptoMovements)
    }
}

@Composable
fun CryptoCtaFooterExpanded(
    isNotEmptyState: Boolean,
    isOutOfService: Boolean,
    isAnyCtaBlocked: Boolean,
    isCryptoTransferEnabled: Boolean,
    onPurchaseButtonClicked: () -> Unit,
    onRegisterSendCrypto: () -> Unit,
    onRegisterSellCrypto: () -> Unit,
    onRegisterGiveCrypto: () -> Unit,
) {
    // Every trade button shares this flag: being out of service or having any block disables all
    // of them, though they stay visible.
    val enabled = !isOutOfService && !isAnyCtaBlocked
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The out-of-service text appears above the buttons only in that case.
        if (isOutOfService) Text(stringResource(R.string.product_crypto_out_of_service), color = DrarinoTheme.colors.labelText)
        // Buying is offered even when nothing is held.
        CustomButton(text = stringResource(R.string.product_crypto_buy), enable = enabled, onClick = onPurchaseButtonClicked)
        // Selling needs something held, and sending and receiving also need transfers enabled;
        // e.g. isNotEmptyState true with isCryptoTransferEnabled false shows buy and sell only.
        if (isNotEmptyState) {
            CustomButton(type = CustomButtonType.PrimarySecondary, text = stringResource(R.string.product_crypto_sell), enable = enabled, onClick = onRegisterSellCrypto)
            if (isCryptoTransferEnabled) {
                CustomButton(type = CustomButtonType.PrimarySecondary, text = stringResource(R.string.product_crypto_send), enable = enabled, onClick = onRegisterSendCrypto)
                CustomButton(type = CustomButtonType.PrimarySecondary, text = stringResource(R.string.product_crypto_receive), enable = enabled, onClick = onRegisterGiveCrypto)
            }
        }
    }
}
