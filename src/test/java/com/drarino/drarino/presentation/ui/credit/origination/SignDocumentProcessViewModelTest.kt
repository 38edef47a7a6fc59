/*
 * Runs the contract-signing step on the real contract-link query and contract-event subscription,
 * built from a SavedStateHandle with the screen's arguments. A model starting at the generate step
 * moves to signing with its link when the event for its own print id arrives. A model asked for
 * the link fetches it directly. When the link is missing, the outcome depends on the retry flag
 * and the saved status: it stays put, goes home, goes to the error screen, or goes to sign-in
 * without a session. navigation { } collects the navigation events sent while its block runs.
 */
package com.drarino.drarino.presentation.ui.credit.origination

import androidx.lifecycle.SavedStateHandle
import com.drarino.data.repository.CreditRepositoryImpl
import com.drarino.domain.interaction.credit.QueryGetLinkCreditContractUseCaseImpl
import com.drarino.domain.interaction.credit.SubscriptionCreditContractEventUseCaseImpl
import com.drarino.drarino.presentation.ui.credit.CreditTestSupport
import com.drarino.drarino.presentation.ui.credit.origination.signdocumentprocess.SignDocumentProcessViewModel
import com.drarino.drarino.presentation.ui.credit.origination.signdocumentprocess.SignDocumentProcessViewModel.UIEvent
import com.drarino.drarino.presentation.util.catalog.SignDocumentStep
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignDocumentProcessViewModelTest : CreditTestSupport() {

    /**
     * Step values are read from the enum, so the tests hold whatever numbers it defines.
     */
    private val generate = SignDocumentStep.GENERATE_DOCUMENT_STEP.value
    private val sign = SignDocumentStep.SIGN_DOCUMENTS_STEP.value
    private val link = "https://firma.test/contrato/9001"

    @Before fun setUp() = start()
    @After fun tearDown() = backend.close()

    /**
     * Every argument is stored as a string. Only the step, print id, link flag and status vary
     * between tests.
     */
    private fun vm(step: Int, idPrint: String = "9001", getLink: Boolean = false, status: String = "PENDIENTE") =
        SignDocumentProcessViewModel(
            QueryGetLinkCreditContractUseCaseImpl(CreditRepositoryImpl(api)),
            SubscriptionCreditContractEventUseCaseImpl(CreditRepositoryImpl(api)),
            SavedStateHandle(
                mapOf(
                    "sign_document_step_arg" to step.toString(), "sign_document_id_print" to idPrint, "id_brand" to "1",
                    "pk_user" to "100", "identification" to "114440222", "email" to "ana.mora",
                    "id_user_request" to "5", "name" to "Ana", "last_name" to "Mora", "crosseling" to "false",
                    "should_get_evicertia_link" to getLink.toString(), "evicertia_status" to status,
                )
            ),
        ).session()

    @Test
    fun `the contract's event and its link open the signing step`() {
        // Starting at the generate step subscribes to the contract event. The event for print 9001
        // selects the signing step and sets its link.
        val byEvent = vm(generate)
        byEvent.onUIEvent(UIEvent.OnStart)
        settle { byEvent.uiState.stepSelected == sign }
        assertEquals(sign to link, byEvent.uiState.stepSelected to byEvent.uiState.currentLink)

        // With the link flag set, starting at the signing step fetches the link without waiting
        // for an event.
        val byLink = vm(sign, getLink = true)
        byLink.onUIEvent(UIEvent.OnStart)
        settle { byLink.uiState.currentLink.isNotEmpty() }
        assertEquals(link, byLink.uiState.currentLink)
    }

    @Test
    fun `another print's event is ignored and an unavailable link decides by the rejections`() {
        // The event for print 1234 does not match, so settle { false } waits out its full time and
        // the step stays at generate.
        val other = vm(generate, idPrint = "1234")
        other.onUIEvent(UIEvent.OnStart)
        settle { false }
        assertEquals(generate, other.uiState.stepSelected)

        // A first failed link request navigates nowhere.
        val firstTime = other.navigation { other.callQueryGetLinkCreditContractUseCase(isSecondTime = false); settle { false } }
        assertTrue(firstTime.isEmpty())

        // A retry counts as the second try, and a second failure pops back to home.
        val again = other.navigation { sent -> other.onUIEvent(UIEvent.OnRetryLink); settle { sent.isNotEmpty() } }
        assertEquals(NavEvent.PopAndNavigate(Screen.HomeScreen.route, Screen.HomeScreen.route), again.single())

        // With the status RECHAZADO, the first failure already leads to the error screen. Its
        // route is built from the handle's arguments and it pops the signing screen.
        val rejected = vm(sign, idPrint = "1234", status = "RECHAZADO")
        val events = rejected.navigation { sent -> rejected.callQueryGetLinkCreditContractUseCase(false); settle { sent.isNotEmpty() } }
        assertEquals(
            NavEvent.PopAndNavigate(
                Screen.SmartIxsafenAndEvicertiaErrorsScreen.baseRoute + "/1/100/5/false/1",
                Screen.SignDocumentProcessScreen.route,
            ),
            events.single(),
        )
    }

    @Test
    fun `without a session the link is not asked and the user goes to sign in`() {
        // Without a session, the link is not asked for, so currentLink stays empty and the only
        // event is the sign-in redirect.
        val vm = vm(sign).session("")
        val events = vm.navigation { sent -> vm.callQueryGetLinkCreditContractUseCase(false); settle { sent.isNotEmpty() } }
        assertEquals(NavEvent.PopAndNavigate(Screen.SignInScreen.route, Screen.SignInScreen.route), events.single())
        assertEquals("", vm.uiState.currentLink)
    }
}
