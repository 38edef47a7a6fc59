/*
 * Draws the saving amount form from SavingAmountViewModel's amountUIState, or a result alert in
 * its place. Navigation is wired once and the view model's values are initialized. After that, the
 * amount field sends every edit to onAmountChange, and continuing goes to onContinue. The alert's
 * button calls onBackToHome, and any pop-back the view model issues is passed to both
 * onPopBackStack and onHomeNavEvent.
 */
package com.drarino.drarino.presentation.ui.smart.payment.amount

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
import androidx.hilt.navigation.compose.hiltViewModel

import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.AlertResult
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.ExchangeTotalLabel
import com.drarino.drarino.presentation.uielement.SmartPaymentInfoItem
import com.drarino.shared.util.NavEvent

/**
 * The saving amount: the account paid from, the smart account, the amount and its confirmation.
 * [rootScreen] and [service] name the route it was opened on.
 */
@Composable
fun SavingAmountScreen(
    rootScreen: String = "",
    service: String = "",
    onPopBackStack: (NavEvent.PopBackStack) -> Unit = {},
    onHomeNavEvent: (NavEvent.PopBackStack) -> Unit = {},
    model: SavingAmountViewModel = hiltViewModel(),
) {
    LaunchedEffect(Unit) {
        // Each pop event goes to both callbacks, in that order.
        model.executeNavigation(onPopBackStack = { onPopBackStack(it); onHomeNavEvent(it) })
        model.initializeValues()
    }
    val state = model.amountUIState
    // Either flag replaces the whole form with the alert; the early return keeps the form from
    // being composed under it.
    if (state.showInformationPopup || state.showSuccessOperation) {
        // The message is the reference number, a line break, then date and time. The current
        // values win, and the transaction's are used when they are empty: for example, an empty
        // currentDate with transactionDate set shows the transaction date.
        AlertResult(
            iconRes = R.drawable.ic_success_symbol,
            title = R.string.smart_saving_amount_success,
            messageString = state.referenceNumber + "\n" + state.currentDate.ifEmpty { state.transactionDate } + " " +
                state.currentTime.ifEmpty { state.transactionHour },
            buttonTextRes = R.string.smart_back_home,
            showBack = false,
            showIcon = false,
            onClickbuttonHandler = model::onBackToHome,
        )
        return
    }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(text = stringResource(R.string.smart_saving_amount_title))
        SmartPaymentInfoItem(iconRes = state.fromAccount.drawableIcon, title = state.fromAccount.title, subtitle = state.fromAccount.subtitle)
        SmartPaymentInfoItem(
            iconRes = state.toAccount.drawableIcon,
            title = stringResource(R.string.smart_saving_amount_to),
            subtitle = state.toAccount.subtitleRes,
        )
        // The label is the currency symbol, and the placeholder is a resource id from the state.
        OutlinedTextField(
            value = state.currentAmountValueString.orEmpty(),
            onValueChange = model::onAmountChange,
            label = { Text(state.displaySymbol) },
            placeholder = { Text(stringResource(state.amountPlaceHolder)) },
            modifier = Modifier.fillMaxWidth(),
        )
        // The converted total shows only when the view model wants the exchange shown and there is
        // text to show.
        if (model.shouldDisplayExchange && state.amountWithExchangeRateText.isNotEmpty()) {
            ExchangeTotalLabel(totalConverted = state.amountWithExchangeRateText)
        }
        if (state.hasError || state.showNetworkError) {
            // The title falls back from errorMessageTitle to message to the generic error string;
            // the detail falls back from errorMessageDetail to detail.
            Text(text = state.errorMessageTitle.ifEmpty { state.message }
                .ifEmpty { stringResource(R.string.smart_saving_amount_error) })
            Text(text = state.errorMessageDetail.ifEmpty { state.detail })
        }
        // Disabled when the amount isn't valid or either loading flag is set.
        CustomButton(
            text = stringResource(R.string.button_continue),
            enable = state.isValidAmount && !state.isLoading && !state.showLoading,
            onClick = model::onContinue,
        )
    }
}
