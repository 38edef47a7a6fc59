/*
 * Lays out the saved-account list and forwards every tap to Transfer365AccountListViewModel as a
 * UIEvent. On first composition it asks the view model to load the accounts and starts passing its
 * navigation events to the three callbacks. It then draws a back bar, a title, a spinner while
 * loading, any failure message, the scrolling rows and an add button. The view model picks every
 * route; the screen only reads uiState and failureDialog.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.transfer365.accountlist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.TopNavBar
import com.drarino.shared.theme.DrarinoTheme
import com.drarino.shared.util.NavEvent

/** The saved Transfer 365 accounts; choosing one goes on to the amount. */
@Composable
fun Transfer365AccountListScreen(
    onNavigate: (NavEvent.Navigate) -> Unit = {},
    onPopAndNavigate: (NavEvent.PopAndNavigate) -> Unit = {},
    onPopBackStack: (NavEvent.PopBackStack) -> Unit = {},
    viewModel: Transfer365AccountListViewModel = hiltViewModel(),
) {
    // The constant key runs this block once while the screen stays in composition, so
    // recomposition neither reloads the list nor starts a second navigation collector.
    LaunchedEffect(key1 = true) {
        viewModel.getACHAccountList()
        viewModel.executeNavigation(onNavigate = onNavigate, onPopBackStack = onPopBackStack, onPopAndNavigate = onPopAndNavigate)
    }
    val state = viewModel.uiState
    Column(modifier = Modifier.fillMaxSize().background(DrarinoTheme.colors.background)) {
        TopNavBar(
            onClickBackHandler = { viewModel.onUIEvent(Transfer365AccountListViewModel.UIEvent.OnNavigateBack) },
            onClickIconHandler = { viewModel.onUIEvent(Transfer365AccountListViewModel.UIEvent.OnNavigateBack) },
        )
        Text(
            stringResource(R.string.smart_transfers_365_list_title),
            color = DrarinoTheme.colors.labelText,
            modifier = Modifier.padding(16.dp),
        )
        if (state.isLoading) CircularProgressIndicator(modifier = Modifier.padding(16.dp))
        // When the base view model holds a failure, its message is drawn as plain text above the
        // list, alongside the spinner and rows rather than in place of them.
        viewModel.failureDialog?.let { Text(it.message, modifier = Modifier.padding(16.dp)) }
        // Weight 1 gives the list only the height left after the bar, title, spinner and button,
        // so the add button stays at the bottom however many rows there are.
        LazyColumn(modifier = Modifier.weight(1f)) {
            items(state.accountList) { account ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { viewModel.onUIEvent(Transfer365AccountListViewModel.UIEvent.OnAccountSelected(account)) }
                        .padding(16.dp),
                ) {
                    // The description is used whenever it is non-null, so an empty description
                    // shows as an empty line rather than falling back to the holder's name.
                    Text(account.description ?: account.titularName.orEmpty())
                    Text(account.accountNumber.orEmpty())
                    Text(account.destinationBankDescription.orEmpty())
                }
            }
        }
        CustomButton(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            text = stringResource(R.string.smart_transfers_365_add_account),
            onClick = { viewModel.onUIEvent(Transfer365AccountListViewModel.UIEvent.OnAddAccount) },
        )
    }
}
