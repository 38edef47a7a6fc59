/*
 * Handles the result of the Cognito sign-in made after sign-up. A signed-in result leads to
 * fetching the auth session and then the user attributes. The ID token is parsed into a JWT
 * payload, and the view model saves the payload, token and attributes on an IO coroutine before it
 * navigates home on the main thread. A result that is not signed in, a failed identity ID result
 * and an error from either fetch all send the user to sign-in instead.
 */
package com.drarino.drarino.presentation.ui.login.signup.completed

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.amazonaws.mobileconnectors.cognitoidentityprovider.util.CognitoJWTParser
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.auth.result.AuthSessionResult
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignInResultConsumer(
    private val viewModel: SignUpCompletedViewModel,
    private val context: Context
) : Consumer<AuthSignInResult> {
    override fun accept(authSignInResult: AuthSignInResult) {
        if (authSignInResult.isSignedIn) {
            Amplify.Auth.fetchAuthSession(
                { session ->
                    val user = session as AWSCognitoAuthSession
                    when (user.identityIdResult.type) {
                        AuthSessionResult.Type.SUCCESS -> {
                            Amplify.Auth.fetchUserAttributes(
                                { authUserAttribute ->
                                    val payload = CognitoJWTParser.getPayload(
                                        user.userPoolTokensResult.value?.idToken
                                    )
                                    // Saving runs off the main thread in the view model's scope,
                                    // so the work is cancelled if the view model is cleared.
                                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                                        val accessToken =
                                            user.userPoolTokensResult.value?.idToken ?: ""

                                        // Save user data
                                        viewModel.saveUserData(
                                            payload!!, accessToken, authUserAttribute!!, context
                                        )

                                        // Navigation switches back to the main thread and runs
                                        // only after saveUserData has returned.
                                        withContext(Dispatchers.Main) {
                                            viewModel.navigateToHome()
                                        }
                                    }
                                },
                                { error -> viewModel.onNavigateToSignIn() }
                            )
                        }

                        AuthSessionResult.Type.FAILURE -> viewModel.onNavigateToSignIn()
                    }
                },
                { error -> viewModel.onNavigateToSignIn() }
            )
        } else {
            viewModel.onNavigateToSignIn()
        }
    }
}
