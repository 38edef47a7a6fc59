/*
 * Draws the contacts screen straight from MyContactsTransferViewModel. uiState gives the loading
 * flag, the done flag and the grouped contacts; contactAccountSelected gives the checkbox states;
 * failureDialog gives any error text. Every interaction is sent as a UIEvent to onUIEvent, so
 * tapping a row, ticking a box, saving and going back all pass through one entry point. The
 * LaunchedEffect starts the contacts query and connects the view model's navigation to the three
 * callbacks.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.mycontact

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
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

/** The contacts that hold a smart account: pick one to send to, or mark some and save them as favourites. */
@Composable
fun MyContactsTransferScreen(
    onNavigate: (NavEvent.Navigate) -> Unit = {},
    onPopAndNavigate: (NavEvent.PopAndNavigate) -> Unit = {},
    onPopBackStack: (NavEvent.PopBackStack) -> Unit = {},
    viewModel: MyContactsTransferViewModel = hiltViewModel(),
) {
    // Keyed on the constant true, so the query starts once per entry into composition, not on each
    // recomposition.
    LaunchedEffect(key1 = true) {
        viewModel.queryRelatedContacts()
        viewModel.executeNavigation(onNavigate = onNavigate, onPopBackStack = onPopBackStack, onPopAndNavigate = onPopAndNavigate)
    }
    val state = viewModel.uiState
    Column(modifier = Modifier.fillMaxSize().background(DrarinoTheme.colors.background)) {
        TopNavBar(
            onClickBackHandler = { viewModel.onUIEvent(MyContactsTransferViewModel.UIEvent.OnNavigateBack) },
            onClickIconHandler = { viewModel.onUIEvent(MyContactsTransferViewModel.UIEvent.OnNavigateBack) },
        )
        Text(
            stringResource(R.string.smart_transfers_contacts_title),
            color = DrarinoTheme.colors.labelText,
            modifier = Modifier.padding(16.dp),
        )
        // The flags are independent, so the spinner, the saved note and an error text can all show
        // at once.
        if (state.isLoading) CircularProgressIndicator(modifier = Modifier.padding(16.dp))
        if (state.isCompleted) Text(stringResource(R.string.smart_transfers_contacts_saved), modifier = Modifier.padding(16.dp))
        viewModel.failureDialog?.let { Text(it.message, modifier = Modifier.padding(16.dp)) }
        // Shown only after loading ends with no groups in the map.
        if (!state.isLoading && state.groupedContacts.isEmpty()) {
            Text(stringResource(R.string.smart_transfers_contacts_none), modifier = Modifier.padding(16.dp))
        }
        LazyColumn(modifier = Modifier.weight(1f)) {
            // All groups are flattened into one list in the map's iteration order and null entries
            // are dropped; the group keys are not shown.
            items(state.groupedContacts.values.flatten().filterNotNull()) { contact ->
                Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                    // Only the name column is clickable: tapping it opens the transfer, while the
                    // checkbox only toggles the favourite mark.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .clickable { viewModel.onUIEvent(MyContactsTransferViewModel.UIEvent.OnContactSelected(contact)) },
                    ) {
                        Text(contact.nameAccount.orEmpty())
                        Text(contact.smartPhone.orEmpty())
                    }
                    // Membership is checked with PhoneSmart's equals, through the list's contains.
                    Checkbox(
                        checked = contact in viewModel.contactAccountSelected,
                        onCheckedChange = { viewModel.onUIEvent(MyContactsTransferViewModel.UIEvent.OnFavoriteToggled(contact)) },
                    )
                }
            }
        }
        // Enabled only while at least one contact is marked and nothing is loading.
        CustomButton(
            text = stringResource(R.string.smart_transfers_contacts_save_favorites),
            enable = viewModel.contactAccountSelected.isNotEmpty() && !state.isLoading,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            onClick = { viewModel.onUIEvent(MyContactsTransferViewModel.UIEvent.OnSaveFavorites) },
        )
    }
}
