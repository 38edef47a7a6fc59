/*
 * Draws the add-account form inside TransferForm, reads SmartAdd365AccountViewModel's uiState and
 * sends every edit and tap to it as a UIEvent. On first composition it starts forwarding
 * navigation events and requests the bank list. Each loaded bank becomes one selectable option.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.transfer365.addaccount

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.smart.transfer.TransferFormField
import com.drarino.drarino.presentation.ui.smart.transfer.TransferForm
import com.drarino.drarino.presentation.ui.smart.transfer.TransferOption
import com.drarino.shared.util.NavEvent

/** Holder, bank, IBAN and name of a new Transfer 365 account. */
@Composable
fun SmartAdd365AccountScreen(
    navigate: (NavEvent.Navigate) -> Unit,
    popBack: (NavEvent.PopBackStack) -> Unit,
    viewModel: SmartAdd365AccountViewModel = hiltViewModel(),
) {
    LaunchedEffect(key1 = true) {
        viewModel.executeNavigation(onNavigate = navigate, onPopBackStack = popBack)
        viewModel.onUIEvent(SmartAdd365AccountViewModel.UIEvent.OnGetBanks)
    }
    val state = viewModel.uiState
    TransferForm(
        title = stringResource(R.string.xfer2_add_365_title),
        viewModel = viewModel,
        isLoading = state.isLoading,
        onBack = { viewModel.onUIEvent(SmartAdd365AccountViewModel.UIEvent.OnNavigateBack) },
    ) {
        TransferFormField(stringResource(R.string.xfer2_holder_name), state.holderName) {
            viewModel.onUIEvent(SmartAdd365AccountViewModel.UIEvent.OnHolderNameChanged(it))
        }
        Text(stringResource(R.string.xfer2_bank))
        // An option is marked when its bank equals state.bank; choosing one only stores it, and
        // the options are rebuilt once the banks arrive.
        state.bankList.forEach { bank ->
            TransferOption(bank.name.orEmpty(), selected = bank == state.bank) {
                viewModel.onUIEvent(SmartAdd365AccountViewModel.UIEvent.OnBankSelected(bank))
            }
        }
        // The error text is passed only while isIbanError holds, which the view model sets only
        // for a full-length IBAN that fails validation.
        TransferFormField(
            stringResource(R.string.xfer2_iban),
            state.iban,
            stringResource(R.string.xfer2_iban_error).takeIf { state.isIbanError },
        ) { viewModel.onUIEvent(SmartAdd365AccountViewModel.UIEvent.OnIbanChanged(it)) }
        TransferFormField(stringResource(R.string.xfer2_favorite_name), state.favoriteName) {
            viewModel.onUIEvent(SmartAdd365AccountViewModel.UIEvent.OnFavoriteNameChanged(it))
        }
        // Disabled while the form is incomplete or a call is running, so a second save cannot
        // start during the first.
        TransferOption(stringResource(R.string.xfer2_save_account), enabled = state.enableButton && !state.isLoading) {
            viewModel.onUIEvent(SmartAdd365AccountViewModel.UIEvent.OnContinueClick)
        }
    }
}
