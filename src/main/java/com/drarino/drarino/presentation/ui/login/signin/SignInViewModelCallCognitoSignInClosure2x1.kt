/*
 * Signs the user back in once an earlier sign-out has finished, then loads the session and user
 * attributes and decides where the sign-in screen goes next. Sign-in is started from inside this
 * sign-out callback, so it never runs before the sign-out reports its result. The steps chain
 * through Amplify callbacks: sign in, fetch the auth session, fetch user attributes, then save the
 * data on an IO coroutine and update uiState on the main thread. When the sign-out fails, the user
 * is not signed in, the identity lookup fails or a fetch errors, the code falls back to
 * callQueryValidationUserExistsUseCase, while a sign-in error goes to checkSessionState. After
 * saving, the ID token's passwordChangeRequired claim chooses between a change-password dialog and
 * the fingerprint dialog or home.
 */
package com.drarino.drarino.presentation.ui.login.signin

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.amazonaws.mobileconnectors.cognitoidentityprovider.util.CognitoJWTParser
import com.amplifyframework.auth.AWSCognitoUserPoolTokens
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.auth.cognito.options.AWSCognitoAuthSignInOptions
import com.amplifyframework.auth.cognito.result.AWSCognitoAuthSignOutResult
import com.amplifyframework.auth.result.AuthSignOutResult
import com.amplifyframework.auth.result.AuthSessionResult
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.Consumer
import com.drarino.drarino.R
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Signs in with the entered credentials once the previous session has been signed out.
 */
internal class SignInViewModelCallCognitoSignInClosure2x1(
    private val model: SignInViewModel,
    private val options: AWSCognitoAuthSignInOptions,
    private val context: Context
) : Consumer<AuthSignOutResult> {
    /**
     * Receives the sign-out outcome and returns nothing; the results of every later step arrive
     * through nested callbacks.
     */
    override fun accept(signOutResult: AuthSignOutResult) {
        // Both complete and partial sign-outs go on to sign in, while a failed sign-out skips
        // sign-in.
        when (signOutResult) {
            is AWSCognitoAuthSignOutResult.CompleteSignOut,
            is AWSCognitoAuthSignOutResult.PartialSignOut -> {
                // Email and password are read from uiState when this callback runs, not when the
                // closure was built, and the stored options are passed through unchanged.
                Amplify.Auth.signIn(
                    model.uiState.userEmail, model.uiState.userPassword, options,
                    { authSignInResult ->
                        if (authSignInResult.isSignedIn) {
                            // The session is fetched only when isSignedIn is true; any other
                            // sign-in result falls back to the user-existence check.
                            Amplify.Auth.fetchAuthSession(
                                { authSessionSuccess ->
                                    val session =
                                        authSessionSuccess as AWSCognitoAuthSession

                                    // Only a successful identity id lets the flow go on, and a
                                    // FAILURE result falls back.
                                    when (session.identityIdResult.type) {
                                        AuthSessionResult.Type.SUCCESS -> {
                                            // The attributes are only forwarded to saveUserData,
                                            // while the token payload comes from the session's
                                            // user-pool ID token.
                                            Amplify.Auth.fetchUserAttributes(
                                                { authUserAttribute ->

                                                    val payload = CognitoJWTParser.getPayload(
                                                        (session.userPoolTokensResult.value as AWSCognitoUserPoolTokens?)?.idToken
                                                    )

                                                    // saveUserData runs on the IO dispatcher inside
                                                    // viewModelScope, so it stays off the main thread
                                                    // and is cancelled if the view model is cleared.
                                                    model.viewModelScope.launch(Dispatchers.IO) {
                                                        model.saveUserData(
                                                            payload = payload,
                                                            token = (session.userPoolTokensResult.value as AWSCognitoUserPoolTokens?)?.idToken
                                                                .orEmpty(),
                                                            userAttribute = authUserAttribute,
                                                            context = context
                                                        )

                                                        // The code switches to Main only after saveUserData
                                                        // returns, because uiState is read and replaced here
                                                        // and drives the UI.
                                                        withContext(Dispatchers.Main) {
                                                            // optString gives an empty string for a missing
                                                            // claim, and toBoolean is true only for "true" in
                                                            // any case, so "TRUE" gives true while "1" or a
                                                            // missing claim gives false.
                                                            val isExpiredPassword =
                                                                payload.optString("passwordChangeRequired")
                                                                    .toBoolean()

                                                            if (isExpiredPassword) {
                                                                // The brand and user claims are read only when the
                                                                // positive button is tapped, so they come from the
                                                                // payload captured here; an IdBrand of "12" gives
                                                                // 12, and a non-numeric value gives 0.
                                                                model.uiState =
                                                                    model.uiState.copy(
                                                                        showProgressBar = false,
                                                                        dialogParameters = DialogParameters(
                                                                            title = R.string.sign_in_expired_password_dialog_title,
                                                                            descriptionResource = R.string.sign_in_expired_password_dialog_description,
                                                                            showDialog = mutableStateOf(true),
                                                                            positiveText = R.string.sign_in_expired_password_dialog_positive_button,
                                                                            positiveAction = {
                                                                                model.onNavigateToChangePassword(
                                                                                    idBrand = payload.getString("custom:IdBrand")
                                                                                        .toIntOrNull()
                                                                                        ?: 0,
                                                                                    pkUser = payload.getString("custom:PkUser"),
                                                                                    username = model.uiState.userEmail
                                                                                )
                                                                            }
                                                                        )
                                                                    )
                                                            } else {
                                                                // The progress bar is hidden before the next step is
                                                                // chosen, so it is cleared on both branches below.
                                                                model.uiState =
                                                                    model.uiState.copy(showProgressBar = false)

                                                                // With fingerprint checked, only the fingerprint
                                                                // dialog is shown and navigation is not started
                                                                // here.
                                                                if (model.uiState.isFingerprintChecked) {
                                                                    model.uiState =
                                                                        model.uiState.copy(showFingerPrintDialog = true)
                                                                } else {
                                                                    model.navigateToHome()
                                                                }
                                                            }
                                                        }
                                                    }
                                                },
                                                {
                                                    // An error while fetching attributes goes to the
                                                    // user-existence check instead of saving data.
                                                    model.callQueryValidationUserExistsUseCase(
                                                        context
                                                    )
                                                }
                                            )
                                        }

                                        // A failed identity id lookup skips the attribute fetch
                                        // and the data save.
                                        AuthSessionResult.Type.FAILURE -> model.callQueryValidationUserExistsUseCase(
                                            context
                                        )
                                    }
                                }, {
                                    // An error while fetching the session goes to the same
                                    // fallback.
                                    model.callQueryValidationUserExistsUseCase(
                                        context
                                    )
                                }
                            )
                        } else
                            model.callQueryValidationUserExistsUseCase(context)
                    }, { model.checkSessionState(it, context) }
                )
            }

            is AWSCognitoAuthSignOutResult.FailedSignOut -> model.callQueryValidationUserExistsUseCase(
                context
            )
        }
    }
}
