/*
 * Draws the cross-selling bank step from CreditCrosselingBankViewModel's state and takes the
 * user's email, brand, identification and request ids from the shared CreditViewModel. On first
 * composition it asks the view model for the bank and account type lists and for the banks
 * question. After that, each dropdown pick or keystroke goes to the view model, which recomputes
 * isContinueEnabled. Continue hands the save to the view model together with the flow's
 * onStepCompleted and the step helper. A failure dialog is drawn while the view model holds one.
 */
package com.drarino.drarino.presentation.ui.credit.origination.creditbank.crosseling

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
import com.drarino.drarino.presentation.ui.credit.origination.CreditDialog
import com.drarino.drarino.presentation.ui.credit.origination.CreditViewModel
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.CustomDropdown

/** The account at another bank that receives a cross-selling credit: bank, account type and number. */
@Composable
fun CreditCrosselingBankScreen(
    creditViewModel: CreditViewModel,
    viewModel: CreditCrosselingBankViewModel = hiltViewModel(),
) {
    // Keyed on Unit, so both queries run once when the screen enters composition and not on each
    // recomposition; idBrand is converted once and shared by both calls.
    LaunchedEffect(Unit) {
        val idBrand = creditViewModel.idBrand.toInt()
        viewModel.onCallQueryBankList365TypeAndAccountType(idBrand, creditViewModel.email)
        // A pkUser that does not parse as a number is sent as 0.
        viewModel.onCallQueryBanksAndRegularExpressions(
            creditViewModel.pkUser.toIntOrNull() ?: 0, creditViewModel.email, idBrand, creditViewModel.idUserRequest,
        )
    }
    val state = viewModel.uiState
    // A null bank list shows as an empty dropdown; the same list is indexed again when an option
    // is picked, so displayed names and picked positions stay aligned.
    val banks = state.bankList.orEmpty()
    val types = viewModel.accountTypeList.orEmpty()
    // getOrNull turns an index outside the list into a null selection, which leaves Continue
    // disabled through validate.
    CustomDropdown(
        dropdownItems = banks.map { it.name.orEmpty() },
        selectedOption = state.bankSelected?.name.orEmpty(),
        onOptionSelected = { _, index -> viewModel.onBankSelected(banks.getOrNull(index)) },
        label = stringResource(R.string.creditorig_bank),
        placeHolder = stringResource(R.string.creditorig_select),
    )
    CustomDropdown(
        dropdownItems = types.map { it.description.orEmpty() },
        selectedOption = state.accountTypeSelected?.description.orEmpty(),
        onOptionSelected = { _, index -> viewModel.onAccountTypeSelected(types.getOrNull(index)) },
        label = stringResource(R.string.creditorig_account_type),
        placeHolder = stringResource(R.string.creditorig_select),
    )
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = state.accountNumber,
        onValueChange = viewModel::onAccountNumberChange,
        label = { Text(stringResource(R.string.creditorig_account_number)) },
    )
    // Enabled only when validation passes and no request is loading, so a second tap cannot start
    // another save while one is running.
    CustomButton(
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
        text = stringResource(R.string.creditorig_continue),
        enable = state.isContinueEnabled && !state.isLoading,
        onClick = {
            viewModel.onSaveBankAccount(
                creditViewModel.email, creditViewModel.idBrand.toInt(), creditViewModel.identification,
                creditViewModel::onStepCompleted, creditViewModel.saveCreditStepsHelper,
            )
        },
    )
    // Closing the dialog only sets its showDialog flag to false; failureDialog itself is left as
    // it is.
    viewModel.failureDialog?.let { CreditDialog(it) { it.showDialog.value = false } }
}
