/*
 * Builds the credit card's parts of the product screen from the product view model's balance and
 * UI state. CreditContent reads the first credit balance and shows its limit and available
 * amounts. When the screen is expanded, it also shows the grouped credit movements. The header and
 * footers only place buttons, which hand clicks either to callbacks or to the view model as UI
 * events. The expanded flag comes from the view model's uiState, so the same card shows a short or
 * a full form.
 */
package com.drarino.drarino.presentation.ui.home.product.credit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.drarino.domain.model.balance.Balance
import com.drarino.domain.model.security.ConfigurationVersion
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.home.HomeViewModel
import com.drarino.drarino.presentation.ui.home.product.ProductViewModel
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomButtonType
import com.drarino.drarino.presentation.uielement.CustomProductBackground
import com.drarino.drarino.presentation.uielement.CustomRoundedLinearProgress
import com.drarino.drarino.presentation.uielement.LinearProgressBarType
import com.drarino.drarino.presentation.uielement.ProductBackGroundType
import com.drarino.shared.theme.DrarinoTheme

// The credit's pieces of the product screen: its balance, its movements and the actions that
// lead to payment, disbursement and the Visa card.

@Composable
fun CreditContent(viewModel: ProductViewModel) {
    // Only the first credit balance is shown; a null or empty balance list leaves credit null, and
    // every text below then falls back to an empty string.
    val credit = viewModel.balanceCredit?.balanceCredit?.firstOrNull()
    // The share of the limit in use, from the first available balance the page shows.
    val limit = credit?.limite_credito ?: 0.0
    // Used share = 1 − available / limit, clamped to 0..1; e.g. limit 1000 and available 250 give
    // 0.75, and available above the limit gives a negative value clamped to 0. A limit of 0 or
    // less, or no summary, leaves it null so no bar is drawn.
    val used = credit?.resumen?.firstOrNull()?.takeIf { limit > 0 }?.let { (1 - it.saldo_Disponible / limit).toFloat().coerceIn(0f, 1f) }
    // Collapsed, the card leads on to the credit's detail.
    CustomProductBackground(
        type = ProductBackGroundType.Primary,
        text = if (viewModel.uiState.isExpanded) null else stringResource(R.string.product_expand),
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 24.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(stringResource(R.string.product_credit_title), color = DrarinoTheme.colors.labelText)
            Text(stringResource(R.string.product_credit_limit, credit?.limite_credito_label.orEmpty()), color = DrarinoTheme.colors.labelText)
            // One line per currency summary, while the bar below uses only the first summary.
            credit?.resumen?.forEach { summary ->
                Text(
                    stringResource(R.string.product_credit_available, summary.moneda.orEmpty(), summary.saldo_Disponible_Label.orEmpty()),
                    color = DrarinoTheme.colors.labelText,
                )
            }
            // The semantics give accessibility services the same fraction together with its 0..1
            // range.
            used?.let {
                CustomRoundedLinearProgress(
                    progress = it,
                    modifier = Modifier.padding(vertical = 8.dp).fillMaxWidth().height(8.dp)
                        .semantics { progressBarRangeInfo = ProgressBarRangeInfo(it, 0f..1f) },
                    type = LinearProgressBarType.Credit,
                )
            }
            // Movements appear only when expanded; each group's title comes first, and a group
            // with null movements shows only its title.
            if (viewModel.uiState.isExpanded) {
                viewModel.uiState.creditMovementsList.forEach { group ->
                    Text(group.title.orEmpty(), color = DrarinoTheme.colors.labelText)
                    group.movements.orEmpty().forEach { movement ->
                        Text(
                            stringResource(R.string.product_movement, movement.applicationDate.orEmpty(), movement.type.orEmpty(), movement.amountLabel.orEmpty()),
                            color = DrarinoTheme.colors.labelText,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun CreditHeaderExpanded(backPressed: () -> Unit) {
    CustomButton(type = CustomButtonType.PrimarySecondary, text = stringResource(R.string.product_back), onClick = backPressed)
}

@Composable
fun CreditFooter(
    uiState: ProductViewModel.UIState,
    balanceCredit: Balance?,
    configurationVersion: ConfigurationVersion?,
    onMakeRequestClick: () -> Unit,
    onRequestCardClick: () -> Unit,
    onCreateVisaCard: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        CustomButton(text = stringResource(R.string.product_credit_disbursement), onClick = onMakeRequestClick)
        // The card button's text and callback depend on card information: with no balance or no
        // card information the user is offered to create a Visa card, otherwise onRequestCardClick
        // is called.
        if (balanceCredit?.cardInformation == null) {
            CustomButton(type = CustomButtonType.PrimarySecondary, text = stringResource(R.string.product_credit_create_visa), onClick = onCreateVisaCard)
        } else {
            CustomButton(type = CustomButtonType.PrimarySecondary, text = stringResource(R.string.product_credit_visa), onClick = onRequestCardClick)
        }
    }
}

@Composable
fun CreditFooterExpanded(viewModel: ProductViewModel, sharedViewModel: HomeViewModel) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        // Unlike CreditFooter's disbursement button, this one sends the navigation as an event to
        // the product view model instead of calling a callback.
        CustomButton(
            type = CustomButtonType.PrimarySecondary,
            text = stringResource(R.string.product_credit_disbursement),
            onClick = { viewModel.onUIEvent(ProductViewModel.UIEvent.OnNavigateToDisbursement) },
        )
    }
}

@Composable
fun CreditCtaFooterExpanded(viewModel: ProductViewModel) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // The payment call to action is also sent as an event to the view model.
        CustomButton(
            text = stringResource(R.string.product_credit_pay),
            onClick = { viewModel.onUIEvent(ProductViewModel.UIEvent.OnNavigateToPaymentScreen) },
        )
    }
}
