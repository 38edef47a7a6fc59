/*
 * Shows the six ways of sending from a smart account as buttons built from one list of label and
 * action pairs. Each action only turns into a UIEvent for SmartSelectSendingTypeViewModel, which
 * does the navigating. The contacts option first checks READ_CONTACTS and asks for it when it is
 * missing. The own-accounts button gets an error line under it once the view model flags that no
 * second account exists.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.sending

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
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
    // Runs once on entering composition, connecting the view model's navigation events to the
    // navigate and popBack callbacks.
    LaunchedEffect(key1 = true) { viewModel.executeNavigation(onNavigate = navigate, onPopBackStack = popBack) }
    // The context is captured here for the permission check and passed inside OnMyContactsClick so
    // the view model can read contacts.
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
        listOf(
            R.string.xfer_own_accounts to { viewModel.onUIEvent(UIEvent.OnOwnAccountsClick) },
            R.string.xfer_my_contacts to {
                // With the permission already granted, the contacts are read right away; otherwise
                // the request launcher above is started, and its result callback sends the same
                // event.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    viewModel.onUIEvent(UIEvent.OnMyContactsClick(context))
                } else {
                    contactsPermission.launch(Manifest.permission.READ_CONTACTS)
                }
            },
            R.string.xfer_iban_account to { viewModel.onUIEvent(UIEvent.OnIbanClick) },
            R.string.xfer_transfer_365 to { viewModel.onUIEvent(UIEvent.OnTransfer365Click) },
            R.string.xfer_favorites_cr to { viewModel.onUIEvent(UIEvent.OnFavoritesCRClick) },
            R.string.xfer_favorites_sv to { viewModel.onUIEvent(UIEvent.OnFavoritesSVClick) },
        ).forEach { (title, onClick) ->
            CustomInfoButton(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                title = stringResource(title),
                onClick = onClick,
            )
            // The error is tied to the own-accounts entry by comparing its string resource id, so
            // it sits directly below that button.
            if (title == R.string.xfer_own_accounts && viewModel.uiState.ownAccountsError) {
                Text(stringResource(R.string.xfer_own_accounts_error))
            }
        }
    }
}
