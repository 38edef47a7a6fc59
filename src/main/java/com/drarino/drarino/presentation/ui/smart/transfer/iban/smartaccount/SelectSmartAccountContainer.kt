/*
 * Lists the smart accounts carried into the screen as buttons; tapping one lets
 * SelectSmartAccountViewModel build the next route, and back goes through the same view model.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.iban.smartaccount

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.smart.transfer.TransferButton
import com.drarino.drarino.presentation.ui.smart.transfer.TransferForm
import com.drarino.shared.util.NavEvent

@Composable
fun SelectSmartAccountContainer(
    onNavigate: (NavEvent.Navigate) -> Unit = {},
    onBackClick: (NavEvent.PopBackStack) -> Unit = {},
    viewModel: SelectSmartAccountViewModel = hiltViewModel(),
) {
    // Runs once when the screen enters composition, wiring the view model's navigation events to
    // the two callbacks.
    LaunchedEffect(key1 = true) { viewModel.executeNavigation(onNavigate = onNavigate, onPopBackStack = onBackClick) }
    TransferForm(
        title = stringResource(R.string.xfer_select_account_title),
        viewModel = viewModel,
        onBack = viewModel::onNavigateBack,
    ) {
        if (viewModel.accounts.isEmpty()) Text(stringResource(R.string.xfer_no_accounts))
        viewModel.accounts.forEach { account ->
            TransferButton(account.productDescription ?: account.ibanNumber ?: account.accountNumber.orEmpty(), primary = false) {
                viewModel.onAccountSelected(account)
            }
        }
    }
}
