/*
 * Shows the client's disbursement accounts and, once a disbursement has a reference, only the
 * success alert in their place. The first effect copies the user's values from the preferences
 * into the view model, then registers navigation and asks for the accounts; it runs again whenever
 * isRestart changes. Taps become UIEvents sent to onUIEvent. The add-account tap comes back as a
 * base event, which the second effect turns into navigation to DisbursementAddAccountScreen.
 */
package com.drarino.drarino.presentation.ui.credit.disbursement.account

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.PaymentScreenFrame
import com.drarino.drarino.presentation.uielement.AlertResult
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomDialog
import com.drarino.drarino.presentation.uielement.CustomRadioButtonsLayout
import com.drarino.drarino.presentation.uielement.ExchangeTotalLabel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import kotlinx.coroutines.flow.first

/**
 * The account the credit is disbursed to: the client's disbursement accounts, adding another one,
 * and the confirmation with the exchange when the currencies differ.
 */
@Composable
fun DisbursementAccountScreen(
    isRestart: Boolean,
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopBack: (NavEvent.PopBackStack) -> Unit,
    viewModel: DisbursementAccountViewModel = hiltViewModel(),
) {
    val state = viewModel.uiState
    // Each preference is read once with first(). Values that are not numbers fall back to 0 or 0L,
    // except pkUser, which stays null. The fields are filled before the account query is started.
    LaunchedEffect(isRestart) {
        viewModel.user = viewModel.preferences.userEmail.first()
        viewModel.idBrand = viewModel.preferences.idBrand.first().toIntOrNull() ?: 0
        viewModel.identification = viewModel.preferences.identification.first()
        viewModel.pkUser = viewModel.preferences.pkUser.first().toIntOrNull()
        viewModel.idClient = viewModel.preferences.idClient.first().toIntOrNull() ?: 0
        viewModel.idLoanClient = viewModel.preferences.idLoanClient.first().toLongOrNull() ?: 0L
        viewModel.executeNavigation(onNavigate = onNavigate, onPopBackStack = onPopBack)
        viewModel.onCallQueryGetClientBankAccountUseCase()
    }
    LaunchedEffect(Unit) {
        viewModel.baseEvent.collect {
            // The add tap travels from the button to onUIEvent(OnAddAccountClick), then to
            // emitBaseEvent in the view model, and finally to this collector, which navigates.
            if (it == DisbursementAccountViewModel.UIEvent.OnAddAccountClick) {
                onNavigate(NavEvent.Navigate(Screen.DisbursementAddAccountScreen.route))
            }
        }
    }
    // With a reference the alert replaces the whole form, and the early return skips everything
    // below. The alert's button pops back to the home with isRestart.
    state.reference?.let { reference ->
        AlertResult(
            iconRes = R.drawable.ic_success_symbol,
            titleString = stringResource(R.string.disbursement_account_done, reference),
            buttonTextRes = R.string.payment_voucher_home,
            showBack = false,
            showIcon = false,
            onClickbuttonHandler = { onPopBack(NavEvent.PopBackStack(Screen.HomeScreen.route, isRestart = true)) },
        )
        return
    }
    PaymentScreenFrame(
        title = R.string.disbursement_account_title,
        onBack = { onPopBack(NavEvent.PopBackStack(Screen.HomeScreen.route)) },
        isLoading = state.isLoading,
    ) {
        // The options are the account numbers, and a missing number shows as an empty option. A
        // choice maps back to the first account with that number, so of two accounts sharing a
        // number the first is the one selected.
        CustomRadioButtonsLayout(
            options = state.bankAccount.orEmpty().map { it.accountNumber.orEmpty() },
            initialOption = state.clientBankAccountSelected?.accountNumber,
            onOptionSelected = { number ->
                state.bankAccount.orEmpty().firstOrNull { it.accountNumber == number }
                    ?.let { viewModel.onUIEvent(DisbursementAccountViewModel.UIEvent.OnAccountSelected(it)) }
            },
        )
        CustomButton(text = stringResource(R.string.disbursement_account_add)) {
            viewModel.onUIEvent(DisbursementAccountViewModel.UIEvent.OnAddAccountClick)
        }
        // Continue stays disabled until an account is chosen; the view model then decides whether
        // to quote the exchange or confirm at once.
        CustomButton(
            text = stringResource(R.string.disbursement_account_continue),
            enable = state.clientBankAccountSelected != null,
        ) { viewModel.onUIEvent(DisbursementAccountViewModel.UIEvent.OnContinueClick) }
        if (state.showDisbursementBottomSheet) {
            Text(text = stringResource(R.string.disbursement_account_confirm_title))
            // The exchange lines show only for a nonzero rate; the same-currency path opens the
            // sheet without setting one, leaving the default 0.0.
            if (state.exchangeRate != 0.0) {
                Text(text = stringResource(R.string.disbursement_account_exchange, state.exchangeRate.toString()))
                ExchangeTotalLabel(totalConverted = state.convertedAmount.toString())
            }
            CustomButton(text = stringResource(R.string.disbursement_account_confirm)) {
                viewModel.onUIEvent(DisbursementAccountViewModel.UIEvent.OnConfirmDisbursement)
            }
        }
        // The title and the description are shown from string resources when given; without a
        // description resource the plain message is shown. The positive button runs the dialog's
        // own action before clearing the dialog.
        state.dialogParameters?.let {
            CustomDialog(
                title = it.title?.let { title -> stringResource(title) }.orEmpty(),
                message = it.descriptionResource?.let { description -> stringResource(description) } ?: it.message,
                openDialogCustom = it.showDialog,
                onDismiss = viewModel::onDismissDialog,
                onPositiveAction = { it.positiveAction(); viewModel.onDismissDialog() },
            )
        }
    }
}
