/*
 * Lists the saved SV favourites with an edit button for each. Loading starts once on entry, and
 * TransferForm shows the loading state from uiState.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.favorite.account

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.smart.transfer.TransferButton
import com.drarino.drarino.presentation.ui.smart.transfer.TransferForm
import com.drarino.shared.util.NavEvent

@Composable
fun SmartTransferFavoriteSVScreen(
    onNavigate: (NavEvent.Navigate) -> Unit = {},
    onBackClick: (NavEvent.PopBackStack) -> Unit = {},
    viewModel: SmartTransferFavoriteSVViewModel = hiltViewModel(),
) {
    // Navigation events are wired before the favourites request starts, and both happen once per
    // entry into composition.
    LaunchedEffect(key1 = true) {
        viewModel.executeNavigation(onNavigate = onNavigate, onPopBackStack = onBackClick)
        viewModel.loadFavorites()
    }
    val state = viewModel.uiState
    TransferForm(
        title = stringResource(R.string.xfer_favorites_sv),
        viewModel = viewModel,
        isLoading = state.isLoading,
        onBack = viewModel::onNavigateBack,
    ) {
        // isLoaded keeps the empty message hidden until a load finishes; a failed load also sets
        // it, so the message shows after a failure too.
        if (state.isLoaded && state.favorites.isEmpty()) Text(stringResource(R.string.xfer_no_saved_accounts))
        state.favorites.forEach { favorite ->
            Text("${favorite.description.orEmpty()} ${favorite.accountNumber.orEmpty()}")
            TransferButton(stringResource(R.string.xfer_edit), primary = false) { viewModel.onEditClick(favorite) }
        }
    }
}
