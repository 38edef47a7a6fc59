/*
 * Lists the sending types held in TypeOfSendViewModel's state as full-width buttons spaced 8dp
 * apart, and reports the tapped type back as a UIEvent. The list is fetched once when the screen
 * enters composition. Until it arrives, or if it comes back empty, only the form frame shows.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.typeofsend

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
import com.drarino.drarino.presentation.ui.smart.transfer.TransferFormField
import com.drarino.drarino.presentation.ui.smart.transfer.TransferForm
import com.drarino.drarino.presentation.uielement.CustomInfoButton
import com.drarino.shared.util.NavEvent

/** The kinds of scheduled payment, one button each. */
@Composable
fun TypeOfSendScreen(
    navigate: (NavEvent.Navigate) -> Unit,
    popBack: (NavEvent.PopBackStack) -> Unit,
    viewModel: TypeOfSendViewModel = hiltViewModel(),
) {
    // Navigation callbacks are hooked up before the fetch is requested.
    LaunchedEffect(key1 = true) {
        viewModel.executeNavigation(onNavigate = navigate, onPopBackStack = popBack)
        viewModel.onUIEvent(TypeOfSendViewModel.UIEvent.OnGetSendingTypes)
    }
    val state = viewModel.uiState
    TransferForm(
        title = stringResource(R.string.xfer2_type_of_send_title),
        viewModel = viewModel,
        isLoading = state.isLoading,
        onBack = { viewModel.onUIEvent(TypeOfSendViewModel.UIEvent.OnNavigateBack) },
    ) {
        // Buttons follow the order the query returned; the view model decides from the type's code
        // whether a tap goes anywhere.
        state.sendingTypes.forEach { type ->
            CustomInfoButton(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                title = type.description.orEmpty(),
                onClick = { viewModel.onUIEvent(TypeOfSendViewModel.UIEvent.OnTypeSelected(type)) },
            )
        }
    }
}
