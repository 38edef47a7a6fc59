/*
 * Handles a successful email check by stopping loading, then either moving on to identity
 * verification or showing the already-registered error, depending on the returned user.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.email

import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import kotlinx.coroutines.CoroutineScope

/**
 * ChangeEmailViewModelOnContinueButtonClickedInvokeSuspendInlinedOnSuccessClosure1x1x1 class.
 */
class ChangeEmailViewModelOnContinueButtonClickedInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: ChangeEmailViewModel,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Expects a DrarinoResult.Success carrying UserData or null. isLoading is cleared first, so
     * neither branch leaves the spinner on.
     */
    override suspend fun invoke(scope: CoroutineScope) {

        ((result as DrarinoResult.Success<*>).data as UserData?).let { user ->

            viewModel.uiState = viewModel.uiState.copy(
                isLoading = false
            )

            // Navigate to next screen only for a new user.
            if (user?.isNewUser == true) {
                // Taken only when isNewUser is exactly true, so a null user or a null flag falls
                // through to the error branch.
                viewModel.navigateToVerifyIdentityScreen()
            } else {
                viewModel.uiState = viewModel.uiState.copy(
                    isLoading = false,
                    transparent = Pair(true, R.string.empty),
                    tag = R.string.profile_email_already_registered_error
                )
            }
        }
    }
}
