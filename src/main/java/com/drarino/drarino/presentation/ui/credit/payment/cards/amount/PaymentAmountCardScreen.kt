/*
 * Lays out the card payment amount step over PaymentAmountCardViewModel: the chosen card from the
 * shared session, buttons for the minimum fee and the total balance, an amount field, a masked CVV
 * field, the backend's error texts and the pay button. Every input goes to the view model as a
 * UIEvent and the screen redraws from its uiState, so no state is kept here. A one-time effect
 * loads the user's data and then relays the view model's navigation events to the three callbacks.
 */
package com.drarino.drarino.presentation.ui.credit.payment.cards.amount

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.PaymentScreenFrame
import com.drarino.drarino.presentation.ui.credit.payment.cards.PaymentCardFace
import com.drarino.drarino.presentation.ui.credit.payment.cards.amount.PaymentAmountCardViewModel.UIEvent
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.RoundedPaymentButton
import com.drarino.drarino.presentation.util.getCurrencyFromId
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

/**
 * The amount of a payment with the card chosen: the minimum fee, the total balance or an amount
 * typed, and the card's CVV; the backend's message when it refuses the payment.
 */
@Composable
fun PaymentAmountCardScreen(
    onPopAndNavigate: (NavEvent.PopAndNavigate) -> Unit,
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    onNavigate: (NavEvent.Navigate) -> Unit,
    viewModel: PaymentAmountCardViewModel = hiltViewModel(),
) {
    // Reading the Compose state here makes each state copy redraw the screen.
    val state = viewModel.uiState
    // Keyed on Unit, so it runs once when the screen enters composition, not on each redraw;
    // loadUser is awaited before navigation events are relayed.
    LaunchedEffect(Unit) {
        viewModel.loadUser()
        viewModel.executeNavigation(onNavigate = onNavigate, onPopBackStack = onPopBackStack, onPopAndNavigate = onPopAndNavigate)
    }
    PaymentScreenFrame(
        title = R.string.payment_amount_title,
        onBack = { onPopBackStack(NavEvent.PopBackStack(Screen.PaymentCardsListScreen.route)) },
        isLoading = state.isLoading,
    ) {
        // Shows no card face when the session has no card.
        viewModel.session.card?.let { PaymentCardFace(it) }
        // Without a summary the id 0 is looked up; an id with no currency gives an empty symbol.
        val symbol = getCurrencyFromId(state.summary?.idCurrency ?: 0)?.symbol.orEmpty()
        // true means the minimum fee and false the total; a button is highlighted when its flag
        // equals isMinimumSelected, so none is once an amount is typed, since that sets it to
        // null. Its secondary text is the symbol before the amount, e.g. "$" and "25.00" give
        // "$25.00", and nothing without a summary.
        listOf(true to R.string.payment_fee_minimum, false to R.string.payment_fee_total).forEach { (isMinimum, title) ->
            RoundedPaymentButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = { viewModel.onUIEvent(UIEvent.OnFeeSelected(isMinimum)) },
                borderWidth = 1.dp,
                cornerRadius = 20.dp,
                mainText = stringResource(title),
                secondaryText = viewModel.feeAmount(isMinimum)?.let { symbol + it },
                highlighted = state.isMinimumSelected == isMinimum,
            )
        }
        // The view model drops edits that fail its amount pattern, so a rejected keystroke leaves
        // the field as it was.
        OutlinedTextField(
            value = state.currentAmountValueString,
            onValueChange = { viewModel.onUIEvent(UIEvent.OnAmountValueChange(it)) },
            label = { Text(stringResource(R.string.payment_amount_label)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        )
        // The view model keeps only up to four digits; the field shows them masked.
        OutlinedTextField(
            value = state.cvv,
            onValueChange = { viewModel.onUIEvent(UIEvent.OnCvvChange(it)) },
            label = { Text(stringResource(R.string.payment_card_cvv)) },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        )
        // The backend's message and its detail each show only when not empty.
        if (state.errorMessage.isNotEmpty()) Text(text = state.errorMessage)
        if (state.errorDetails.isNotEmpty()) Text(text = state.errorDetails)
        // Enabled only while no request is loading and canPay holds: a card, an amount above zero
        // and at least three CVV digits.
        CustomButton(text = stringResource(R.string.payment_amount_pay), enable = viewModel.canPay && !state.isLoading) {
            viewModel.onUIEvent(UIEvent.OnPayClick)
        }
    }
}
