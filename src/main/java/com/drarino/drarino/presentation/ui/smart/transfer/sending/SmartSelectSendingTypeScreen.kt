package com.drarino.drarino.presentation.ui.smart.transfer.sending

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.smart.transfer.TransferButton
import com.drarino.drarino.presentation.ui.smart.transfer.TransferForm
import com.drarino.drarino.presentation.ui.smart.transfer.sending.SmartSelectSendingTypeViewModel.UIEvent
import com.drarino.shared.util.NavEvent

@Composable
fun SmartSelectSendingTypeScreen(
    navigate: (NavEvent.Navigate) -> Unit = {},
    popBack: (NavEvent.PopBackStack) -> Unit = {},
    viewModel: SmartSelectSendingTypeViewModel = hiltViewModel(),
) {
    LaunchedEffect(key1 = true) { viewModel.executeNavigation(onNavigate = navigate, onPopBackStack = popBack) }
    TransferForm(
        title = stringResource(R.string.xfer_sending_type_title),
        viewModel = viewModel,
        onBack = { viewModel.onUIEvent(UIEvent.OnNavigateBack) },
    ) {
        TransferButton(stringResource(R.string.xfer_own_accounts)) { viewModel.onUIEvent(UIEvent.OnOwnAccountsClick) }
        if (viewModel.uiState.ownAccountsError) Text(stringResource(R.string.xfer_own_accounts_error))
        TransferButton(stringResource(R.string.xfer_my_contacts)) { viewModel.onUIEvent(UIEvent.OnMyContactsClick) }
        TransferButton(stringResource(R.string.xfer_iban_account)) { viewModel.onUIEvent(UIEvent.OnIbanClick) }
        TransferButton(stringResource(R.string.xfer_transfer_365)) { viewModel.onUIEvent(UIEvent.OnTransfer365Click) }
        TransferButton(stringResource(R.string.xfer_favorites_cr)) { viewModel.onUIEvent(UIEvent.OnFavoritesCRClick) }
        TransferButton(stringResource(R.string.xfer_favorites_sv)) { viewModel.onUIEvent(UIEvent.OnFavoritesSVClick) }
    }
}
