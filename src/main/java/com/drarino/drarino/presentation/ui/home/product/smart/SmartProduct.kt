/*
 * Draws one smart account's parts of the product screen, picked by smartIndex in the product view
 * model's balance account list. The same index goes into the view model's movements and saving
 * events and selects the account before the transfer event, so every part refers to one position
 * in that list. The expanded flag in uiState decides whether the card also lists that account's
 * movements.
 */
package com.drarino.drarino.presentation.ui.home.product.smart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.home.product.ProductViewModel
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomButtonType
import com.drarino.drarino.presentation.uielement.CustomProductBackground
import com.drarino.drarino.presentation.uielement.ProductBackGroundType
import com.drarino.shared.theme.DrarinoTheme

// The smart account's pieces of the product screen: its balance, its movements and the actions
// that lead to transfer and saving.

@Composable
fun SmartContent(viewModel: ProductViewModel, smartIndex: Int) {
    // An index past the list's end gives null, so the title falls back to the generic text and the
    // balance to 0.0 with an empty currency.
    val account = viewModel.balanceCredit?.account?.getOrNull(smartIndex)
    // Collapsed, the card leads on to the account's detail.
    CustomProductBackground(
        type = ProductBackGroundType.Secondary,
        text = if (viewModel.uiState.isExpanded) null else stringResource(R.string.product_expand),
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 24.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(account?.productDescription ?: stringResource(R.string.product_smart_title), color = DrarinoTheme.colors.labelText)
            Text(
                stringResource(R.string.product_smart_balance, account?.currencyCode.orEmpty(), (account?.totalBalance ?: 0.0).toString()),
                color = DrarinoTheme.colors.labelText,
            )
            if (viewModel.uiState.isExpanded) {
                // Movements come from the first group whose accountToken equals this account's
                // tokenNumber, and no match shows none; a missing amount is printed as 0.0 after
                // the currency.
                viewModel.uiState.smartMovementsList.firstOrNull { it.accountToken == account?.tokenNumber }?.movements.orEmpty().forEach { movement ->
                    Text(
                        stringResource(R.string.product_movement, movement.date.orEmpty(), movement.description.orEmpty(), "${movement.currency.orEmpty()} ${movement.amount ?: 0.0}"),
                        color = DrarinoTheme.colors.labelText,
                    )
                }
            }
        }
    }
}

@Composable
fun SmartHeaderExpanded(backPressed: () -> Unit) {
    CustomButton(type = CustomButtonType.PrimarySecondary, text = stringResource(R.string.product_back), onClick = backPressed)
}

@Composable
fun SmartFooter(uiState: ProductViewModel.UIState) {
    // Shows how many accounts the balance holds, or 0 when there is no balance or account list.
    Text(
        stringResource(R.string.product_smart_accounts, uiState.balance?.account?.size ?: 0),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = DrarinoTheme.colors.labelText,
    )
}

@Composable
fun SmartFooterExpanded(viewModel: ProductViewModel, smartIndex: Int) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        CustomButton(
            type = CustomButtonType.PrimarySecondary,
            text = stringResource(R.string.product_smart_movements),
            onClick = { viewModel.onUIEvent(ProductViewModel.UIEvent.OnNavigateToSmartMovements(smartIndex)) },
        )
    }
}

@Composable
fun SmartCtaFooterExpanded(viewModel: ProductViewModel, smartIndex: Int, onLoading: (Boolean) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // selectedAccount is set before OnOpenSmartAccount is sent, so it is already in place when
        // the event is handled; an out-of-range index sets it to null.
        CustomButton(
            text = stringResource(R.string.product_smart_transfer),
            onClick = {
                viewModel.selectedAccount = viewModel.balanceCredit?.account?.getOrNull(smartIndex)
                viewModel.onUIEvent(ProductViewModel.UIEvent.OnOpenSmartAccount)
            },
        )
        // Saving carries the index inside the event itself rather than through selectedAccount.
        CustomButton(
            type = CustomButtonType.PrimarySecondary,
            text = stringResource(R.string.product_smart_save),
            onClick = { viewModel.onUIEvent(ProductViewModel.UIEvent.OnNavigateToSmartSave(smartIndex)) },
        )
    }
}
