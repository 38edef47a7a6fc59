/*
 * Lists the accounts from SmartPaymentAccountViewModel as buttons showing a masked IBAN, with a
 * loading line and an optional message dialog. Navigation callbacks are handed to the view model
 * once. A fresh query runs only when the previous screen was a restart.
 */
package com.drarino.drarino.presentation.ui.smart.payment.accounts

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.util.getMaskedAccountIban
import com.drarino.shared.util.NavEvent

/** The accounts to save into the smart account from; choosing one opens the amount. */
@Composable
fun SmartPaymentAccountsScreen(
    isPreviousScreenRestart: Boolean,
    onNavigate: (NavEvent.Navigate) -> Unit,
    onPopBackStack: (NavEvent.PopBackStack) -> Unit,
    model: SmartPaymentAccountViewModel = hiltViewModel(),
) {
    LaunchedEffect(Unit) {
        model.executeNavigation(onNavigate = onNavigate, onPopBackStack = onPopBackStack)
        // Otherwise the list seeded from saved state is what shows.
        if (isPreviousScreenRestart) model.callQueryListSinpeAccount()
    }
    val state = model.uiState
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(text = stringResource(R.string.smart_payment_accounts_title))
        if (state.isLoading) Text(text = stringResource(R.string.smart_loading))
        // Null entries in the list are skipped, and a missing account number is masked as an empty
        // string.
        state.accounts.filterNotNull().forEach { account ->
            CustomButton(
                text = getMaskedAccountIban(account.sinpeAccount.orEmpty()),
                onClick = { model.onAccountSelected(account) },
            )
        }
        // Shown only while showDialog is true; the return button clears the parameters.
        state.dialogParameters?.takeIf { it.showDialog.value }?.let { dialog ->
            Text(text = dialog.message)
            CustomButton(text = stringResource(R.string.common_return), onClick = model::onDismissDialog)
        }
    }
}
