package com.drarino.drarino.presentation.ui.smart.transfer.sending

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
import com.drarino.drarino.presentation.ui.smart.transfer.TransferForm
import com.drarino.drarino.presentation.ui.smart.transfer.sending.SmartSelectSendingTypeViewModel.UIEvent
import com.drarino.drarino.presentation.uielement.CustomInfoButton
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
        listOf(
            R.string.xfer_own_accounts to UIEvent.OnOwnAccountsClick,
            R.string.xfer_my_contacts to UIEvent.OnMyContactsClick,
            R.string.xfer_iban_account to UIEvent.OnIbanClick,
            R.string.xfer_transfer_365 to UIEvent.OnTransfer365Click,
            R.string.xfer_favorites_cr to UIEvent.OnFavoritesCRClick,
            R.string.xfer_favorites_sv to UIEvent.OnFavoritesSVClick,
        ).forEach { (title, event) ->
            CustomInfoButton(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                title = stringResource(title),
                onClick = { viewModel.onUIEvent(event) },
            )
            if (event == UIEvent.OnOwnAccountsClick && viewModel.uiState.ownAccountsError) {
                Text(stringResource(R.string.xfer_own_accounts_error))
            }
        }
    }
}
