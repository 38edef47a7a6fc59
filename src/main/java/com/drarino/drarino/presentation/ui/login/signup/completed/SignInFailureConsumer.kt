/*
 * Sends the user back to sign-in through the view model whenever Amplify reports a sign-in error.
 */
package com.drarino.drarino.presentation.ui.login.signup.completed

import com.amplifyframework.auth.AuthException
import com.amplifyframework.core.Consumer

class SignInFailureConsumer(
    private val viewModel: SignUpCompletedViewModel
) : Consumer<AuthException> {
    override fun accept(error: AuthException) {
        viewModel.onNavigateToSignIn()
    }
}
