package com.drarino.drarino.presentation.ui.visa.card

import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Stores the Cognito id token and resets the sign-in state on the main thread.
class VisaCardViewModelCallCognitoSignInLambdaLambdaLambdaInlinedExecuteCoroutineProcessClosure24x22x20x1(
    private val viewModel: VisaCardViewModel,
    private val session: AWSCognitoAuthSession,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            // A missing id token is stored as an empty string rather than skipped, so the previous
            // token is always overwritten.
            val authToken = session.userPoolTokensResult.value?.idToken ?: ""
            dataStorePreferences.setAuthToken(authToken)

            // UI state changes are made on the main thread after the token is written.
            withContext(Dispatchers.Main) {
                // reset password attempts after successful sign in
                passwordAttempts = 0

                // Shows the form and closes the password sheet in one copy, so observers never see
                // one change without the other.
                uiState = uiState.copy(formState = true, passwordBottomSheetState = false)

                isSignOut = false
                onHidePasswordBottomSheet()
            }
        }
    }
}
