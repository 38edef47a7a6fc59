/*
 * Draws the SAC account form entirely from SmartAddAccountViewModel.uiState. Every control sends a
 * UIEvent and shows back whatever the view model stored, so filtering and validation happen in the
 * view model, not here. Account types are fetched once on entry and rendered as radio rows, and
 * the nickname field appears only for favourites. A loading spinner and any failure message sit
 * above the continue button.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.addaccount

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.uielement.CustomButton
import com.drarino.drarino.presentation.uielement.TopNavBar
import com.drarino.shared.theme.DrarinoTheme
import com.drarino.shared.util.NavEvent

/** Adding a SAC account: its type, number, holder, e-mail and an optional favourite alias. */
@Composable
fun SmartAddAccountScreen(
    onNavigate: (NavEvent.Navigate) -> Unit = {},
    onBackClick: (NavEvent.PopBackStack) -> Unit = {},
    viewModel: SmartAddAccountViewModel = hiltViewModel(),
) {
    // Runs once on entering composition; the account types are requested before navigation events
    // are wired to the callbacks.
    LaunchedEffect(key1 = true) {
        viewModel.getAccountTypes()
        viewModel.executeNavigation(onNavigate = onNavigate, onPopBackStack = onBackClick)
    }
    // uiState is backed by mutableStateOf, so each copy the view model assigns recomposes this
    // screen.
    val state = viewModel.uiState
    Column(modifier = Modifier.fillMaxSize().background(DrarinoTheme.colors.background)) {
        // Both the back arrow and the icon send OnNavigateBack, which pops to the sending-type
        // screen.
        TopNavBar(
            onClickBackHandler = { viewModel.onUIEvent(SmartAddAccountViewModel.UIEvent.OnNavigateBack) },
            onClickIconHandler = { viewModel.onUIEvent(SmartAddAccountViewModel.UIEvent.OnNavigateBack) },
        )
        Column(modifier = Modifier.padding(16.dp).verticalScroll(rememberScrollState())) {
            Text(stringResource(R.string.smart_transfers_add_sac_title), color = DrarinoTheme.colors.labelText)
            Text(stringResource(R.string.smart_transfers_account_type), modifier = Modifier.padding(top = 16.dp))
            // Rows send the index, not the type. The view model resolves it with getOrNull, so an
            // index outside typeList leaves no type and keeps continue disabled.
            state.typeList.forEachIndexed { index, type ->
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.clickable { viewModel.onUIEvent(SmartAddAccountViewModel.UIEvent.OnTypeSelected(index)) },
                ) {
                    // A row is selected when its type equals the stored one.
                    RadioButton(
                        selected = state.type == type,
                        onClick = { viewModel.onUIEvent(SmartAddAccountViewModel.UIEvent.OnTypeSelected(index)) },
                    )
                    // A type with no description shows an empty label.
                    Text(type.description.orEmpty())
                }
            }
            // Shows the filtered value: the view model keeps only letters and digits, so typing
            // "CR12-34" stores "CR1234", and any change clears the number error.
            OutlinedTextField(
                value = state.accountNumber,
                onValueChange = { viewModel.onUIEvent(SmartAddAccountViewModel.UIEvent.OnAccountNumberChanged(it)) },
                label = { Text(stringResource(R.string.smart_transfers_account_number)) },
                isError = state.accountNumberError,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            )
            // The number error is raised only by pressing continue with a blank number.
            if (state.accountNumberError) Text(stringResource(R.string.smart_transfers_account_number_error))
            OutlinedTextField(
                value = state.fullName,
                onValueChange = { viewModel.onUIEvent(SmartAddAccountViewModel.UIEvent.OnFullNameChanged(it)) },
                label = { Text(stringResource(R.string.smart_transfers_full_name)) },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            )
            // The view model trims the input and marks an error only when it is non-blank and
            // fails the e-mail pattern, so an empty e-mail is accepted.
            OutlinedTextField(
                value = state.email,
                onValueChange = { viewModel.onUIEvent(SmartAddAccountViewModel.UIEvent.OnEmailChanged(it)) },
                label = { Text(stringResource(R.string.smart_transfers_email)) },
                isError = state.emailError,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            )
            if (state.emailError) Text(stringResource(R.string.smart_transfers_email_error))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(
                    checked = state.isFavorite,
                    onCheckedChange = { viewModel.onUIEvent(SmartAddAccountViewModel.UIEvent.OnFavoriteChanged(it)) },
                )
                Text(stringResource(R.string.smart_transfers_add_favorite))
            }
            // Unchecking hides the field but leaves the typed nickname in uiState.
            if (state.isFavorite) {
                OutlinedTextField(
                    value = state.nickname,
                    onValueChange = { viewModel.onUIEvent(SmartAddAccountViewModel.UIEvent.OnNicknameChanged(it)) },
                    label = { Text(stringResource(R.string.smart_transfers_nickname)) },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // When the view model holds a failure dialog, its message is shown inline as text.
            viewModel.failureDialog?.let { Text(it.message, modifier = Modifier.padding(top = 8.dp)) }
            if (state.isLoading) CircularProgressIndicator(modifier = Modifier.padding(16.dp))
            // Continue is disabled while loading, as well as until enableButton holds.
            CustomButton(
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                text = stringResource(R.string.button_continue),
                enable = state.enableButton && !state.isLoading,
                onClick = { viewModel.onUIEvent(SmartAddAccountViewModel.UIEvent.OnContinueClick) },
            )
        }
    }
}
