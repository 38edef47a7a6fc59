/*
 * Runs the save-password step as a suspend closure over a CoroutineScope. If the base view model
 * observes the token and the stored auth token is empty, it navigates to sign-in and stops.
 * Otherwise it calls the view model's security validation use case with the encrypted new
 * password. When connection checking is on and there is no network, it skips that call. It then
 * collects the resulting flow, switching to the main dispatcher for each UI call. Success and
 * Message results both call successResetPassword, and a Failure calls onAlertFailure.
 */
package com.drarino.drarino.presentation.ui.login.forgotpassword.process

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.util.catalog.ValidationSecurityPassword
import com.drarino.drarino.presentation.util.encryptPassword
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * Saves the new password: checks the session token and, if requested, the connectivity,
 * then validates the password and reports the result on the main thread.
 */
class ProcessForgotPasswordViewModelCallSavePasswordInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: ProcessForgotPasswordViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

	if (baseViewModel.shouldObserveToken) {
		// first() suspends until the token flow emits once, then uses only that value.
		val token = baseViewModel.preferences.authToken.first()
		if(token.isEmpty()) {
			withContext(Dispatchers.Main) {
				baseViewModel.popAndNavigateTo(
					Screen.SignInScreen.route,
					Screen.SignInScreen.route
				)
			}
			// Returning here keeps the validation query from running once the user has been sent
			// to sign-in.
			return
		}
	}
	val queryHolder = if (checkConnection) {
		if (baseViewModel.connectivity.hasNetworkAccess()) {
			viewModel.queryValidationSecurityUseCase(
				pkUser = viewModel.pkUser,
				user = viewModel.email,
				password = encryptPassword(viewModel.uiState.newPassword),
				idBrand = viewModel.idBrand,
				action = ValidationSecurityPassword.None.actionSecurity
			)
		} else {
			// With no network access the closure ends silently, with no query, navigation or
			// alert.
			return
		}
	} else {
		viewModel.queryValidationSecurityUseCase(
			pkUser = viewModel.pkUser,
			user = viewModel.email,
			password = encryptPassword(viewModel.uiState.newPassword),
			idBrand = viewModel.idBrand,
			action = ValidationSecurityPassword.None.actionSecurity
		)
	}

	// collectLatest cancels the handling of an earlier result if a newer one arrives before that
	// handling finishes.
	queryHolder.collectLatest {
		when (it) {
			is DrarinoResult.Success -> {
				withContext(Dispatchers.Main) {
					val validateSecurity = it.data
					viewModel.successResetPassword()

				}
			}

			is DrarinoResult.Message -> {
				withContext(Dispatchers.Main) {
					val responseMessage = it.message
					viewModel.successResetPassword()
				}
			}

			is DrarinoResult.Failure -> if (it.httpError.errorCode != 403) {

				// A Failure whose error code is 403 never reaches this block and shows no alert;
				// any other result type falls to the no-op branch.
				withContext(Dispatchers.Main) {
					val httpError = it.httpError
					viewModel.onAlertFailure()
				}
			}

			else -> Unit
		}
	}
    }
}
