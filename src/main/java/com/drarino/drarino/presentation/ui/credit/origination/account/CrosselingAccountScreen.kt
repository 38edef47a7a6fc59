/*
 * Lets the user pick the account that receives a cross-selling credit, from the accounts
 * CrosselingAccountViewModel loads, as one step of the credit flow. User values come from the
 * CreditViewModel that start() filled. The choice is passed on together with that view model's
 * answer helper and its onStepCompleted.
 */
package com.drarino.drarino.presentation.ui.credit.origination.account

import androidx.compose.material.RadioButton
import androidx.compose.foundation.layout.Row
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

/** The saved account that receives a cross-selling credit, chosen among the user's accounts. */
@Composable
fun CrosselingAccountScreen(
    creditViewModel: CreditViewModel,
    viewModel: CrosselingAccountViewModel = hiltViewModel(),
) {
    LaunchedEffect(Unit) {
        // pkUser is held as a string; a non-numeric one becomes 0.
        val pkUser = creditViewModel.pkUser.toIntOrNull() ?: 0
        val idBrand = creditViewModel.idBrand.toInt()
        viewModel.onCallQueryBanksAndRegularExpressions(pkUser, creditViewModel.email, idBrand, creditViewModel.idUserRequest)
        // Loaded alongside the banks query; the list drawn below comes from the view model's state
        // after these calls.
        viewModel.getFullSinpeAccountList(
            creditViewModel.email, creditViewModel.identification, idBrand, "CR", 0L, "",
        )
    }
    val state = viewModel.uiState
    Text(text = stringResource(R.string.creditorig_accounts))
    if (state.isEmpty) Text(text = stringResource(R.string.creditorig_no_accounts))
    state.clientBankAccountList.forEach { account ->
        Row {
            // An account counts as selected when it equals state.accountSelected.
            RadioButton(selected = state.accountSelected == account, onClick = { viewModel.onAccountSelected(account) })
            Text(text = account.sinpeAccount.orEmpty(), modifier = Modifier.padding(top = 12.dp))
        }
    }
    // Disabled until an account is picked. onStepCompleted is handed over as a function reference
    // and isn't called here.
    CustomButton(
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
        text = stringResource(R.string.creditorig_continue),
        enable = state.accountSelected != null,
        onClick = {
            viewModel.onNextActionClick(creditViewModel.email, creditViewModel::onStepCompleted, creditViewModel.saveCreditStepsHelper)
        },
    )
    viewModel.failureDialog?.let { CreditDialog(it) { it.showDialog.value = false } }
}
