/*
 * Handles a successful change-email result. It first ends the loading state, then starts a
 * background coroutine that saves the new email, records an analytics event, navigates to the
 * profile and emits a toast event, in that order.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import androidx.lifecycle.viewModelScope

import com.drarino.domain.model.metrics.BaseEventDataDto
import com.drarino.domain.model.security.ChangeEmail
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.util.toJson
import com.drarino.shared.util.catalog.AdjustEventType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ValidateOTPViewModelProcessChangeEmailResultInlinedOnSuccessClosure(
    private val result: DrarinoResult<*>,
    private val viewModel: ValidateOTPViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (result as DrarinoResult.Success).data as ChangeEmail
        viewModel.uiState = viewModel.uiState.copy(isLoading = false)

        // Runs in viewModelScope on the IO dispatcher, so invoke returns without waiting and the
        // work is cancelled with the view model.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // A null newValue is stored as an empty string.
            viewModel.dataStorePreferences.setUserEmail(viewModel.uiState.newValue ?: "")

            // The event data is built from the current uiState.
            val baseEventDataDto = BaseEventDataDto(
                email = viewModel.uiState.email,
                idBrand = viewModel.uiState.idBrand,
                idClient = viewModel.uiState.idClient,
                identification = viewModel.uiState.identification,
            )
            val json = baseEventDataDto.toJson()
            viewModel.registerAdjustEvent(
                adjustEventType = AdjustEventType.SETTINGS_CHANGE_EMAIL_SUCCESS_8000,
                json = json,
                shouldSync = false,
            )

            // Navigation switches to the main thread, and the toast event below is emitted only
            // after it returns.
            withContext(Dispatchers.Main) {
                viewModel.navigateToProfile(email = viewModel.uiState.newValue ?: "")
            }

            viewModel.emitBaseEvent(ValidateOTPViewModel.UIEvent.OnEmailChangedToastEvent)
        }
    }
}
