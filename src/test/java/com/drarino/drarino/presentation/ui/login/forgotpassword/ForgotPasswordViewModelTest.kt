/*
 * Drives the two forgot-password steps against the backend. The request step checks the email and
 * records the user in a ForgotPasswordSession; the process step, given that session, checks a new
 * password and saves it. Each test builds its view model on the real use cases over the inherited
 * security repository. Navigation is read through a local events helper that, unlike the inherited
 * one, also collects PopBackStack, which the save step sends.
 */
package com.drarino.drarino.presentation.ui.login.forgotpassword

import com.drarino.domain.interaction.security.QueryValidatePasswordStructureUseCaseImpl
import com.drarino.domain.interaction.security.QueryValidateUserExistsUseCaseImpl
import com.drarino.domain.interaction.security.QueryValidationSecurityUseCaseImpl
import com.drarino.drarino.presentation.ui.login.LoginTestSupport
import com.drarino.drarino.presentation.ui.login.PasswordValidationHelper
import com.drarino.drarino.presentation.ui.login.forgotpassword.process.ProcessForgotPasswordViewModel
import com.drarino.drarino.presentation.ui.login.forgotpassword.request.RequestForgotPasswordViewModel
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordViewModelTest : LoginTestSupport() {

    /**
     * Follows the inherited navigation pattern: collector first on an Unconfined scope, then
     * action, then settle until at least one event arrives, then cancel. A test that expects no
     * event waits the full settle time before getting an empty list.
     */
    private fun BaseViewModel.events(action: () -> Unit): List<NavEvent> {
        val events = mutableListOf<NavEvent>()
        val screen = CoroutineScope(Dispatchers.Unconfined)
        screen.launch {
            executeNavigation(onNavigate = { events += it }, onPopBackStack = { events += it }, onPopAndNavigate = { events += it })
        }
        action()
        settle { events.isNotEmpty() }
        screen.cancel()
        return events
    }

    @Test
    fun `a known email hands the user to the new password step, a malformed one is not sent`() {
        val session = ForgotPasswordSession()
        val vm = RequestForgotPasswordViewModel(QueryValidateUserExistsUseCaseImpl(security), preferences, session).wired()

        // An email with nothing after the at sign keeps Continue disabled, and pressing Continue
        // anyway sends no navigation.
        vm.onUIEvent(RequestForgotPasswordViewModel.UIEvent.OnEmailChange("ana.mora@"))
        assertFalse(vm.uiState.isContinueEnabled)
        assertTrue(vm.events { vm.onUIEvent(RequestForgotPasswordViewModel.UIEvent.OnContinue) }.isEmpty())

        // The surrounding spaces are trimmed before the email is stored in the session, as the
        // last assertion shows.
        vm.onUIEvent(RequestForgotPasswordViewModel.UIEvent.OnEmailChange(" ana.mora@correo.test "))
        val events = vm.events { vm.onUIEvent(RequestForgotPasswordViewModel.UIEvent.OnContinue) }
        // The new password route carries 1 after its base route, and the request screen's own
        // route is passed as the second argument of PopAndNavigate.
        assertEquals(NavEvent.PopAndNavigate("${Screen.ProcessForgotPassword.baseRoute}/1", Screen.RequestForgotPassword.route), events.first())
        assertEquals("ana.mora@correo.test" to "100", session.email to session.pkUser)
    }

    @Test
    fun `a new password is checked against the brand's structure and its confirmation, then saved, and a failed save says so`() {
        val session = ForgotPasswordSession().apply { email = "ana.mora@correo.test"; pkUser = "100"; idBrand = 1 }
        val helper = PasswordValidationHelper(QueryValidatePasswordStructureUseCaseImpl(security))
        val vm = ProcessForgotPasswordViewModel(QueryValidationSecurityUseCaseImpl(security), helper, session).wired()
        // The helper loads the brand's password pattern by itself; waiting for it keeps the first
        // check from running with no pattern.
        settle { helper.pattern != null }

        // A password without an uppercase letter, together with a confirmation that differs, flags
        // both fields at once.
        vm.onUIEvent(ProcessForgotPasswordViewModel.UIEvent.OnNewPasswordChange("nouppercase1"))
        vm.onUIEvent(ProcessForgotPasswordViewModel.UIEvent.OnConfirmPasswordChange("other"))
        vm.onUIEvent(ProcessForgotPasswordViewModel.UIEvent.OnContinue)
        assertTrue(vm.uiState.passwordError.first && vm.uiState.confirmError.first)

        vm.onUIEvent(ProcessForgotPasswordViewModel.UIEvent.OnNewPasswordChange("Nueva#2025"))
        vm.onUIEvent(ProcessForgotPasswordViewModel.UIEvent.OnConfirmPasswordChange("Nueva#2025"))
        // Matching, well-formed passwords pop back to sign in with a restart and leave both error
        // flags cleared.
        val events = vm.events { vm.onUIEvent(ProcessForgotPasswordViewModel.UIEvent.OnContinue) }
        assertEquals(NavEvent.PopBackStack(Screen.SignInScreen.route, isRestart = true), events.first())
        assertFalse(vm.uiState.passwordError.first || vm.uiState.confirmError.first)

        // With the backend closed, calling onConfirmResetPassword directly makes the save fail,
        // which must open the error dialog and end loading.
        backend.close()
        vm.onConfirmResetPassword()
        settle { vm.uiState.dialogParameters.showDialog.value }
        assertTrue(vm.uiState.dialogParameters.showDialog.value)
        assertFalse(vm.uiState.isLoading)
    }
}
