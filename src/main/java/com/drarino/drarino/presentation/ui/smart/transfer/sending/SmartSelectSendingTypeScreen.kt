package com.drarino.drarino.presentation.ui.smart.transfer.sending

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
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
    val context = LocalContext.current
    // Granted or not, the contacts screen opens; without the permission it has no contacts to look up.
    val contactsPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        viewModel.onUIEvent(UIEvent.OnMyContactsClick(context))
    }
    TransferForm(
        title = stringResource(R.string.xfer_sending_type_title),
        viewModel = viewModel,
        onBack = { viewModel.onUIEvent(UIEvent.OnNavigateBack) },
    ) {
        TransferButton(stringResource(R.string.xfer_own_accounts)) { viewModel.onUIEvent(UIEvent.OnOwnAccountsClick) }
        if (viewModel.uiState.ownAccountsError) Text(stringResource(R.string.xfer_own_accounts_error))
        TransferButton(stringResource(R.string.xfer_my_contacts)) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                viewModel.onUIEvent(UIEvent.OnMyContactsClick(context))
            } else {
                contactsPermission.launch(Manifest.permission.READ_CONTACTS)
            }
        }
        TransferButton(stringResource(R.string.xfer_iban_account)) { viewModel.onUIEvent(UIEvent.OnIbanClick) }
        TransferButton(stringResource(R.string.xfer_transfer_365)) { viewModel.onUIEvent(UIEvent.OnTransfer365Click) }
        TransferButton(stringResource(R.string.xfer_favorites_cr)) { viewModel.onUIEvent(UIEvent.OnFavoritesCRClick) }
        TransferButton(stringResource(R.string.xfer_favorites_sv)) { viewModel.onUIEvent(UIEvent.OnFavoritesSVClick) }
    }
}
