/*
 * Renders the schedule step from SendScheduleViewModel's state: a once/recurrent toggle, the
 * recurrence options and end date only when recurrent, the hour options, and a continue button.
 * Every choice is sent back as a UIEvent, and the screen redraws only from uiState. The selection
 * marks and whether the button is enabled therefore come from the view model.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.sendschedule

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

/** Once or recurrent, the frequency and end date of a recurrent one, and the hour. */
@Composable
fun SendScheduleScreen(
    onNavigate: (NavEvent.Navigate) -> Unit,
    onBackClick: (NavEvent.PopBackStack) -> Unit,
    viewModel: SendScheduleViewModel = hiltViewModel(),
) {
    // Runs once per entry into composition: it hooks up navigation, then asks for both catalogs.
    LaunchedEffect(key1 = true) {
        viewModel.executeNavigation(onNavigate = onNavigate, onPopBackStack = onBackClick)
        viewModel.onUIEvent(SendScheduleViewModel.UIEvent.OnGetCatalogs)
    }
    val state = viewModel.uiState
    TransferForm(
        title = stringResource(R.string.xfer2_send_schedule_title),
        viewModel = viewModel,
        isLoading = state.isLoading,
        onBack = { viewModel.onUIEvent(SendScheduleViewModel.UIEvent.OnNavigateBack) },
    ) {
        // The two options are opposite views of one flag, so exactly one of them shows as
        // selected.
        TransferOption(stringResource(R.string.xfer2_once), selected = !state.isRecurrence) {
            viewModel.onUIEvent(SendScheduleViewModel.UIEvent.OnRecurrenceChanged(false))
        }
        TransferOption(stringResource(R.string.xfer2_recurrent), selected = state.isRecurrence) {
            viewModel.onUIEvent(SendScheduleViewModel.UIEvent.OnRecurrenceChanged(true))
        }
        // Switching back to once hides these inputs but leaves the chosen recurrence and end date
        // in state.
        if (state.isRecurrence) {
            Text(stringResource(R.string.xfer2_recurrence))
            state.recurrenceList.forEach { item ->
                TransferOption(item.description.orEmpty(), selected = item == state.recurrence) {
                    viewModel.onUIEvent(SendScheduleViewModel.UIEvent.OnRecurrenceSelected(item))
                }
            }
            // The error text shows only when the view model flags a full-length date that fails to
            // parse or isn't after today.
            TransferFormField(
                stringResource(R.string.xfer2_end_date),
                state.endDate,
                stringResource(R.string.xfer2_end_date_error).takeIf { state.isEndDateError },
            ) { viewModel.onUIEvent(SendScheduleViewModel.UIEvent.OnEndDateChanged(it)) }
        }
        Text(stringResource(R.string.xfer2_schedule))
        state.scheduleList.forEach { item ->
            TransferOption(item.description.orEmpty(), selected = item == state.schedule) {
                viewModel.onUIEvent(SendScheduleViewModel.UIEvent.OnScheduleSelected(item))
            }
        }
        // Enabled by the derived enableButton rule, which also guards the click inside the view
        // model.
        TransferOption(stringResource(R.string.xfer2_continue), enabled = state.enableButton) {
            viewModel.onUIEvent(SendScheduleViewModel.UIEvent.OnContinueClick)
        }
    }
}
