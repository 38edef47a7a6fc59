/*
 * Runs the user-register update for sign-up as a suspend function of a coroutine scope. When the
 * base model observes the token, it first requires a stored auth token. When checkConnection is
 * set, it then requires network access. Only then does it call the mutation use case with fields
 * from the view model's user data, collecting each emission with a handler built from the same
 * view model.
 */
package com.drarino.drarino.presentation.ui.login.signup

import com.drarino.shared.base.BaseViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class SignUpViewModelCallMutationUpdateUserRegisterUseCaseInlinedExecuteUseCaseDefaultClosure(
    private val baseModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val signUpModel: SignUpViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseModel.shouldObserveToken) {
            val authToken = baseModel.preferences.authToken.first()
            // No token stored: go back to sign-in instead of calling the use case
            if (authToken.isEmpty()) {
                // Navigation runs on the main dispatcher, and the early return means no request is
                // sent.
                withContext(Dispatchers.Main) { popToSignIn(baseModel) }
                return
            }
        }
        // With the check on and no network access, it returns silently: nothing is collected and
        // the UI gets no event.
        if (checkConnection && !baseModel.connectivity.hasNetworkAccess()) return

        // The user argument gets the email too. If userData is null, pkUser, email, user and
        // currentStep become empty strings, idBrand becomes 0, and the other fields are null.
        // collectLatest cancels the handling of an earlier emission once a newer one arrives.
        signUpModel.mutationUpdateUserRegisterUseCase(
            pkUser = signUpModel.userData?.pkUser.orEmpty(),
            email = signUpModel.userData?.email.orEmpty(),
            user = signUpModel.userData?.email.orEmpty(),
            phoneNumber = signUpModel.userData?.phone,
            fullName = signUpModel.userData?.fullName,
            firstName = signUpModel.userData?.firstName,
            secondName = signUpModel.userData?.middleName,
            lastName = signUpModel.userData?.lastName,
            secondLastName = signUpModel.userData?.secondLastName,
            nationality = signUpModel.userData?.nationality,
            identification = signUpModel.userData?.identification,
            countryCode = signUpModel.userData?.countryCode,
            currentStep = signUpModel.userData?.currentStep.orEmpty(),
            idBrand = signUpModel.idBrand ?: 0,
            deviceId = signUpModel.dataStorePreferences.deviceId.first()
        ).collectLatest(SignUpViewModelCallMutationUpdateUserRegisterUseCaseClosure1x1(signUpModel))
    }
}
