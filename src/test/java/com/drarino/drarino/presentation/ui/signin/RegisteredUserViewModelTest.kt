/*
 * Follows the registered-user sign-up path across four view models: e-mail entry, OTP method
 * choice, OTP check and password creation. Each model is built from a SavedStateHandle holding
 * user_data and id_brand, plus use cases over the security repository and api inherited from
 * LoginTestSupport, along with its wired, settle and navigation helpers. The models pass data
 * forward through navigation routes and a RegisteredUserSession, so a test checks both the emitted
 * route and what the session holds. Which OTP is valid, which user is blocked and whether sign-up
 * succeeds all depend on the backend behind the inherited api.
 */
package com.drarino.drarino.presentation.ui.signin

import androidx.lifecycle.SavedStateHandle
import com.drarino.data.repository.ProfileRepositoryImpl
import com.drarino.domain.interaction.security.MutationSendPinProcessUseCaseImpl
import com.drarino.domain.interaction.security.QueryCountryContactUseCaseImpl
import com.drarino.domain.interaction.security.QueryValidatePasswordStructureUseCaseImpl
import com.drarino.domain.interaction.security.QueryValidatePinUseCaseImpl
import com.drarino.domain.interaction.security.QueryValidationSecurityUseCaseImpl
import com.drarino.domain.model.security.UserData
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.login.LoginTestSupport
import com.drarino.drarino.presentation.ui.login.PasswordValidationHelper
import com.drarino.drarino.presentation.ui.login.registereduser.RegisteredUserSession
import com.drarino.drarino.presentation.ui.login.registereduser.email.RegisteredUserEmailViewModel
import com.drarino.drarino.presentation.ui.login.registereduser.otp.RegisteredUserOtpViewModel
import com.drarino.drarino.presentation.ui.login.registereduser.otpoptions.RegisteredUserOtpOptionsViewModel
import com.drarino.drarino.presentation.ui.login.registereduser.password.RegisteredUserPasswordViewModel
import com.drarino.drarino.presentation.util.catalog.SendOtpMethod
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegisteredUserViewModelTest : LoginTestSupport() {

    /**
     * A fully filled user; the blocked-user test builds a sparse one with pkUser 0 instead.
     */
    private val ana = UserData(
        pkUser = "100", email = "ana.mora@correo.test", phone = "88887777", firstName = "Ana",
        lastName = "Mora", identification = "114440222", countryCode = "506", maskedPhoneNumber = "****7777",
    )

    /**
     * Every model here gets the same arguments; id_brand 1 is the /1 segment the tests look for in
     * routes.
     */
    private fun args(user: UserData) = SavedStateHandle(mapOf("user_data" to user, "id_brand" to 1))

    /**
     * Each call creates a new RegisteredUserSession, so nothing set on another model's session
     * reaches it. onStart is called at once, so the OTP request starts on construction and tests
     * need only settle.
     */
    private fun otp(user: UserData) = RegisteredUserOtpViewModel(
        MutationSendPinProcessUseCaseImpl(security), QueryCountryContactUseCaseImpl(ProfileRepositoryImpl(api)),
        QueryValidatePinUseCaseImpl(security), preferences, RegisteredUserSession(), args(user),
    ).wired().apply { onStart() }

    @Test
    fun `the email must be valid before the OTP options, whose choice goes with the user to the OTP`() {
        val email = RegisteredUserEmailViewModel(args(ana)).wired()
        // An address with no domain must block continue and set the error.
        email.onUIEvent(RegisteredUserEmailViewModel.UIEvent.OnEmailChange("ana.mora@"))
        assertTrue(email.navigation { email.onUIEvent(RegisteredUserEmailViewModel.UIEvent.OnContinue) }.isEmpty())
        assertTrue(email.uiState.isError)

        // Spaces around the address are accepted.
        email.onUIEvent(RegisteredUserEmailViewModel.UIEvent.OnEmailChange(" ana@correo.test "))
        val toOptions = email.navigation { email.onUIEvent(RegisteredUserEmailViewModel.UIEvent.OnContinue) }.single()
        assertTrue((toOptions as NavEvent.Navigate).route.startsWith("${Screen.RegisteredUserOtpOptionsScreen.baseRoute}/1/"))
        // The e-mail is URL-encoded in the route, so its @ shows up as %40.
        assertTrue(toOptions.route.contains("ana%40correo.test"))

        // Kept in a local so the chosen method can be read back after navigating.
        val session = RegisteredUserSession()
        val options = RegisteredUserOtpOptionsViewModel(session, args(ana)).wired()
        options.onUIEvent(RegisteredUserOtpOptionsViewModel.UIEvent.OnMethodChange(SendOtpMethod.Email))
        val toOtp = options.navigation { options.onUIEvent(RegisteredUserOtpOptionsViewModel.UIEvent.OnContinue) }.single()
        assertTrue((toOtp as NavEvent.Navigate).route.startsWith("${Screen.RegisteredUserOtpScreen.baseRoute}/1/"))
        // The chosen method is not in the checked route prefix; it is stored in the session as its
        // value.
        assertEquals(SendOtpMethod.Email.value, session.otpMethod)
    }

    @Test
    fun `the OTP is sent on opening and checked, empty and wrong codes are refused, the right one goes to the password`() {
        val vm = otp(ana)
        settle { vm.uiState.isOtpRequested }
        assertTrue(vm.uiState.isOtpRequested)

        // Continue with no code is refused at once with error_empty, with no wait needed.
        vm.onUIEvent(RegisteredUserOtpViewModel.UIEvent.OnContinueClick)
        assertEquals(true to R.string.error_empty, vm.uiState.validateError)

        vm.onUIEvent(RegisteredUserOtpViewModel.UIEvent.OnOtpChange("1111"))
        vm.onUIEvent(RegisteredUserOtpViewModel.UIEvent.OnContinueClick)
        // A wrong code is refused by the validation call, so the error shows up only after
        // settling.
        settle { vm.uiState.validateError.first }
        assertEquals(true to R.string.sign_up_otp_code_not_valid, vm.uiState.validateError)

        vm.onUIEvent(RegisteredUserOtpViewModel.UIEvent.OnOtpChange("4821"))
        val event = vm.navigation { vm.onUIEvent(RegisteredUserOtpViewModel.UIEvent.OnContinueClick) }.single()
        // The right code opens the password step, whose route ends with the brand, and pops back
        // to the sign-up screen.
        assertTrue((event as NavEvent.PopAndNavigate).route.startsWith("${Screen.RegisteredUserPassword.baseRoute}/"))
        assertTrue(event.route.endsWith("/1"))
        assertEquals(Screen.SignUpScreen.route, event.popTo)
    }

    @Test
    fun `a user the bank blocks gets the blocked dialog, whose cancel goes back to sign in`() {
        // A user with pkUser 0 and only an e-mail and identification; the test expects the OTP
        // request for it to open the blocked dialog.
        val vm = otp(UserData(pkUser = "0", email = "nadie@correo.test", identification = "999"))
        settle { vm.uiState.showDialog.showDialog.value }
        assertEquals(R.string.registered_user_otp_blocked_dialog_title, vm.uiState.showDialog.title)
        assertEquals(R.string.registered_user_otp_blocked_description, vm.uiState.showDialog.messageId)

        // The dialog's negative action goes to sign in and pops to the sign-in route itself.
        val event = vm.navigation { vm.uiState.showDialog.negativeAction() }.single()
        assertEquals(NavEvent.PopAndNavigate(Screen.SignInScreen.route, Screen.SignInScreen.route), event)
    }

    @Test
    fun `the password follows the brand's structure and its confirmation, is saved and signs the user up once`() {
        // The helper loads the brand's password pattern; settle below waits for it, so input is
        // checked against the loaded structure.
        val helper = PasswordValidationHelper(QueryValidatePasswordStructureUseCaseImpl(security))
        // The same user under another e-mail.
        val user = ana.copy(email = "registrado@correo.test")
        val vm = RegisteredUserPasswordViewModel(QueryValidationSecurityUseCaseImpl(security), helper, preferences, args(user)).wired()
        settle { helper.pattern != null }

        // A password without an uppercase letter and a confirmation that differs must set both
        // errors on a single continue.
        vm.onUIEvent(RegisteredUserPasswordViewModel.UIEvent.OnPasswordChange("sinmayuscula1"))
        vm.onUIEvent(RegisteredUserPasswordViewModel.UIEvent.OnConfirmPasswordChange("otra"))
        vm.onUIEvent(RegisteredUserPasswordViewModel.UIEvent.OnContinue)
        assertTrue(vm.uiState.passwordError && vm.uiState.confirmError)

        vm.onUIEvent(RegisteredUserPasswordViewModel.UIEvent.OnPasswordChange("Nueva#2025"))
        vm.onUIEvent(RegisteredUserPasswordViewModel.UIEvent.OnConfirmPasswordChange("Nueva#2025"))
        // A valid, matching pair signs up, goes to the completed screen and pops back to sign in.
        val event = vm.navigation { vm.onUIEvent(RegisteredUserPasswordViewModel.UIEvent.OnContinue) }.single()
        assertEquals(NavEvent.PopAndNavigate(Screen.SignUpCompleted.route, Screen.SignInScreen.route), event)

        // Continuing again with the same data must fail and show the sign-up error dialog, which
        // is how the test checks that sign-up happens only once.
        vm.onUIEvent(RegisteredUserPasswordViewModel.UIEvent.OnContinue)
        settle { vm.uiState.dialogParameters.showDialog.value }
        assertEquals(R.string.registered_user_password_sign_up_error, vm.uiState.dialogParameters.title)
    }
}
