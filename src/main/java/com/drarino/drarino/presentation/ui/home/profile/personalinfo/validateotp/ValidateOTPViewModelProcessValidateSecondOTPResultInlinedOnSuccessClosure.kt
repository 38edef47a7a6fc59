/*
 * Suspend callback for a successful second OTP check: it reads the pending change from the view
 * model's state and submits it. It is sent as a phone change when changingField equals
 * FieldToChange.PHONE's value, and as an email change for any other value.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import com.drarino.data.util.catalog.FieldToChange
import com.drarino.domain.model.security.ValidatePin
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class ValidateOTPViewModelProcessValidateSecondOTPResultInlinedOnSuccessClosure(
    private val result: DrarinoResult<*>,
    private val viewModel: ValidateOTPViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val validatePin = (result as DrarinoResult.Success).data as ValidatePin
        if (viewModel.uiState.changingField == FieldToChange.PHONE.value) {
            // For null state fields, toString() gives the text "null", orEmpty() gives an empty
            // string, and idBrand falls back to 0.
            viewModel.onChangePhone(
                identification = viewModel.uiState.identification.toString(),
                phoneNumber = viewModel.uiState.newValue.toString(),
                phoneNumberCode = viewModel.uiState.newPhoneNumberCode.toString(),
                password = viewModel.uiState.pkUser.orEmpty(),
                uid = viewModel.uiState.idBrand ?: 0,
                username = viewModel.uiState.userName.orEmpty()
            )
        } else {
            // userId is pkUser parsed as an Int, or 0 when that fails: "42" gives 42 and "abc"
            // gives 0. entityCode and createBeneficiaries are fixed values.
            viewModel.onChangeEmail(
                idClient = viewModel.uiState.idClient ?: 0,
                userId = viewModel.uiState.pkUser?.toIntOrNull() ?: 0,
                identification = viewModel.uiState.identification.toString(),
                newValue = viewModel.uiState.newValue.toString(),
                entityCode = 0,
                createBeneficiaries = false,
                oldUserName = viewModel.uiState.userName.orEmpty(),
                uid = viewModel.uiState.idBrand ?: 0
            )
        }
    }
}
