/*
 * Reacts to each state of a save-password result. On success it switches to the main dispatcher,
 * launches a follow-up block in the view model's scope, then gathers the view model's user data
 * into a sign-up event whose callback is another block. Message, failure and loading results each
 * run their own block on the main dispatcher. The exception is a failure with HTTP code 403, which
 * runs nothing.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.password

import androidx.lifecycle.viewModelScope
import com.drarino.domain.model.security.ValidateSecurity
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.util.getCountryCodeByIdBrand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RegisteredUserPasswordViewModelCallQuerySavePasswordClosure1x1(
    private val viewModel: RegisteredUserPasswordViewModel
) : suspend (DrarinoResult<ValidateSecurity>) -> Unit {

  override suspend fun invoke(result: DrarinoResult<ValidateSecurity>) {
    if (result is DrarinoResult.Success) {
      withContext(Dispatchers.Main) {
        val successData = (result as DrarinoResult.Success).data

        // Launch another coroutine tied to ViewModel lifecycle:
        viewModel.viewModelScope.launch(
            block = RegisteredUserPasswordViewModelCallQuerySavePasswordClosure1x1x1x1(viewModel))

        val data = viewModel.userData

        // Missing user data or missing fields become empty strings, so the event receives non-null
        // text for these values.
        val email = data?.email.orEmpty()
        val firstName = data?.firstName.orEmpty()
        val secondName = data?.middleName.orEmpty()
        val firstLastName = data?.lastName.orEmpty()

        // Prefer the user's country code; fall back by brand
        val country =
            if (data?.countryCode.isNullOrEmpty()) getCountryCodeByIdBrand(viewModel.idBrand)
            else data?.countryCode
        // Every X in the phone is dropped and the country code is prefixed with no separator, so
        // code 57 and phone 3X0 give 5730.
        val phoneNumber = "${country}${data?.phone?.replace("X", "")}"

        val identification = data?.identification.orEmpty()
        // Unlike the other fields, a missing user key falls back to the text 0 rather than an
        // empty string.
        val pkUser = data?.pkUser ?: "0"
        val userStatus = data?.userStatus.orEmpty()
        val idBrandStr = viewModel.idBrand

        // Request the Cognito sign-up with the user's data
        viewModel.onUIEvent(
            RegisteredUserPasswordViewModel.UIEvent.OnCallCognitoSignUp(
                email,
                firstName,
                secondName,
                firstLastName,
                phoneNumber,
                identification,
                pkUser,
                userStatus,
                idBrandStr,
                RegisteredUserPasswordViewModelCallQuerySavePasswordClosure1x1x1x2(viewModel)))
      }
    }
    if (result is DrarinoResult.Message) {
      withContext(
          Dispatchers.Main,
          RegisteredUserPasswordViewModelCallQuerySavePasswordInvokeSuspendInlinedOnMessageClosure1x1x1(
              result, viewModel))
    }
    if (result is DrarinoResult.Failure) {
      // A 403 failure is swallowed here, because no failure block runs for it.
      if (result.httpError.errorCode != 403) {
        withContext(
            Dispatchers.Main,
            RegisteredUserPasswordViewModelCallQuerySavePasswordInvokeSuspendInlinedOnFailureClosure1x1x1(
                result, viewModel))
      }
    }
    if (result is DrarinoResult.Loading) {
      withContext(
          Dispatchers.Main,
          RegisteredUserPasswordViewModelCallQuerySavePasswordInvokeSuspendInlinedOnLoadingClosure1x1x1(
              viewModel))
    }
  }
}
