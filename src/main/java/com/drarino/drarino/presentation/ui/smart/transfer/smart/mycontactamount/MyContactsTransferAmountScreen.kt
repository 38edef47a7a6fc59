/*
 * Shows the shared transfer amount content for a contact and adds an edit-favourite button. The
 * view model's navigation is wired once when the screen enters composition.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.mycontactamount

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.data.util.catalog.Brand
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.smart.transfer.TransferAmountContent
import com.drarino.drarino.presentation.ui.smart.transfer.TransferButton
import com.drarino.shared.util.NavEvent

@Composable
fun MyContactsTransferAmountScreen(
    onNavigate: (NavEvent.Navigate) -> Unit = {},
    onBackClick: (NavEvent.PopBackStack) -> Unit = {},
    viewModel: MyContactsTransferAmountViewModel = hiltViewModel(),
) {
    LaunchedEffect(key1 = true) { viewModel.executeNavigation(onNavigate = onNavigate, onPopBackStack = onBackClick) }
    TransferAmountContent(viewModel) {
        TransferButton(stringResource(R.string.xfer_edit_favorite), primary = false) {
            // The brand is fixed to Brand.CostaRica's id here rather than read from the route.
            viewModel.onEditFavoriteClick(Brand.CostaRica.id)
        }
    }
}
