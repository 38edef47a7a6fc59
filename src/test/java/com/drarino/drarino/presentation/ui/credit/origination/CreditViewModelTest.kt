/*
 * Runs CreditViewModel through a credit origination against the test backend. It covers loading
 * the steps, answering and saving the economic activity step, finishing with a printed result, the
 * cross-selling path to signing the contract, backend errors and a missing session. Calls finish
 * on the main looper and after the flow's pauses, so each check first waits with advance, which
 * moves Robolectric's clock.
 */
package com.drarino.drarino.presentation.ui.credit.origination

import android.os.Looper
import com.drarino.data.repository.CreditRepositoryImpl
import com.drarino.data.repository.SecurityRepositoryImpl
import com.drarino.domain.interaction.credit.MutationSaveCreditFlowStepUseCaseImpl
import com.drarino.domain.interaction.credit.MutationSaveCreditOperationUseCaseImpl
import com.drarino.domain.interaction.credit.QueryEconomicActivityUseCaseImpl
import com.drarino.domain.interaction.credit.QueryScreenConfigUseCaseImpl
import com.drarino.domain.interaction.credit.SubscriptionCreditContractEventUseCaseImpl
import com.drarino.domain.interaction.home.QueryValidateUserStatusUseCaseImpl
import com.drarino.drarino.presentation.ui.credit.CreditTestSupport
import com.drarino.drarino.presentation.ui.credit.origination.util.CreditSubscriptionManager
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreditViewModelTest : CreditTestSupport() {

    @Before fun setUp() = start()
    @After fun tearDown() = backend.close()

    /**
     * pkUser 100, the email and idUserRequest 5 are the defaults the cross-selling route repeats;
     * the error test replaces the first two with values the backend does not know.
     */
    private fun vm(pkUser: String = "100", email: String = "ana.mora@correo.test", token: String = "token-ana") =
        CreditRepositoryImpl(api).let { repository ->
            CreditViewModel(
                QueryScreenConfigUseCaseImpl(repository), QueryEconomicActivityUseCaseImpl(repository),
                MutationSaveCreditFlowStepUseCaseImpl(repository), MutationSaveCreditOperationUseCaseImpl(repository),
                CreditSubscriptionManager(SubscriptionCreditContractEventUseCaseImpl(repository)),
                QueryValidateUserStatusUseCaseImpl(SecurityRepositoryImpl(api)),
            ).session(token).apply {
                this.pkUser = pkUser
                this.email = email
                idUserRequest = 5
            }
        }

    /** As settle, the fake clock moving on too, for the flow's pauses. */
    private fun advance(until: () -> Boolean) {
        // At most 300 rounds, each moving the fake clock 100 ms and sleeping 10 ms of real time,
        // gives up to 30 s of flow time in about 3 s; if the condition never holds, it returns
        // anyway and the next assertion fails.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (until()) return
            Thread.sleep(10)
        }
    }

    private fun CreditViewModel.loadSteps() {
        queryCreditSteps()
        // Waits for either outcome: steps loaded, or the error dialog that a failed load shows.
        advance { uiState.steps.isNotEmpty() || uiState.isDialogDisplay.showDialog.value }
    }

    @Test
    fun `the steps load, a step is answered and saved, and the flow moves on to the result`() {
        val vm = vm()
        vm.loadSteps()
        // The backend's flow has six steps, and the form opens at step 0.
        assertEquals(6, vm.uiState.steps.size)
        assertEquals(0, vm.uiState.currentStep)

        vm.moveToStep(1)
        assertEquals(CreditViewModel.ECONOMIC_ACTIVITY, vm.formKeyOf(1))
        advance { vm.uiState.economicActivityList != null }
        assertEquals(listOf("E1", "E2"), vm.uiState.economicActivityList?.map { it?.pkCatalog })
        // E2 comes preselected; choosing E1 then replaces it as the single saved answer.
        assertEquals("E2", vm.uiState.economicActivityOption?.pkCatalog)
        vm.onUIEvent(CreditViewModel.UIEvent.OnEconomicActivityValueChange(vm.uiState.economicActivityList?.first()))
        assertEquals("E1", vm.saveCreditStepsHelper.getCreditFlowData().single().identificator)

        vm.onUIEvent(CreditViewModel.UIEvent.OnContinueClick)
        // Continuing saves the step and moves on, so both currentStep and nextStep reach 2 and
        // loading ends.
        advance { vm.uiState.currentStep == 2 }
        assertEquals(2, vm.nextStep)
        assertFalse(vm.uiState.loading)

        // A step past the end is clamped to the last index, so 99 becomes 5 with six steps.
        vm.moveToStep(99)
        assertEquals(5, vm.uiState.currentStep)
        vm.onStepCompleted()
        advance { vm.uiState.resultVisible }
        // Completing the last step shows the result and keeps the print id 9001 returned by the
        // backend.
        assertEquals(9001L, vm.idPrint)
        assertFalse(vm.uiState.isLoading)
    }

    @Test
    fun `a cross-selling operation goes to sign its contract`() {
        val vm = vm().apply {
            crosseling = true
            identification = "114440222"
            firstName = "Ana"
            lastName = "Mora"
            statusEvicertia = "PENDIENTE"
        }
        vm.loadSteps()
        vm.moveToStep(5)
        val events = vm.navigation { events ->
            vm.onStepCompleted()
            advance { events.isNotEmpty() }
        }
        val event = events.single() as NavEvent.PopAndNavigate
        // Among other parts, the route carries pkUser 100, the identification, the email,
        // idUserRequest 5, the names and statusEvicertia, in that order.
        assertEquals(
            "sign_document_process_screen/1/9001/1/100/114440222/ana.mora@correo.test/5/Ana/Mora/true/false/PENDIENTE",
            event.route,
        )
        // The credit screen is popped, and the result view is not shown on this path.
        assertEquals(Screen.CreditScreen.route, event.popTo)
        assertFalse(vm.uiState.resultVisible)
    }

    @Test
    fun `an unknown request shows the backend's message and goes home, and a failed save says so`() {
        val vm = vm(pkUser = "999", email = "nadie")
        vm.loadSteps()
        assertTrue(vm.uiState.steps.isEmpty())
        // With an unknown pkUser, no steps load and the backend's message is shown as is.
        assertEquals("Solicitud no encontrada", vm.uiState.isDialogDisplay.message)
        val home = vm.navigation { vm.uiState.isDialogDisplay.positiveAction() }
        // The dialog's positive action pops the credit screen and goes home.
        assertEquals(NavEvent.PopAndNavigate(Screen.HomeScreen.route, Screen.CreditScreen.route), home.single())

        vm.onStepCompleted()
        advance { vm.uiState.defaultErrorDialogParams.showDialog.value }
        // Saving a step for the unknown user fails with the backend's text and stops loading.
        assertEquals("No se pudo guardar el paso", vm.uiState.defaultErrorDialogParams.message)
        assertFalse(vm.uiState.loading)

        // onCallSaveCreditOperation(false) ends in the result alert, with loading off.
        vm.onCallSaveCreditOperation(false)
        advance { vm.uiState.alertResultVisible }
        assertTrue(vm.uiState.alertResultVisible)
        assertFalse(vm.uiState.isLoading)
    }

    @Test
    fun `without a session the user goes back to sign in`() {
        val vm = vm(token = "")
        val events = vm.navigation { events ->
            vm.queryCreditSteps()
            advance { events.isNotEmpty() }
        }
        // Without a token, the very first query redirects to sign in.
        assertEquals(Screen.SignInScreen.route, (events.single() as NavEvent.PopAndNavigate).route)
    }
}
