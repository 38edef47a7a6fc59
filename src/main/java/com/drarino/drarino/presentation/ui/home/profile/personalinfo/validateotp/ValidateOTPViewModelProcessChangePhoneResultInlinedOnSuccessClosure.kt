/*
 * Handles a successful change-phone result. It clears the loading flag at once, then starts a
 * background coroutine that saves the new number, records a metrics event, navigates back to the
 * profile and finally emits a toast event. invoke returns as soon as that coroutine is launched.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import androidx.lifecycle.viewModelScope
import com.drarino.domain.model.metrics.BaseEventDataDto
import com.drarino.domain.model.security.ChangePhone
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.util.toJson
import com.drarino.shared.util.catalog.AdjustEventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ValidateOTPViewModelProcessChangePhoneResultInlinedOnSuccessClosure(
    private val result: DrarinoResult<*>,
    private val viewModel: ValidateOTPViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val changePhone = (result as DrarinoResult.Success).data as ChangePhone?
        viewModel.uiState = viewModel.uiState.copy(
            isSubmitLoading = false
        )
        // Work runs on Dispatchers.IO, so the loading flag is already false before anything is
        // stored. uiState fields are read when each call runs.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // Full number is only stored when a country code is present
            viewModel.dataStorePreferences.setUserPhoneNumberWithCode(
                viewModel.uiState.newPhoneNumberCode?.let { it + viewModel.uiState.newValue }.orEmpty()
            )
            // The bare number is stored as well, or an empty string when newValue is null.
            viewModel.dataStorePreferences.setUserPhoneNumber(viewModel.uiState.newValue.orEmpty())
            // The event payload is the JSON of the user's identity fields from uiState. It is
            // registered with shouldSync set to false.
            viewModel.registerAdjustEvent(
                adjustEventType = AdjustEventType.SETTINGS_CHANGE_PHONE_SUCCESS_8001,
                json = BaseEventDataDto(
                    email = viewModel.uiState.email,
                    idBrand = viewModel.uiState.idBrand,
                    idClient = viewModel.uiState.idClient,
                    identification = viewModel.uiState.identification
                ).toJson(),
                shouldSync = false
            )
            // Navigation is UI work, so it runs on the main dispatcher. The coroutine then returns
            // to IO for the toast event.
            withContext(Dispatchers.Main) {
                // This uses the same concatenation as the stored full number: code "+51" with
                // newValue "987654321" gives "+51987654321", and a null code gives "".
                viewModel.navigateToProfile(
                    newPhone = viewModel.uiState.newPhoneNumberCode?.let { it + viewModel.uiState.newValue }.orEmpty(),
                )
            }
            // The toast event is emitted only after navigation has returned.
            viewModel.emitBaseEvent(ValidateOTPViewModel.UIEvent.OnPhoneNumberChangedToastEvent)
        }
    }
}
