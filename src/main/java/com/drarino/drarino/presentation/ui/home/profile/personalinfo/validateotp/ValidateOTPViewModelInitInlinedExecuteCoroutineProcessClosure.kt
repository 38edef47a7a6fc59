/*
 * Prepares the OTP validation screen and then starts the PIN process. It first reads the stored
 * user phone number once and writes it into phoneNumber. Then, on the main dispatcher, it copies
 * the navigation arguments from savedStateHandle into uiState. The phoneNumber field in uiState is
 * read from phoneNumberRef instead, so it holds the stored number only when both parameters are
 * the same reference. Finally it calls onCallPinProcess with the screen name.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class ValidateOTPViewModelInitInlinedExecuteCoroutineProcessClosure(
    private val phoneNumber: AtomicReference<String?>,
    private val viewModel: ValidateOTPViewModel,
    inlineViewModel: ValidateOTPViewModel,
    private val phoneNumberRef: AtomicReference<String?>,
    private val screenName: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // first() suspends until the data store emits a value and then stops collecting, so later
        // changes are not picked up here.
        phoneNumber.set(
            viewModel
                .dataStorePreferences
                .userPhoneNumber
                .first()
        )

        // Any argument key that is absent yields null in the copied state, and every other uiState
        // field is kept by copy.
        withContext(Dispatchers.Main) {
            // Fill the screen state from the navigation arguments
            viewModel.uiState = viewModel.uiState.copy(
                idBrand = viewModel.savedStateHandle.get<Int>("id_brand"),
                identification = viewModel.savedStateHandle.get<String>("identification"),
                email = viewModel.savedStateHandle.get<String>("email"),
                passport = viewModel.savedStateHandle.get<String>("phone_number"),
                pkUser = viewModel.savedStateHandle.get<String>("pk_user"),
                idClient = viewModel.savedStateHandle.get<Int>("id_client"),
                userName = viewModel.savedStateHandle.get<String>("user"),
                phoneNumber = phoneNumberRef.get(),
                phoneNumberCode = viewModel.savedStateHandle.get<String>("phone_number_code"),
                name = viewModel.savedStateHandle.get<String>("name"),
                lastName = viewModel.savedStateHandle.get<String>("last_name"),
                newValue = viewModel.savedStateHandle.get<String>("new_value"),
                sendMethod = viewModel.savedStateHandle.get<String>("send_method"),
                changingField = viewModel.savedStateHandle.get<String>("changing_field")
            )

            // This is called after uiState is assigned and on the same main-dispatcher block, so
            // the PIN process always sees the filled-in arguments.
            viewModel.onCallPinProcess(screenName)
        }
    }
}
