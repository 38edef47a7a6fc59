/*
 * Renders the IBAN account step from IbanAccountViewModel's state. The view model is started once
 * with the user's identification, email and brand; after that, each keystroke goes to
 * onAccountNumberChange, which can trigger validation. Under the field the screen shows either the
 * backend's validation message or a resource message, and once the form is valid it shows the
 * owner name of the validated account.
 */
package com.drarino.drarino.presentation.ui.credit.origination.ibanaccount

import androidx.compose.material.OutlinedTextField
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import com.drarino.drarino.presentation.ui.credit.origination.util.CreditOptionField
import com.drarino.drarino.presentation.uielement.CustomButton

/** The IBAN account that receives the credit: the number, validated once complete, then saved. */
@Composable
fun IbanAccountScreen(
    creditViewModel: CreditViewModel,
    viewModel: IbanAccountViewModel = hiltViewModel(),
) {
    // Keyed on Unit, so the view model receives the user data once and not on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.start(creditViewModel.identification, creditViewModel.email, creditViewModel.idBrand.toInt())
    }
    val state = viewModel.uiState
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth(),
        value = state.accountNumber,
        onValueChange = viewModel::onAccountNumberChange,
        label = { Text(stringResource(R.string.creditorig_iban_account)) },
        isError = state.messageState.first,
    )
    // The backend's message takes priority: the resource message below shows only when this one is
    // empty, the form is not valid and a message other than R.string.empty is set.
    if (state.validationMessage.isNotEmpty()) Text(text = state.validationMessage)
    if (state.messageState.second != R.string.empty && !state.isFormValid && state.validationMessage.isEmpty()) {
        Text(text = stringResource(state.messageState.second))
    }
    // validateAccount can be null here, in which case the owner name falls back to an empty
    // string.
    if (state.isFormValid) {
        Text(text = stringResource(R.string.creditorig_iban_owner, viewModel.validateAccount?.name.orEmpty()))
    }
    // Disabled while loading so that a save in progress cannot be started twice; the view model
    // also rechecks isFormValid before saving.
    CustomButton(
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
        text = stringResource(R.string.creditorig_continue),
        enable = state.isFormValid && !state.isLoading,
        onClick = {
            viewModel.onSaveIbanAccount(creditViewModel.email, creditViewModel::onStepCompleted, creditViewModel.saveCreditStepsHelper)
        },
    )
    viewModel.failureDialog?.let { CreditDialog(it) { it.showDialog.value = false } }
}
