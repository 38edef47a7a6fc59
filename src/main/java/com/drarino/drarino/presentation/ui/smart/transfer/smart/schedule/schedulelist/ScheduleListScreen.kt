/*
 * Shows the scheduled payments held in ScheduleListViewModel's state and sends every tap back to
 * it as a UIEvent. On first composition it hooks up navigation and asks for the list. After that
 * each recomposition only reads uiState, so a disabled payment disappears once the view model
 * drops it from payments.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.schedulelist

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

/** The active scheduled payments, each with a button that disables it, and a new schedule. */
@Composable
fun ScheduleListScreen(
    navigate: (NavEvent.Navigate) -> Unit,
    popBack: (NavEvent.PopBackStack) -> Unit,
    viewModel: ScheduleListViewModel = hiltViewModel(),
) {
    // Keyed on a constant, so this runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = true) {
        viewModel.executeNavigation(onNavigate = navigate, onPopBackStack = popBack)
        viewModel.onUIEvent(ScheduleListViewModel.UIEvent.OnGetScheduledPayments)
    }
    val state = viewModel.uiState
    TransferForm(
        title = stringResource(R.string.xfer2_schedule_list_title),
        viewModel = viewModel,
        isLoading = state.isLoading,
        onBack = { viewModel.onUIEvent(ScheduleListViewModel.UIEvent.OnNavigateBack) },
    ) {
        state.message?.let { Text(it) }
        // The empty notice waits for loading to finish, so it isn't shown while the fetch is in
        // flight.
        if (!state.isLoading && state.payments.isEmpty()) Text(stringResource(R.string.xfer2_schedule_list_empty))
        state.payments.forEach { payment ->
            Text(
                stringResource(
                    R.string.xfer2_schedule_list_item,
                    payment.nickname.orEmpty(),
                    payment.destinationAccount.orEmpty(),
                    payment.amount?.toString().orEmpty(),
                )
            )
            // Passes the whole payment, because after a successful disable the view model removes
            // it from the list by equality.
            TransferOption(stringResource(R.string.xfer2_schedule_list_disable, payment.nickname.orEmpty())) {
                viewModel.onUIEvent(ScheduleListViewModel.UIEvent.OnDisablePayment(payment))
            }
        }
        TransferOption(stringResource(R.string.xfer2_schedule_list_new)) { viewModel.onUIEvent(ScheduleListViewModel.UIEvent.OnNewSchedule) }
    }
}
