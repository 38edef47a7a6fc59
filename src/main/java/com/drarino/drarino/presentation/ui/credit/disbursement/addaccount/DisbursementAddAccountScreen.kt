/*
 * Draws the add-account form: the bank list, the account types and the number field, with a save
 * button and one dialog. The effect runs once: it fills the view model's user values from the
 * preferences, registers the pop-back handler and asks for the banks. Every choice goes to the
 * view model, which keeps the selection and the number's validity; this screen only reads uiState.
 */
package com.drarino.drarino.presentation.ui.credit.disbursement.addaccount

import androidx.compose.material.OutlinedTextField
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

/** Adds a bank account for the disbursement: bank, account type and number. */
@Composable
fun DisbursementAddAccountScreen(
    onPopBack: (NavEvent.PopBackStack) -> Unit,
    viewModel: DisbursementAddAccountViewModel = hiltViewModel(),
) {
    val state = viewModel.uiState
    LaunchedEffect(Unit) {
        viewModel.email = viewModel.preferences.userEmail.first()
        // idBrand and idClient become null when they are not numbers, while idLoanClient falls
        // back to 0L.
        viewModel.idBrand = viewModel.preferences.idBrand.first().toIntOrNull()
        viewModel.idClient = viewModel.preferences.idClient.first().toIntOrNull()
        viewModel.idLoanClient = viewModel.preferences.idLoanClient.first().toLongOrNull() ?: 0L
        viewModel.executeNavigation(onPopBackStack = onPopBack)
        viewModel.callQueryBankAmpliation()
    }
    PaymentScreenFrame(
        title = R.string.disbursement_add_account_title,
        onBack = { onPopBack(NavEvent.PopBackStack(Screen.DisbursementAccountScreen.route)) },
        isLoading = state.isLoading,
    ) {
        Text(text = stringResource(R.string.disbursement_add_account_bank))
        // Banks are listed by id; a choice maps back through the id's text to the first bank with
        // that id.
        CustomRadioButtonsLayout(
            options = state.bankList.orEmpty().map { it.id.toString() },
            initialOption = state.bankSelected?.id?.toString(),
            onOptionSelected = { id -> state.bankList.orEmpty().firstOrNull { it.id.toString() == id }?.let(viewModel::onBankSelected) },
        )
        Text(text = stringResource(R.string.disbursement_add_account_type))
        // Types are matched by description, with a missing one counted as empty, so two types with
        // the same description resolve to the first.
        CustomRadioButtonsLayout(
            options = state.accountTypes.map { it.description.orEmpty() },
            initialOption = state.accountTypeSelected?.description,
            onOptionSelected = { description ->
                state.accountTypes.firstOrNull { it.description.orEmpty() == description }?.let(viewModel::onAccountTypeSelected)
            },
        )
        OutlinedTextField(
            value = state.accountNumber,
            onValueChange = viewModel::onAccountNumberChange,
            label = { Text(stringResource(R.string.disbursement_add_account_number)) },
        )
        // Needs a bank and a valid number. The account type is not checked here directly; it
        // counts only through its pattern in isAccountNumberValid.
        CustomButton(
            text = stringResource(R.string.disbursement_add_account_save),
            enable = state.bankSelected != null && state.isAccountNumberValid,
        ) { viewModel.callMutationSaveClientBankAccount() }
        (state.errorDialogParameters ?: state.dialogParameters)?.let {
            // An error dialog takes precedence over the plain one. The message falls back to the
            // description when empty, and both buttons clear both dialogs.
            CustomDialog(
                message = it.message.ifEmpty { it.description },
                openDialogCustom = it.showDialog,
                onDismiss = viewModel::onDismissDialog,
                onPositiveAction = viewModel::onDismissDialog,
            )
        }
    }
}
