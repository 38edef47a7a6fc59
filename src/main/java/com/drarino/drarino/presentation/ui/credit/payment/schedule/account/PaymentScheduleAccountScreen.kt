/*
 * Lets the client pick one of their bank accounts as a radio option and confirm it for the
 * automatic payment, while PaymentScheduleAccountViewModel makes the calls. On entry it copies the
 * user's email and ids from the preferences into the view model, relays its navigation events,
 * then starts the accounts query. The confirm button is enabled only once an account is picked,
 * and dialog parameters set by the view model show a dialog that either action closes.
 */
package com.drarino.drarino.presentation.ui.credit.payment.schedule.account

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.payment.PaymentScreenFrame
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomDialog
import com.drarino.drarino.presentation.uielement.CustomRadioButtonsLayout
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import kotlinx.coroutines.flow.first

/** Schedules the automatic payment from one of the client's accounts. */
@Composable
fun PaymentScheduleAccountScreen(
    isConnectAccount: Boolean,
    onNavigate: (NavEvent.Navigate) -> Unit,
    onNavigateWithArgs: (NavEvent.PopAndNavigate) -> Unit,
    onPopBack: (NavEvent.PopBackStack) -> Unit,
    viewModel: PaymentScheduleAccountViewModel = hiltViewModel(),
) {
    val state = viewModel.uiState
    // Keyed on isConnectAccount, so a change of that flag runs the whole block again, reloading
    // the ids and the accounts.
    LaunchedEffect(isConnectAccount) {
        viewModel.user = viewModel.preferences.userEmail.first()
        // Ids that do not parse fall back to 0, and the activation then sends those zeros.
        viewModel.idBrand = viewModel.preferences.idBrand.first().toIntOrNull() ?: 0
        viewModel.idClient = viewModel.preferences.idClient.first().toIntOrNull() ?: 0
        viewModel.idLoanClient = viewModel.preferences.idLoanClient.first().toIntOrNull() ?: 0
        // The accounts query starts only after this call returns.
        viewModel.executeNavigation(onNavigate = onNavigate, onPopBackStack = onPopBack, onPopAndNavigate = onNavigateWithArgs)
        viewModel.onCallQueryGetClientBankAccountUseCase()
    }
    PaymentScreenFrame(
        title = R.string.payment_schedule_account_title,
        onBack = { onPopBack(NavEvent.PopBackStack(Screen.HomeScreen.route)) },
        isLoading = state.isLoading,
    ) {
        // The options are account numbers, so a choice is mapped back by number: accounts sharing
        // a number resolve to the first, and a missing number shows as an empty option.
        CustomRadioButtonsLayout(
            options = state.bankAccounts.orEmpty().map { it.accountNumber.orEmpty() },
            initialOption = state.selectedAccount?.accountNumber,
            onOptionSelected = { number ->
                state.bankAccounts.orEmpty().firstOrNull { it.accountNumber == number }?.let(viewModel::onAccountSelected)
            },
        )
        // Shown after an activation reported isUpdated as true.
        if (state.isScheduled) Text(stringResource(R.string.payment_schedule_account_done))
        CustomButton(
            text = stringResource(R.string.payment_schedule_account_confirm),
            enable = state.selectedAccount != null,
        ) { viewModel.onScheduleClick() }
        // The dialog lives while dialogParameters is set; a message-only dialog has no title
        // resource, so its title is empty.
        state.dialogParameters?.let {
            CustomDialog(
                title = it.title?.let { title -> stringResource(title) }.orEmpty(),
                message = it.message,
                openDialogCustom = it.showDialog,
                onDismiss = viewModel::onDismissDialog,
                onPositiveAction = viewModel::onDismissDialog,
            )
        }
    }
}
