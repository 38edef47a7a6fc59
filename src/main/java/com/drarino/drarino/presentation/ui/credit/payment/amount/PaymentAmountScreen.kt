/*
 * Shows the amount step of an account payment, driven by PaymentAmountViewModel's uiState. On
 * first composition it copies the user's data from preferences into the view model, then loads the
 * bank accounts. Each control sends a UIEvent back to the view model. Pay asks the view model to
 * validate; once the confirmation flag is set, the confirmation with any exchange appears. The
 * navigateToVoucher flag then leads to the voucher screen.
 */
package com.drarino.drarino.presentation.ui.credit.payment.amount

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Checkbox
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.AutomaticPaymentLine
import com.drarino.drarino.presentation.ui.credit.payment.PaymentScreenFrame
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomRadioButtonsLayout
import com.drarino.drarino.presentation.uielement.ExchangeTotalLabel
import com.drarino.drarino.presentation.uielement.RoundedPaymentButton
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import kotlinx.coroutines.flow.first

/**
 * The amount of a payment from an account: the account, the fee (minimum or total), the amount,
 * the automatic payment, and the confirmation with the exchange when currencies differ.
 */
@Composable
fun PaymentAmountScreen(
    onPopBack: (NavEvent.PopBackStack) -> Unit,
    onNavigate: (NavEvent.Navigate) -> Unit,
    viewModel: PaymentAmountViewModel = hiltViewModel(),
) {
    // uiState is Compose state, so every copy the view model assigns recomposes this screen.
    val state = viewModel.uiState
    // Resolved here because stringResource is composable and cannot run inside the confirm
    // button's click lambda.
    val description = stringResource(R.string.payment_amount_description)
    // Runs once while the screen stays composed. The preference values must be set before
    // onLoadClientBankAccounts, which sends user, idBrand, idClient and idLoanClient. An id that
    // is not numeric becomes null and is sent as 0.
    LaunchedEffect(Unit) {
        viewModel.user = viewModel.preferences.userEmail.first()
        viewModel.idBrand = viewModel.preferences.idBrand.first().toIntOrNull()
        viewModel.identification = viewModel.preferences.identification.first()
        viewModel.idClient = viewModel.preferences.idClient.first().toIntOrNull()
        viewModel.idLoanClient = viewModel.preferences.idLoanClient.first().toIntOrNull()
        viewModel.userName = viewModel.preferences.userName.first()
        viewModel.executeNavigation(onPopBackStack = onPopBack)
        viewModel.onLoadClientBankAccounts()
    }
    // Keyed on the flag, so it runs again whenever the flag changes, but navigates only when it is
    // true.
    LaunchedEffect(state.navigateToVoucher) {
        if (state.navigateToVoucher) onNavigate(NavEvent.Navigate(Screen.PaymentVoucherScreen.route))
    }
    PaymentScreenFrame(
        title = R.string.payment_amount_title,
        onBack = { onPopBack(NavEvent.PopBackStack(Screen.HomeScreen.route)) },
        isLoading = state.isLoading,
    ) {
        Text(text = stringResource(R.string.payment_amount_account))
        // The choice maps an account number back to the first account with that number, so
        // accounts sharing a number select the first.
        CustomRadioButtonsLayout(
            options = state.bankAccounts.map { it.accountNumber.orEmpty() },
            initialOption = state.clientBankAccount?.accountNumber,
            onOptionSelected = { number ->
                state.bankAccounts.firstOrNull { it.accountNumber == number }
                    ?.let { viewModel.onUIEvent(PaymentAmountViewModel.UIEvent.OnAccountSelected(it)) }
            },
        )
        // true stands for the minimum fee and false for the whole balance. When exactly one credit
        // still owes, picking one refills the amount with that credit's fee.
        listOf(true to R.string.payment_fee_minimum, false to R.string.payment_fee_total).forEach { (isMinimum, fee) ->
            RoundedPaymentButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = { viewModel.onUIEvent(PaymentAmountViewModel.UIEvent.OnFeeSelected(isMinimum)) },
                borderWidth = 1.dp,
                cornerRadius = 20.dp,
                mainText = stringResource(fee),
                highlighted = state.isMinimumSelected == isMinimum,
            )
        }
        // Typing that does not match AMOUNT (at most 12 digits and 2 decimals) is dropped by the
        // view model, so the field keeps its previous text.
        OutlinedTextField(
            value = state.currentAmountValueString,
            onValueChange = { viewModel.onUIEvent(PaymentAmountViewModel.UIEvent.OnAmountValueChange(it)) },
            label = { Text(stringResource(R.string.payment_amount_label)) },
        )
        Row {
            Checkbox(
                checked = state.isAutomaticProgrammedPaymentChecked,
                onCheckedChange = { viewModel.onUIEvent(PaymentAmountViewModel.UIEvent.OnAutomaticPaymentChecked(it)) },
            )
            // Uses the first credit that still owes: its next payment date and its minimum fee
            // with the currency symbol.
            AutomaticPaymentLine(R.string.payment_amount_automatic, viewModel.summaryListFiltered?.firstOrNull())
        }
        if (state.showError) {
            // INVALID_PAYMENT is a marker set by the pay check and is shown as a localized text;
            // other messages, such as a failed account load, are shown as received.
            Text(text = if (state.errorMessage == PaymentAmountViewModel.INVALID_PAYMENT) stringResource(R.string.payment_amount_invalid) else state.errorMessage)
            if (state.errorDetails.isNotEmpty()) Text(text = state.errorDetails)
        }
        CustomButton(text = stringResource(R.string.payment_amount_pay)) {
            viewModel.onUIEvent(PaymentAmountViewModel.UIEvent.OnPayClick)
        }
        if (state.showPaymentBottomSheet) {
            Text(text = stringResource(R.string.payment_amount_confirm_title))
            // True when any owing credit is in a different currency than the selected account.
            if (viewModel.shouldDisplayExchangeRate()) {
                Text(text = stringResource(R.string.payment_amount_exchange, state.exchangeRateValue.toString()))
                ExchangeTotalLabel(totalConverted = viewModel.exchangeConvertedAmount)
            }
            // onProcessPayment does nothing for a single currency when the amount text does not
            // parse as a number.
            CustomButton(text = stringResource(R.string.payment_amount_confirm)) { viewModel.onProcessPayment(description) }
        }
    }
}
