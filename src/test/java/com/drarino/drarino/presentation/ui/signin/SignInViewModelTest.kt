/*
 * Tests SignInViewModel and SignInOTPViewModel against an in-memory Amplify auth plugin and the
 * backend api inherited from LoginTestSupport. Each test adds users to the plugin with addUser,
 * builds a started model with signIn, types credentials with typed and starts sign-in. It then
 * checks the NavEvents that navigation collects, the uiState and what was written to preferences.
 * A shared ForgotPasswordSession lets the expired-password test read what the model handed to the
 * next step. Biometric tests create AuthenticationResult through reflection so the model can be
 * given ciphers from SignInBiometricHelper without a prompt.
 */
package com.drarino.drarino.presentation.ui.signin

import androidx.biometric.BiometricPrompt
import com.amplifyframework.auth.cognito.exceptions.service.UserLambdaValidationException
import com.amplifyframework.core.Amplify
import com.drarino.data.repository.ProfileRepositoryImpl
import com.drarino.domain.interaction.security.MutationChangeDeviceUseCaseImpl
import com.drarino.domain.interaction.security.MutationRequestChangeDeviceUseCaseImpl
import com.drarino.domain.interaction.security.QueryCountryContactUseCaseImpl
import com.drarino.domain.interaction.security.QueryValidateUserExistsUseCaseImpl
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.login.LoginTestSupport
import com.drarino.drarino.presentation.ui.login.forgotpassword.ForgotPasswordSession
import com.drarino.drarino.presentation.ui.login.signin.BiometricPromptReconfigureAction
import com.drarino.drarino.presentation.ui.login.signin.DeviceFingerprintManager
import com.drarino.drarino.presentation.ui.login.signin.SignInBiometricHelper
import com.drarino.drarino.presentation.ui.login.signin.SignInViewModel
import com.drarino.drarino.presentation.ui.login.signin.SignInViewModel.UIEvent
import com.drarino.drarino.presentation.ui.login.signin.otp.SignInOTPViewModel
import com.drarino.drarino.presentation.ui.splash.LocaleHelper
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.stub.auth.InMemoryAuthPlugin
import javax.crypto.Cipher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInViewModelTest : LoginTestSupport() {

    /**
     * The event every successful sign-in must emit: go home and pop back to sign in.
     */
    private val home = NavEvent.PopAndNavigate(Screen.HomeScreen.route, Screen.SignInScreen.route)
    /**
     * Passed to every SignInViewModel built in a test and read back after navigation.
     */
    private val session = ForgotPasswordSession()

    /**
     * Every user gets the same password and the brand, pkUser and name attributes; extra
     * attributes are added last and, because map plus replaces existing keys, win on a clash.
     */
    private fun addUser(email: String, vararg attributes: Pair<String, String>) =
        (Amplify.Auth.getPlugin(InMemoryAuthPlugin.PLUGIN_KEY) as InMemoryAuthPlugin).addUser(
            email, "Drarino#2024",
            mapOf("custom:IdBrand" to "1", "custom:PkUser" to "100", "name" to "Ana", "middle_name" to "Lucía") + attributes,
        )

    private fun signIn(): SignInViewModel = SignInViewModel(
        QueryValidateUserExistsUseCaseImpl(security),
        QueryCountryContactUseCaseImpl(ProfileRepositoryImpl(api)),
        preferences, SignInBiometricHelper(), DeviceFingerprintManager(), LocaleHelper(), session, app,
    ).wired().apply {
        // After onStart comes a full settle wait, since no single condition marks startup as
        // finished.
        onStart(app)
        settle { false }
    }

    /**
     * Returns the model so a sign-in event can follow in the same expression.
     */
    private fun SignInViewModel.typed(email: String, password: String) = apply {
        onUIEvent(UIEvent.OnEmailChange(email))
        onUIEvent(UIEvent.OnPasswordChange(password))
    }

    /**
     * AuthenticationResult has no public constructor, so its (CryptoObject, int) constructor is
     * opened by reflection and given the cipher along with the biometric result type.
     */
    private fun result(cipher: Cipher): BiometricPrompt.AuthenticationResult =
        BiometricPrompt.AuthenticationResult::class.java
            .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }
            .newInstance(BiometricPrompt.CryptoObject(cipher), BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)

    @Test
    fun `the stand-in's user signs in and goes home with a session, empty or wrong credentials are refused`() {
        addUser("ana.mora@correo.test")
        val vm = signIn()

        // An empty password is refused with error_empty and no navigation.
        assertTrue(vm.navigation { vm.typed("ana.mora@correo.test", "").onUIEvent(UIEvent.OnSignIn(app)) }.isEmpty())
        assertEquals(true to R.string.error_empty, vm.uiState.passwordInputError)

        assertTrue(vm.navigation { vm.typed("ana.mora@correo.test", "Otra#2024").onUIEvent(UIEvent.OnSignIn(app)) }.isEmpty())
        // A wrong password gives the wrong-credentials error and must leave the progress bar
        // hidden.
        assertEquals(true to R.string.sign_in_wrong_credentials, vm.uiState.passwordInputError)
        assertFalse(vm.uiState.showProgressBar)

        assertEquals(listOf(home), vm.navigation { vm.typed("ana.mora@correo.test", "Drarino#2024").onUIEvent(UIEvent.OnSignIn(app)) })
        // A successful sign-in must also store a non-empty auth token.
        assertTrue(runBlocking { preferences.authToken.first() }.isNotEmpty())
    }

    @Test
    fun `an expired password opens its dialog, whose action goes to the new password step with the user`() {
        // The extra attribute is what this test relies on to reach the expired-password path.
        addUser("vencida@correo.test", "passwordChangeRequired" to "true")
        val vm = signIn()

        assertTrue(vm.navigation { vm.typed("vencida@correo.test", "Drarino#2024").onUIEvent(UIEvent.OnSignIn(app)) }.isEmpty())
        val dialog = vm.uiState.dialogParameters
        assertEquals(R.string.sign_in_expired_password_dialog_title, dialog.title)
        assertTrue(dialog.showDialog.value)

        // The positive action navigates with the brand and leaves the e-mail and the pkUser
        // attribute in the shared session.
        val events = vm.navigation { dialog.positiveAction() }
        assertEquals(NavEvent.Navigate("${Screen.ProcessForgotPassword.baseRoute}/1"), events.single())
        assertEquals("vencida@correo.test" to "100", session.email to session.pkUser)
    }

    @Test
    fun `the bank's check of a refused user offers a client the sign-up and tells anyone else the credentials are wrong`() {
        val vm = signIn()

        // A user the auth plugin does not know gets the wrong-credentials error.
        assertTrue(vm.navigation { vm.typed("nadie@correo.test", "Drarino#2024").onUIEvent(UIEvent.OnSignIn(app)) }.isEmpty())
        assertEquals(true to R.string.sign_in_wrong_credentials, vm.uiState.passwordInputError)

        // Calls the user-exists check directly rather than through sign-in, with an e-mail the
        // backend knows.
        vm.typed("ana.mora@correo.test", "x").callQueryValidationUserExistsUseCase(app)
        // Waits on both the dialog and the contact link, since both are checked below.
        settle { vm.uiState.dialogParameters.showDialog.value && vm.uiState.whatsappLink.isNotEmpty() }
        assertEquals(R.string.sign_in_dialog_user_exists_title, vm.uiState.dialogParameters.title)
        assertEquals("https://wa.me/50622223333", vm.uiState.whatsappLink)
        val events = vm.navigation { vm.uiState.dialogParameters.positiveAction() }
        // Accepting goes to sign-up with the brand as a query parameter.
        assertEquals(NavEvent.Navigate("${Screen.SignUpScreen.baseRoute}?id_brand=1"), events.single())
    }

    @Test
    fun `a new device confirms the OTP sent to the user, then signs in again forcing the change`() {
        addUser("ana.mora@correo.test")
        val vm = signIn().typed("ana.mora@correo.test", "Drarino#2024")
        // Feeds checkSessionState the exception sign-in would get on a new device; the NEW_DEVICE
        // text in its message is what leads to the OTP step.
        vm.checkSessionState(UserLambdaValidationException("PreAuthentication failed with error NEW_DEVICE.", null), app)
        settle { vm.uiState.navigateToVerifyOtpScreen }
        assertTrue(vm.uiState.navigateToVerifyOtpScreen)

        // The OTP model learns the user only through the email set on the next line.
        val otp = SignInOTPViewModel(
            MutationRequestChangeDeviceUseCaseImpl(security), MutationChangeDeviceUseCaseImpl(security), preferences,
        ).wired()
        otp.email = vm.uiState.userEmail
        otp.onUIEvent(SignInOTPViewModel.UIEvent.OnRequestCode)
        settle { otp.uiState.phoneNumber.isNotEmpty() }
        // Requesting the code shows the masked phone the code was sent to.
        assertEquals("****7777", otp.uiState.phoneNumber)

        var confirmed = false
        // A two-character code must not call the confirm callback, which is checked after a full
        // settle wait.
        otp.onUIEvent(SignInOTPViewModel.UIEvent.OnOtpChange("12"))
        otp.onUIEvent(SignInOTPViewModel.UIEvent.OnConfirm { confirmed = true })
        settle { false }
        assertFalse(confirmed)

        otp.onUIEvent(SignInOTPViewModel.UIEvent.OnOtpChange("123456"))
        // Confirming a valid code runs the callback, which signs in again through OnDeviceChanged;
        // the events are collected on the sign-in model.
        val events = vm.navigation {
            otp.onUIEvent(SignInOTPViewModel.UIEvent.OnConfirm { vm.onUIEvent(UIEvent.OnDeviceChanged(app)) })
        }
        assertEquals(listOf(home), events)
        // The OTP flag is cleared once the device has changed.
        assertFalse(vm.uiState.navigateToVerifyOtpScreen)
    }

    @Test
    fun `biometrics are offered after signing in, set up with the encrypting cipher and then sign in by decrypting`() {
        addUser("ana.mora@correo.test")
        val vm = signIn().typed("ana.mora@correo.test", "Drarino#2024")
        // With the fingerprint box checked, sign-in stops at the fingerprint dialog instead of
        // navigating.
        vm.onUIEvent(UIEvent.OnFingerprintCheckedChange(true))
        assertTrue(vm.navigation { vm.onUIEvent(UIEvent.OnSignIn(app)) }.isEmpty())
        assertTrue(vm.uiState.showFingerPrintDialog)

        val helper = SignInBiometricHelper()
        // cipher(null) gives an encrypting cipher; success with it must sign in and enable
        // biometrics.
        assertEquals(listOf(home), vm.navigation { vm.biometricPromptForEncryptionSuccess(result(helper.cipher(null))) })
        assertTrue(runBlocking { preferences.isBiometricsEnabled().first() })

        val again = signIn()
        // A new model picks up the saved biometric state on start and shows the stored e-mail with
        // name and middle_name joined.
        settle { again.uiState.isBiometricInitialized }
        assertEquals("ana.mora@correo.test" to "Ana Lucía", again.uiState.userEmail to again.uiState.userName)
        // The stored vector builds the decrypting cipher; decryption must restore the password and
        // sign in.
        val vector = runBlocking { preferences.userPasswordVector.first() }
        assertEquals(listOf(home), again.navigation { again.biometricPromptForDecryptionSuccess(app, result(helper.cipher(vector))) })
        assertEquals("Drarino#2024", again.uiState.userPassword)

        // Reconfiguring must clear the initialized flag, uncheck the box and turn off the stored
        // setting.
        BiometricPromptReconfigureAction(again).invoke()
        settle { !again.uiState.isBiometricInitialized }
        assertFalse(again.uiState.isBiometricActiveCheckBox || runBlocking { preferences.isBiometricsEnabled().first() })
    }
}
