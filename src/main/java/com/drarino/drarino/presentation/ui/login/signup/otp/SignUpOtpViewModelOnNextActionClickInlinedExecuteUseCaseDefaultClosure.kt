/*
 * Runs the pin validation request for the sign-up OTP step as a suspending block over a coroutine
 * scope. It first checks the stored auth token and network access, then queries the validation use
 * case with the view model's current OTP. Each result the use case emits goes to
 * SignUpOtpViewModelOnNextActionClickClosure1x1 together with the caller's callbacks.
 */
package com.drarino.drarino.presentation.ui.login.signup.otp

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class SignUpOtpViewModelOnNextActionClickInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SignUpOtpViewModel,
    private val idBrand: Int?,
    private val pkUser: String?,
    private val phone: String?,
    private val name: String?,
    private val onUseDataValueChange: () -> Unit,
    private val onPhoneVerifiedChanged: () -> Unit,
    private val onCallMutationUpdateUserRegisterUseCase: () -> Unit,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: (Boolean, DialogParameters) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without an auth token the base view model handles it on the main thread and nothing is queried
        if (baseViewModel.shouldObserveToken) {
            // first() takes only the token value current at this moment, suspending until the
            // preferences flow emits once.
            val authToken = baseViewModel.preferences.authToken.first()
            if (authToken.isEmpty()) {
                withContext(
                    Dispatchers.Main,
                    SignUpOtpViewModelOnNextActionClickInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel)
                )
                return
            }
        }

        // Check network connectivity before making API calls
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) {
            return // Network not available, exit
        }

        // Null idBrand, pkUser and name become 0 and empty strings, while phone is passed as it
        // is. The OTP is read from uiState now, so later edits do not change this request.
        val validatePinFlow =
            viewModel.queryValidatePinUseCase.invoke(
                idBrand ?: 0,
                2,
                pkUser ?: "",
                pin = viewModel.uiState.otp,
                phone = phone,
                firstName = name ?: ""
            )

        // collectLatest cancels a still-running handler when the next result arrives, so a slow
        // step for one result never overlaps the next.
        validatePinFlow.collectLatest(
            SignUpOtpViewModelOnNextActionClickClosure1x1(
                onUseDataValueChange,
                onPhoneVerifiedChanged,
                onCallMutationUpdateUserRegisterUseCase,
                onLoadingValueChange,
                viewModel,
                onFailureWithDialog,
            )
        )
    }
}
