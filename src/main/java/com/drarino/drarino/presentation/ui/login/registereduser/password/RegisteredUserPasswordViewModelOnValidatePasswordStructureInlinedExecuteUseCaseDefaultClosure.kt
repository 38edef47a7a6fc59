/*
 * Prepares and requests the password-structure rules for the current user. When the base view
 * model observes the token and the stored token is empty, it goes back to the sign-in screen on
 * the main dispatcher and stops. Otherwise it passes the brand, a numeric user key and the email
 * to the validation helper. With checkConnection set, that request is made only while the device
 * has network access and is silently skipped otherwise.
 */
package com.drarino.drarino.presentation.ui.login.registereduser.password

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class RegisteredUserPasswordViewModelOnValidatePasswordStructureInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: RegisteredUserPasswordViewModel
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Ensure there's an auth token if we're observing auth state
    if (baseViewModel.shouldObserveToken) {
      // first() reads only the token flow's first emission, without keeping a collector.
      val currentToken = baseViewModel.preferences.authToken.first()
      if (currentToken.isEmpty()) {
        withContext(Dispatchers.Main) {
          baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
        }
        return
      }
    }

    if (checkConnection) {
      // If there's network access, fetch the password validation structure
      if (baseViewModel.connectivity.hasNetworkAccess()) {
        // A blank or non-numeric user key becomes 0, so 42 gives 42 and 12a gives 0.
        val pfkUser =
            if (viewModel.userData?.pkUser.isNullOrBlank()) {
              0
            } else {
              viewModel.userData?.pkUser?.toIntOrNull() ?: 0
            }

        viewModel.passwordValidationHelper.getValidatePasswordStructure(
            viewModel.idBrand, pfkUser, viewModel.userData?.email.orEmpty())
      }
    } else {
      val pfkUser =
          if (viewModel.userData?.pkUser.isNullOrBlank()) {
            0
          } else {
            viewModel.userData?.pkUser?.toIntOrNull() ?: 0
          }

      viewModel.passwordValidationHelper.getValidatePasswordStructure(
          viewModel.idBrand, pfkUser, viewModel.userData?.email.orEmpty())
    }
  }
}
