/*
 * Stand-in for Amplify's Cognito sign-in (AWSCognitoAuthPlugin and the Cognito user pool behind it;
 * stubs/, not the app). An Amplify auth plugin that keeps its users in memory: sign up, sign in with
 * password, session with Cognito-style tokens, user attributes, the change of password and sign out. DrarinoApplication adds it
 * instead of the Cognito plugin when the system property drarino.auth is "stub"; tests seed users with
 * addUser, reaching the plugin through Amplify.Auth.getPlugin(InMemoryAuthPlugin.PLUGIN_KEY).
 * Callbacks run at once on the calling thread. Whatever else the auth category offers is answered with
 * an AuthException saying that this stand-in does not support it.
 */
package com.drarino.stub.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.amplifyframework.auth.AWSCognitoUserPoolTokens
import com.amplifyframework.auth.AWSCredentials
import com.amplifyframework.auth.AuthCodeDeliveryDetails
import com.amplifyframework.auth.AuthDevice
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthPlugin
import com.amplifyframework.auth.AuthProvider
import com.amplifyframework.auth.AuthSession
import com.amplifyframework.auth.AuthUser
import com.amplifyframework.auth.AuthUserAttribute
import com.amplifyframework.auth.AuthUserAttributeKey
import com.amplifyframework.auth.cognito.exceptions.service.UserNotFoundException
import com.amplifyframework.auth.cognito.exceptions.service.UsernameExistsException
import com.amplifyframework.auth.cognito.result.AWSCognitoAuthSignOutResult
import com.amplifyframework.auth.exceptions.InvalidStateException
import com.amplifyframework.auth.exceptions.NotAuthorizedException
import com.amplifyframework.auth.exceptions.SignedOutException
import com.amplifyframework.auth.options.AuthConfirmResetPasswordOptions
import com.amplifyframework.auth.options.AuthConfirmSignInOptions
import com.amplifyframework.auth.options.AuthConfirmSignUpOptions
import com.amplifyframework.auth.options.AuthFetchSessionOptions
import com.amplifyframework.auth.options.AuthResendSignUpCodeOptions
import com.amplifyframework.auth.options.AuthResendUserAttributeConfirmationCodeOptions
import com.amplifyframework.auth.options.AuthResetPasswordOptions
import com.amplifyframework.auth.options.AuthSignInOptions
import com.amplifyframework.auth.options.AuthSignOutOptions
import com.amplifyframework.auth.options.AuthSignUpOptions
import com.amplifyframework.auth.options.AuthUpdateUserAttributeOptions
import com.amplifyframework.auth.options.AuthUpdateUserAttributesOptions
import com.amplifyframework.auth.options.AuthWebUISignInOptions
import com.amplifyframework.auth.result.AuthResetPasswordResult
import com.amplifyframework.auth.result.AuthSessionResult
import com.amplifyframework.auth.result.AuthSignInResult
import com.amplifyframework.auth.result.AuthSignOutResult
import com.amplifyframework.auth.result.AuthSignUpResult
import com.amplifyframework.auth.result.AuthUpdateAttributeResult
import com.amplifyframework.auth.result.step.AuthNextSignInStep
import com.amplifyframework.auth.result.step.AuthNextSignUpStep
import com.amplifyframework.auth.result.step.AuthSignInStep
import com.amplifyframework.auth.result.step.AuthSignUpStep
import com.amplifyframework.core.Action
import com.amplifyframework.core.Consumer
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * Amplify auth plugin whose user pool is a map in memory; users are keyed by username (the app signs
 * up with the email as username).
 */
class InMemoryAuthPlugin : AuthPlugin<Void>() {

    companion object {
        const val PLUGIN_KEY = "inMemoryAuthPlugin"

        /**
         * Claim that the pool's token trigger adds to every id token; taken from the user's attribute of
         * that name, "false" when the user has none.
         */
        const val PASSWORD_CHANGE_REQUIRED = "passwordChangeRequired"

        private const val TOKEN_LIFETIME_SECONDS = 3600L
    }

    private class User(
        val username: String,
        var password: String,
        val sub: String,
        val attributes: MutableMap<String, String>
    )

    private class Tokens(val user: User, val userPoolTokens: AWSCognitoUserPoolTokens)

    private val users = ConcurrentHashMap<String, User>()

    @Volatile
    private var signedIn: Tokens? = null

    /**
     * Seeds a confirmed user; attributes are keyed by their Cognito names ("email", "name",
     * "phone_number", "custom:PkUser", ...).
     */
    fun addUser(username: String, password: String, attributes: Map<String, String> = emptyMap()) {
        users[username] = User(username, password, UUID.randomUUID().toString(), attributes.toMutableMap())
    }

    override fun getPluginKey(): String = PLUGIN_KEY

    /**
     * The configuration is ignored here. Cognito's plugin reads its user pool settings from this
     * JSON.
     */
    override fun configure(pluginConfiguration: JSONObject, context: Context) = Unit

    /**
     * Gives null here, whereas Cognito's plugin hands back the service clients it uses.
     */
    override fun getEscapeHatch(): Void? = null

    /**
     * A fixed string here, unlike Cognito's plugin, which reports the library version.
     */
    override fun getVersion(): String = "1.0.0"

    // The pool confirms new users by itself, as the app never confirms a sign-up.
    override fun signUp(
        username: String,
        password: String,
        options: AuthSignUpOptions,
        onSuccess: Consumer<AuthSignUpResult>,
        onError: Consumer<AuthException>
    ) {
        // Any password is accepted here. Cognito rejects passwords that break the pool's password
        // policy.
        val user = User(
            username,
            password,
            UUID.randomUUID().toString(),
            options.userAttributes.associate { it.key.keyString to it.value }.toMutableMap()
        )
        if (users.putIfAbsent(username, user) != null) {
            onError.accept(UsernameExistsException(null))
            return
        }
        onSuccess.accept(AuthSignUpResult(true, AuthNextSignUpStep(AuthSignUpStep.DONE, emptyMap(), null), user.sub))
    }

    /**
     * The options are ignored and a correct password always finishes sign-in at DONE. Cognito's
     * plugin follows the chosen auth flow and can stop at further steps such as an MFA or
     * new-password challenge.
     */
    override fun signIn(
        username: String?,
        password: String?,
        options: AuthSignInOptions,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>
    ) {
        val user = username?.let { users[it] }
        when {
            signedIn != null -> onError.accept(
                InvalidStateException(
                    "There is already a user in signedIn state.",
                    "SignOut the user first before calling signIn."
                )
            )
            user == null -> onError.accept(UserNotFoundException(null))
            user.password != password -> onError.accept(
                NotAuthorizedException("Incorrect username or password.", "Check the username and password.")
            )
            else -> {
                signedIn = Tokens(user, issueTokens(user))
                onSuccess.accept(
                    AuthSignInResult(true, AuthNextSignInStep(AuthSignInStep.DONE, emptyMap(), null, null, null))
                )
            }
        }
    }

    override fun signIn(
        username: String?,
        password: String?,
        onSuccess: Consumer<AuthSignInResult>,
        onError: Consumer<AuthException>
    ) = signIn(username, password, AuthSignInOptions.defaults(), onSuccess, onError)

    // Signed out, the session is still a success, with every part failing with SignedOutException.
    override fun fetchAuthSession(onSuccess: Consumer<AuthSession>, onError: Consumer<AuthException>) {
        // The stored tokens are returned as they are. Past their exp claim they are neither
        // refreshed nor rejected, whereas Cognito's plugin refreshes expired tokens when the
        // session is fetched.
        val tokens = signedIn
        onSuccess.accept(
            if (tokens == null) {
                CognitoSessions.session(
                    false,
                    AuthSessionResult.failure(SignedOutException()),
                    AuthSessionResult.failure(SignedOutException()),
                    AuthSessionResult.failure(SignedOutException()),
                    AuthSessionResult.failure(SignedOutException())
                )
            } else {
                CognitoSessions.session(
                    true,
                    AuthSessionResult.success("local:${tokens.user.sub}"),
                    AuthSessionResult.failure<AWSCredentials>(
                        AuthException("The in-memory sign-in stand-in issues no AWS credentials.", "None needed.")
                    ),
                    AuthSessionResult.success(tokens.user.sub),
                    AuthSessionResult.success(tokens.userPoolTokens)
                )
            }
        )
    }

    /**
     * The options are ignored, so forceRefresh has no effect here, unlike in Cognito's plugin.
     */
    override fun fetchAuthSession(
        options: AuthFetchSessionOptions,
        onSuccess: Consumer<AuthSession>,
        onError: Consumer<AuthException>
    ) = fetchAuthSession(onSuccess, onError)

    override fun fetchUserAttributes(
        onSuccess: Consumer<List<AuthUserAttribute>>,
        onError: Consumer<AuthException>
    ) {
        val tokens = signedIn ?: return onError.accept(SignedOutException())
        onSuccess.accept(
            (mapOf("sub" to tokens.user.sub) + tokens.user.attributes).map { (name, value) ->
                AuthUserAttribute(AuthUserAttributeKey.custom(name), value)
            }
        )
    }

    override fun signOut(onComplete: Consumer<AuthSignOutResult>) {
        signedIn = null
        onComplete.accept(AWSCognitoAuthSignOutResult.CompleteSignOut)
    }

    /**
     * The options are ignored, so a global sign-out only clears this plugin's state. Cognito's
     * plugin also revokes the user's tokens on every device.
     */
    override fun signOut(options: AuthSignOutOptions, onComplete: Consumer<AuthSignOutResult>) = signOut(onComplete)

    /**
     * Tokens shaped as Cognito's: JWTs whose payload the app reads (the id token carries the user's
     * attributes as claims), with a placeholder signature since nothing verifies them.
     */
    private fun issueTokens(user: User): AWSCognitoUserPoolTokens {
        val now = System.currentTimeMillis() / 1000
        val common = mapOf(
            "sub" to user.sub,
            "iss" to "https://cognito-idp.local/$PLUGIN_KEY",
            "auth_time" to now,
            "iat" to now,
            "exp" to now + TOKEN_LIFETIME_SECONDS
        )
        val idClaims = common + user.attributes + mapOf(
            "token_use" to "id",
            "cognito:username" to user.username,
            PASSWORD_CHANGE_REQUIRED to (user.attributes[PASSWORD_CHANGE_REQUIRED] ?: "false")
        )
        val accessClaims = common + mapOf("token_use" to "access", "username" to user.username)
        return AWSCognitoUserPoolTokens(jwt(accessClaims), jwt(idClaims), UUID.randomUUID().toString())
    }

    private fun jwt(claims: Map<String, Any>): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        fun part(text: String) = encoder.encodeToString(text.toByteArray(Charsets.UTF_8))
        return listOf(
            part(JSONObject(mapOf("alg" to "none", "typ" to "JWT")).toString()),
            part(JSONObject(claims).toString()),
            part("unsigned")
        ).joinToString(".")
    }

    private fun unsupported(member: String) = AuthException(
        "The in-memory sign-in stand-in does not support $member.",
        "Use signUp, signIn, fetchAuthSession, fetchUserAttributes, updatePassword or signOut."
    )

    override fun confirmSignUp(username: String, confirmationCode: String, options: AuthConfirmSignUpOptions, onSuccess: Consumer<AuthSignUpResult>, onError: Consumer<AuthException>) = onError.accept(unsupported("confirmSignUp"))

    override fun confirmSignUp(username: String, confirmationCode: String, onSuccess: Consumer<AuthSignUpResult>, onError: Consumer<AuthException>) = onError.accept(unsupported("confirmSignUp"))

    override fun resendSignUpCode(username: String, options: AuthResendSignUpCodeOptions, onSuccess: Consumer<AuthCodeDeliveryDetails>, onError: Consumer<AuthException>) = onError.accept(unsupported("resendSignUpCode"))

    override fun resendSignUpCode(username: String, onSuccess: Consumer<AuthCodeDeliveryDetails>, onError: Consumer<AuthException>) = onError.accept(unsupported("resendSignUpCode"))

    override fun confirmSignIn(challengeResponse: String, options: AuthConfirmSignInOptions, onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>) = onError.accept(unsupported("confirmSignIn"))

    override fun confirmSignIn(challengeResponse: String, onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>) = onError.accept(unsupported("confirmSignIn"))

    override fun signInWithSocialWebUI(provider: AuthProvider, callingActivity: Activity, onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>) = onError.accept(unsupported("signInWithSocialWebUI"))

    override fun signInWithSocialWebUI(provider: AuthProvider, callingActivity: Activity, options: AuthWebUISignInOptions, onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>) = onError.accept(unsupported("signInWithSocialWebUI"))

    override fun signInWithWebUI(callingActivity: Activity, onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>) = onError.accept(unsupported("signInWithWebUI"))

    override fun signInWithWebUI(callingActivity: Activity, options: AuthWebUISignInOptions, onSuccess: Consumer<AuthSignInResult>, onError: Consumer<AuthException>) = onError.accept(unsupported("signInWithWebUI"))

    // No callback to report to: the call itself fails.
    override fun handleWebUISignInResponse(intent: Intent?): Unit = throw unsupported("handleWebUISignInResponse")

    override fun rememberDevice(onSuccess: Action, onError: Consumer<AuthException>) = onError.accept(unsupported("rememberDevice"))

    override fun forgetDevice(onSuccess: Action, onError: Consumer<AuthException>) = onError.accept(unsupported("forgetDevice"))

    override fun forgetDevice(device: AuthDevice, onSuccess: Action, onError: Consumer<AuthException>) = onError.accept(unsupported("forgetDevice"))

    override fun fetchDevices(onSuccess: Consumer<List<AuthDevice>>, onError: Consumer<AuthException>) = onError.accept(unsupported("fetchDevices"))

    override fun resetPassword(username: String, options: AuthResetPasswordOptions, onSuccess: Consumer<AuthResetPasswordResult>, onError: Consumer<AuthException>) = onError.accept(unsupported("resetPassword"))

    override fun resetPassword(username: String, onSuccess: Consumer<AuthResetPasswordResult>, onError: Consumer<AuthException>) = onError.accept(unsupported("resetPassword"))

    override fun confirmResetPassword(username: String, newPassword: String, confirmationCode: String, options: AuthConfirmResetPasswordOptions, onSuccess: Action, onError: Consumer<AuthException>) = onError.accept(unsupported("confirmResetPassword"))

    override fun confirmResetPassword(username: String, newPassword: String, confirmationCode: String, onSuccess: Action, onError: Consumer<AuthException>) = onError.accept(unsupported("confirmResetPassword"))

    // The signed-in user's password, when the old one is theirs.
    override fun updatePassword(oldPassword: String, newPassword: String, onSuccess: Action, onError: Consumer<AuthException>) {
        // Only the old password is checked here. Cognito also applies the pool's password policy
        // to the new one.
        val user = signedIn?.user
        when {
            user == null -> onError.accept(SignedOutException())
            user.password != oldPassword -> onError.accept(
                NotAuthorizedException("Incorrect username or password.", "Check the current password.")
            )
            else -> {
                user.password = newPassword
                onSuccess.call()
            }
        }
    }

    override fun updateUserAttribute(attribute: AuthUserAttribute, options: AuthUpdateUserAttributeOptions, onSuccess: Consumer<AuthUpdateAttributeResult>, onError: Consumer<AuthException>) = onError.accept(unsupported("updateUserAttribute"))

    override fun updateUserAttribute(attribute: AuthUserAttribute, onSuccess: Consumer<AuthUpdateAttributeResult>, onError: Consumer<AuthException>) = onError.accept(unsupported("updateUserAttribute"))

    override fun updateUserAttributes(attributes: List<AuthUserAttribute>, options: AuthUpdateUserAttributesOptions, onSuccess: Consumer<Map<AuthUserAttributeKey, AuthUpdateAttributeResult>>, onError: Consumer<AuthException>) = onError.accept(unsupported("updateUserAttributes"))

    override fun updateUserAttributes(attributes: List<AuthUserAttribute>, onSuccess: Consumer<Map<AuthUserAttributeKey, AuthUpdateAttributeResult>>, onError: Consumer<AuthException>) = onError.accept(unsupported("updateUserAttributes"))

    override fun resendUserAttributeConfirmationCode(attributeKey: AuthUserAttributeKey, options: AuthResendUserAttributeConfirmationCodeOptions, onSuccess: Consumer<AuthCodeDeliveryDetails>, onError: Consumer<AuthException>) = onError.accept(unsupported("resendUserAttributeConfirmationCode"))

    override fun resendUserAttributeConfirmationCode(attributeKey: AuthUserAttributeKey, onSuccess: Consumer<AuthCodeDeliveryDetails>, onError: Consumer<AuthException>) = onError.accept(unsupported("resendUserAttributeConfirmationCode"))

    override fun confirmUserAttribute(attributeKey: AuthUserAttributeKey, confirmationCode: String, onSuccess: Action, onError: Consumer<AuthException>) = onError.accept(unsupported("confirmUserAttribute"))

    override fun getCurrentUser(onSuccess: Consumer<AuthUser>, onError: Consumer<AuthException>) = onError.accept(unsupported("getCurrentUser"))

    override fun deleteUser(onSuccess: Action, onError: Consumer<AuthException>) = onError.accept(unsupported("deleteUser"))
}
