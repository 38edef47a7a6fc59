/*
 * Drives each sign-up view model through its user events and asserts the state and navigation that
 * result: personal data, the OTP, the host that steps through the flow, the password, identity
 * verification and the completed screen. Every model is built on real use case implementations
 * over the shared security dependency and the preferences, then wired() so its navigation can be
 * captured. settle waits until an asynchronous answer reaches the state. The password and
 * completed tests make their emails unique with System.nanoTime(), so repeated runs do not reuse
 * an address that is already registered.
 */
package com.drarino.drarino.presentation.ui.login.signup

import com.amplifyframework.core.Amplify
import com.drarino.data.repository.ProfileRepositoryImpl
import com.drarino.domain.interaction.security.MutationIxsaFenInitialProcessUseCaseImpl
import com.drarino.domain.interaction.security.MutationSendPinProcessUseCaseImpl
import com.drarino.domain.interaction.security.MutationUpdateUserRegisterUseCaseImpl
import com.drarino.domain.interaction.security.MutationUserEventMobileSaveUseCaseImpl
import com.drarino.domain.interaction.security.MutationUserValidationUseCaseImpl
import com.drarino.domain.interaction.security.QueryCatalogDocumentTypeUseCaseImpl
import com.drarino.domain.interaction.security.QueryCountryContactUseCaseImpl
import com.drarino.domain.interaction.security.QueryDataInformationClientUseCaseImpl
import com.drarino.domain.interaction.security.QueryGetCountryUseCaseImpl
import com.drarino.domain.interaction.security.QueryValidatePasswordStructureUseCaseImpl
import com.drarino.domain.interaction.security.QueryValidatePinUseCaseImpl
import com.drarino.domain.interaction.security.QueryValidationSecurityUseCaseImpl
import com.drarino.domain.model.security.UserData
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.login.LoginTestSupport
import com.drarino.drarino.presentation.ui.login.PasswordValidationHelper
import com.drarino.drarino.presentation.ui.login.signup.completed.SignUpCompletedViewModel
import com.drarino.drarino.presentation.ui.login.signup.idverification.SignUpIdVerificationViewModel
import com.drarino.drarino.presentation.ui.login.signup.otp.SignUpOtpViewModel
import com.drarino.drarino.presentation.ui.login.signup.password.SignUpPasswordViewModel
import com.drarino.drarino.presentation.ui.login.signup.personaldata.SignUpPersonalDataViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.stub.auth.InMemoryAuthPlugin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The sign-up's view models on the real use cases, repositories and GraphqlApi, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignUpViewModelsTest : LoginTestSupport() {

    /**
     * The record the host test saves and the password test starts from. The host test drops its
     * phone and expects the save to bring 88887777 back. The password test swaps in a fresh email.
     */
    private val ana = UserData(
        pkUser = "100", email = EMAIL, phone = "88887777", firstName = "Ana", lastName = "Mora",
        secondLastName = "Solís", identification = IDENTIFICATION, currentStep = "One", userStatus = "1",
    )

    @Test
    fun `personal data - an unknown identification names no one and can't go on, a known one fills the names and is validated`() {
        val vm = SignUpPersonalDataViewModel(
            QueryDataInformationClientUseCaseImpl(security), QueryGetCountryUseCaseImpl(security),
            QueryCatalogDocumentTypeUseCaseImpl(security), MutationUserValidationUseCaseImpl(security),
            MutationUserEventMobileSaveUseCaseImpl(security), preferences,
        ).wired()
        vm.onStart(1)
        // The catalog's only document type is chosen by itself, with its length.
        settle { vm.uiState.countryList.isNotEmpty() && vm.uiState.documentLength != 0 }
        assertEquals(listOf("Costa Rica"), vm.uiState.countryList)
        assertEquals("CEDULA", vm.uiState.identificationValueType)
        vm.onUIEvent(SignUpPersonalDataViewModel.UIEvent.OnNationalitySelected("Costa Rica"))
        vm.onUIEvent(SignUpPersonalDataViewModel.UIEvent.OnEmailChange(EMAIL))

        // An identification the registry doesn't know. The wait ends when the placeholder shows
        // and loading stops, with nothing marked as validated. OnContinue must then leave the form
        // invalid and produce no validated user.
        vm.onUIEvent(SignUpPersonalDataViewModel.UIEvent.OnIdentificationChange("999999999"))
        settle { vm.uiState.withPlaceHolder && !vm.uiState.onFieldsLoading }
        assertNull(vm.uiState.identificationValidated)
        vm.onUIEvent(SignUpPersonalDataViewModel.UIEvent.OnContinue)
        assertFalse(vm.uiState.isFormValid)
        assertNull(vm.uiState.validatedUser)

        // The known identification fills the names from the registry and marks them as validated.
        // Only then does isFormValid() pass and OnContinue produce the validated user with its key
        // 100 and its current step.
        vm.onUIEvent(SignUpPersonalDataViewModel.UIEvent.OnIdentificationChange(IDENTIFICATION))
        settle { vm.uiState.identificationValidated != null && !vm.uiState.onFieldsLoading }
        assertEquals("Ana" to "Mora", vm.uiState.name to vm.uiState.lastName)
        assertTrue(vm.isFormValid())
        vm.onUIEvent(SignUpPersonalDataViewModel.UIEvent.OnContinue)
        settle { vm.uiState.validatedUser != null }
        // The names left blank go with the registry's.
        assertEquals("Ana", vm.uiState.firstNameValue)
        assertEquals("100" to "One", vm.uiState.validatedUser?.pkUser to vm.uiState.validatedUser?.currentStep)
    }

    @Test
    fun `otp - an incomplete code is not sent, a wrong one is marked, the right one goes on in order`() {
        val vm = SignUpOtpViewModel(MutationSendPinProcessUseCaseImpl(security), QueryValidatePinUseCaseImpl(security)).wired()
        // The PIN is sent first, and pinSent must be true before any code is checked.
        vm.callMutationSendPinProcess(IDENTIFICATION, "Ana", EMAIL, "88887777", "100", 1)
        settle { vm.uiState.pinSent }
        assertTrue(vm.uiState.pinSent)

        val calls = mutableListOf<String>()
        val loading = mutableListOf<Boolean>()
        // next() records each callback by name. The three step callbacks append data, phone and
        // update, the loading callback appends its flag, and the dialog callback appends dialog.
        // The lists therefore show which callbacks ran and in what order.
        fun next() = vm.onNextActionClick(
            1, "100", "88887777", "Ana", { calls += "data" }, { calls += "phone" }, { calls += "update" },
            { loading += it }, { _, _ -> calls += "dialog" },
        )
        // A two-digit code is marked wrong at once, with no loading call, so an incomplete code
        // never reaches the validation.
        vm.onUIEvent(SignUpOtpViewModel.UIEvent.OnOtpChange("48"))
        next()
        assertTrue(vm.uiState.wrongOtp.first)
        assertTrue(loading.isEmpty())

        // Typing a new code clears the wrong mark. The four-digit 1111 is then sent: loading goes
        // true then false, the wrong mark returns, and no step callback runs.
        vm.onUIEvent(SignUpOtpViewModel.UIEvent.OnOtpChange("1111"))
        assertFalse(vm.uiState.wrongOtp.first)
        next()
        settle { vm.uiState.wrongOtp.first }
        assertEquals(listOf(true, false), loading)
        assertTrue(calls.isEmpty())

        // The accepted code runs the three step callbacks in order (data, phone, update), and the
        // dialog callback is not among them.
        vm.onUIEvent(SignUpOtpViewModel.UIEvent.OnOtpChange("4821"))
        next()
        settle { calls.size == 3 }
        assertEquals(listOf("data", "phone", "update"), calls)
    }

    @Test
    fun `host - the saved record moves the flow a step at a time to the completed screen, a lost record after the code shows the dialog`() {
        // The host saves the record through MutationUpdateUserRegister and reads the WhatsApp
        // contact through a profile repository on the same api.
        val vm = SignUpViewModel(MutationUpdateUserRegisterUseCaseImpl(security), QueryCountryContactUseCaseImpl(ProfileRepositoryImpl(api)), preferences).wired()
        // Starts at PERSONAL_DATA. Each successful save below moves the step forward by exactly
        // one.
        vm.onStart(SignUpViewModel.PERSONAL_DATA, 1, true)
        // The record is saved without a phone. Once the step reaches OTP, the model's userData
        // holds 88887777 and loading is over, so the save's answer refills a field the record
        // lacked.
        vm.onUIEvent(SignUpViewModel.UIEvent.OnUseDataValueChange(ana.copy(phone = null)))
        vm.callMutationUpdateUserRegisterUseCase()
        settle { vm.uiState.step == SignUpViewModel.OTP }
        assertEquals(SignUpViewModel.OTP, vm.uiState.step)
        assertEquals("88887777", vm.userData?.phone)
        assertFalse(vm.uiState.isLoading)

        // A second save of the same record moves the step from OTP to PASSWORD.
        vm.callMutationUpdateUserRegisterUseCase()
        settle { vm.uiState.step == SignUpViewModel.PASSWORD }
        assertEquals(SignUpViewModel.PASSWORD, vm.uiState.step)

        // After the code step a record the backend doesn't know shows, for Costa Rica, the lost-name dialog.
        vm.onUIEvent(SignUpViewModel.UIEvent.OnUseDataValueChange(UserData(email = "nadie@correo.test")))
        // The failed save only sets failureDialog with the lost-name title; the step stays at
        // PASSWORD.
        vm.callMutationUpdateUserRegisterUseCase()
        settle { vm.failureDialog != null }
        assertEquals(R.string.error_migration_lost_name_sign_up_title, vm.failureDialog?.title)
        assertEquals(SignUpViewModel.PASSWORD, vm.uiState.step)

        // OnNextStep moves on without saving: PASSWORD goes to ID_VERIFICATION. Past that step it
        // navigates to the completed screen instead, and the single Navigate event shows nothing
        // else was emitted.
        vm.onUIEvent(SignUpViewModel.UIEvent.OnNextStep)
        assertEquals(SignUpViewModel.ID_VERIFICATION, vm.uiState.step)
        val events = vm.navigation { vm.onUIEvent(SignUpViewModel.UIEvent.OnNextStep) }
        assertEquals(listOf(NavEvent.Navigate(Screen.SignUpCompleted.route)), events)

        // The link is built from the country contact that is read asynchronously, as wa.me
        // followed by the contact's digits.
        vm.onGetWhatsAppLink()
        settle { vm.uiState.whatsAppLink.isNotEmpty() }
        assertEquals("https://wa.me/50622223333", vm.uiState.whatsAppLink)
    }

    @Test
    fun `password - a weak or unconfirmed password is refused, a good one signs up, an email already signed up is told`() {
        // Every model this test builds shares one SignUpSession. The successful sign-up must leave
        // the email and password in it.
        val session = SignUpSession()
        fun model() = SignUpPasswordViewModel(
            QueryValidationSecurityUseCaseImpl(security),
            PasswordValidationHelper(QueryValidatePasswordStructureUseCaseImpl(security)), preferences, session,
        ).wired()
        // A new email on every run, because the second half of the test relies on this email
        // having been signed up only by the first half.
        val email = "nueva.${System.nanoTime()}@correo.test"
        var next = 0
        val vm = model()
        // The callback counts how often the flow moves on. The test expects it to have run once
        // after the biometric offer is skipped.
        vm.onStart(ana.copy(email = email), 1) { next++ }
        // The password pattern loads asynchronously. The checks below depend on it, so the test
        // waits until it is set.
        settle { vm.passwordValidationHelper.pattern != null }

        // type() fills both fields and then continues, so each call is one submit attempt.
        fun type(password: String, confirm: String) {
            vm.onUIEvent(SignUpPasswordViewModel.UIEvent.OnPasswordChange(password))
            vm.onUIEvent(SignUpPasswordViewModel.UIEvent.OnConfirmPasswordChange(confirm))
            vm.onContinue()
        }
        // drarino2025 is refused by the loaded pattern, which marks the password field.
        type("drarino2025", "drarino2025")
        assertTrue(vm.uiState.passwordError.first)
        // A password the pattern accepts, paired with a confirmation that differs, marks only the
        // confirmation. Nothing is sent, so loading stays off.
        type("Drarino#2025", "Drarino#2026")
        assertEquals(false to true, vm.uiState.passwordError.first to vm.uiState.confirmError.first)
        assertFalse(vm.uiState.isLoading)

        // Matching input that the pattern accepts signs up. The model then offers biometrics and
        // stores the email and password in the session.
        type("Drarino#2025", "Drarino#2025")
        settle { vm.uiState.isSignedUp }
        assertTrue(vm.uiState.showBiometricDialog)
        assertEquals(email to "Drarino#2025", session.email to session.password)
        vm.onSkipBiometric()
        assertEquals(1, next)

        // A second model with the same email calls signUp() directly, without a confirmation. The
        // answer that the email is already registered shows a dialog. Its positive action goes to
        // sign in and pops the registered-user password route.
        val again = model()
        again.onStart(ana.copy(email = email), 1) {}
        again.onUIEvent(SignUpPasswordViewModel.UIEvent.OnPasswordChange("Drarino#2025"))
        again.signUp()
        settle { again.uiState.dialog.showDialog.value }
        assertEquals(R.string.sign_up_email_user_completed_dialog_title, again.uiState.dialog.title)
        val events = again.navigation { again.uiState.dialog.positiveAction() }
        assertEquals(listOf(NavEvent.PopAndNavigate(Screen.SignInScreen.route, Screen.RegisteredUserPassword.route)), events)
    }

    @Test
    fun `identity - the backend's token opens the capture and lets the user go on, without one the capture fails`() {
        val vm = SignUpIdVerificationViewModel(MutationIxsaFenInitialProcessUseCaseImpl(security)).wired()
        // The message set here is the one the dialog must show when the process for identification
        // 000000000 yields no token. Continue stays disabled in that case.
        vm.ixsaFenError = "No pudimos verificar"
        vm.callMutationIxsaFenInitialProcess("Ana", "Mora Solís", "000000000", 1, EMAIL)
        settle { vm.uiState.dialog.showDialog.value }
        assertEquals("No pudimos verificar", vm.uiState.dialog.message)
        assertFalse(vm.uiState.isContinueEnabled)

        // With the known identification the backend returns an SDK token. The model stores the
        // token and enables continue.
        vm.callMutationIxsaFenInitialProcess("Ana", "Mora Solís", IDENTIFICATION, 1, EMAIL)
        settle { vm.uiState.isContinueEnabled }
        assertTrue(vm.uiState.isContinueEnabled)
        assertEquals("sdk-token-ana", vm.uiState.sdkToken)
    }

    @Test
    fun `completed - a wrong password goes to sign in, the new account signs in and goes home`() {
        // The account is created directly in the in-memory auth plugin under a unique email. It
        // carries the email and name attributes that the successful sign-in later leaves in the
        // preferences.
        val email = "lista.${System.nanoTime()}@correo.test"
        (Amplify.Auth.getPlugin(InMemoryAuthPlugin.PLUGIN_KEY) as InMemoryAuthPlugin)
            .addUser(email, "Drarino#2025", mapOf("email" to email, "name" to "Ana"))
        // Each model gets a new session that holds the email and the given password.
        fun model(password: String) = SignUpCompletedViewModel(
            preferences, SignUpSession().apply { this.email = email; this.password = password },
        ).wired()

        // A wrong password leads to sign in, popping the completed screen, rather than to an
        // error.
        val wrong = model("otra")
        assertEquals(
            listOf(NavEvent.PopAndNavigate(Screen.SignInScreen.route, Screen.SignUpCompleted.route)),
            wrong.navigation { wrong.callCognitoSignIn(app) },
        )
        val right = model("Drarino#2025")
        assertEquals(
            listOf(NavEvent.PopAndNavigate(Screen.HomeScreen.route, Screen.SignUpCompleted.route)),
            right.navigation { right.callCognitoSignIn(app) },
        )
        // After the right sign-in the preferences hold a non-empty auth token and the name
        // attribute. runBlocking reads the first value of each flow.
        runBlocking {
            assertTrue(preferences.authToken.first().isNotEmpty())
            assertEquals("Ana", preferences.userName.first())
        }
        // Signs out so that the signed-in session does not stay in Amplify after this test.
        Amplify.Auth.signOut { }
    }

    /**
     * IDENTIFICATION is the one the registry knows. EMAIL is the address the personal data, OTP
     * and identity tests use.
     */
    private companion object {
        const val EMAIL = "ana.mora@correo.test"
        const val IDENTIFICATION = "114440222"
    }
}
