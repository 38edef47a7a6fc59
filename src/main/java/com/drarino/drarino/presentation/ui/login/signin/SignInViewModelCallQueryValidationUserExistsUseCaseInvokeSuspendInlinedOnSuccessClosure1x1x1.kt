/*
 * Handles a Success result from the user-exists query. It reads the data as nullable UserData and
 * sets the locale and contact info from its brand, as the Message handler does. When the user is
 * explicitly not new, it stops loading and shows a dialog. The dialog's positive action goes to
 * sign-up, and its negative and dismiss actions both close it. Every other case calls
 * cognitoError.
 */
package com.drarino.drarino.presentation.ui.login.signin

import android.content.Context

import androidx.compose.runtime.mutableStateOf

import com.drarino.data.util.catalog.Brand
import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters

import com.drarino.drarino.R

import kotlinx.coroutines.CoroutineScope

class SignInViewModelCallQueryValidationUserExistsUseCaseInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<*>,
    private val viewModel: SignInViewModel,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Throws ClassCastException if the result is not a Success.
        val userData = (result as DrarinoResult.Success).data as UserData?
        viewModel.updateLocale(
            context, userData?.idBrand ?: Brand.Default.id
        )

        viewModel.setContactInfo(userData?.idBrand)

        val isNewUser = userData?.isNewUser

        // Only an explicit false opens the dialog. For example, null userData gives a null
        // isNewUser, which falls through to cognitoError.
        if (isNewUser == false) {
            // The whole uiState is replaced with a copy. showDialog starts as true, so the dialog
            // shows at once.
            viewModel.uiState = viewModel.uiState.copy(
                isLoading = false,
                dialogParameters = DialogParameters(
                    positiveAction = { viewModel.onNavigateToSignUp() },
                    negativeAction = {
                        viewModel.onUIEvent(SignInViewModel.UIEvent.OnCloseDialog)
                    },
                    showDialog = mutableStateOf(true),
                    descriptionResource = R.string.sign_in_dialog_user_exists_description,
                    title = R.string.sign_in_dialog_user_exists_title,
                    positiveText = R.string.button_continue,
                    negativeText = R.string.common_return,
                    onDismissAction = { viewModel.onUIEvent(SignInViewModel.UIEvent.OnCloseDialog) }
                )
            )

        } else {
            viewModel.cognitoError()
        }
    }
}
