/*
 * Follows identity verification through SmartIxsafenViewModel. onStart fetches an SDK token, the
 * contract subscription's events lead to the signing and approved screens, and SmartSignViewModel
 * then loads the signing link. The failure paths cover a token refused for another identification,
 * a rejected or abandoned capture going to the errors screen, and a save that fails because the
 * backend was closed. The tests read the token from the view model's replay cache and wait on view
 * model state between steps.
 */
package com.drarino.drarino.presentation.ui.smart.origination

import androidx.lifecycle.SavedStateHandle

import com.drarino.data.repository.SecurityRepositoryImpl
import com.drarino.domain.interaction.security.MutationIxsaFenInitialProcessUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationIxsafenCheckProcessUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationSaveSmartAccountUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationSmartAccountStatusUseCaseImpl
import com.drarino.domain.model.accountsmart.AccountSmartContractResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.ui.smart.SmartTestBase
import com.drarino.drarino.presentation.ui.smart.origination.ixsafen.SmartIxsafenViewModel
import com.drarino.drarino.presentation.ui.smart.origination.sign.SmartSignViewModel
import com.drarino.drarino.presentation.util.catalog.SignDocumentStep
import com.drarino.shared.util.NavEvent

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Identity verification, the contract's events and its signature against the backend stand-in. */
class SmartIdentityTest : SmartTestBase(brand = "1") {

    /**
     * Every call builds a new, wired view model with its own SmartSubscriptionManager over the
     * shared repository.
     */
    private fun ixsafen() = SmartIxsafenViewModel(
        SavedStateHandle(mapOf("id_brand" to 1, "pk_user" to 100L, "sys_id_request" to 0L, "sign_document_gobal_id" to 7001L, "coming_from_crypto" to false)),
        MutationSaveSmartAccountUseCaseImpl(repository),
        MutationSmartAccountStatusUseCaseImpl(repository),
        MutationIxsafenCheckProcessUseCaseImpl(SecurityRepositoryImpl(api)),
        MutationIxsaFenInitialProcessUseCaseImpl(SecurityRepositoryImpl(api)),
        SmartSubscriptionManager(repository),
    ).wired()

    /**
     * Returns null both when nothing has been replayed yet and when the last result is not a
     * Success.
     */
    private fun token(model: SmartIxsafenViewModel) =
        (model.ixsaFenTokenEvent.replayCache.lastOrNull() as? DrarinoResult.Success)?.data

    @Test
    fun `the capture starts with a token, the contract's events lead to signing and approval, and the sign step gets its link`() {
        val model = ixsafen()
        model.onStart()
        settle { token(model) != null }
        assertEquals("sdk-token-ana", token(model)?.sdkToken)

        val events = navigation(model) {
            // The listener is registered before the subscription starts, so it is in place for the
            // first event.
            model.smartSubscriptionManager.idSubscriptionSubscribe(model.smartSubscriptionListener)
            model.smartSubscriptionManager.startSmartSubscription(5501L, 1)
            // The wait sits inside action because navigation cancels the collector as soon as
            // action returns.
            settle { model.evicertiaUrl.isNotEmpty() && model.uiState.lastEvent?.account == true }
        }
        assertEquals("https://firma.test/5501", model.evicertiaUrl)
        // The events are compared as sets, so the order of the two navigations is not checked.
        assertEquals(
            setOf(NavEvent.Navigate("smart_sign_screen/1/5501/100/true/7001/false/false"), NavEvent.Navigate("approved_by_ixsafen_screen/1/false")),
            events.toSet()
        )

        val sign = SmartSignViewModel(
            SavedStateHandle(mapOf<String, Any>("id_brand" to 1, "id_user_request" to 5501L, "sign_document_gobal_id" to 7001L)),
            MutationSmartAccountStatusUseCaseImpl(repository),
        ).wired()
        sign.onStart()
        settle { sign.uiState.urlFirmDocument.isNotEmpty() }
        assertEquals(SignDocumentStep.SIGN_DOCUMENTS_STEP.value, sign.uiState.currentStep)
        assertEquals("https://firma.test/5501", sign.uiState.urlFirmDocument)
    }

    @Test
    fun `a capture of another identification gets no token, a capture not approved or abandoned goes to the errors screen and a failed save says so`() {
        val model = ixsafen()
        model.onStart()
        settle { token(model) != null }
        // The identification is changed after the first token and the token is requested again. A
        // failed result and a Success without a token both satisfy the wait.
        model.identification = "000000000"
        model.callMutationIxsaFenInitialProcess()
        settle { token(model)?.sdkToken == null }
        assertEquals(null, token(model)?.sdkToken)

        val errors = "smart_ixsafen_and_evicertia_errors_screen/1/100/5501/false/7001"
        val events = navigation(model) {
            // Both calls must navigate during action itself, since nothing here waits before
            // navigation cancels the collector. Each sends the same errors route, hence the two
            // equal events.
            model.handleSubscriptionsSteps(AccountSmartContractResult(userId = 5501L, linkIxsafen = "REJECTED", account = false))
            model.onIxsafenError()
        }
        assertTrue(model.uiState.isError)
        assertEquals(listOf(NavEvent.Navigate(errors), NavEvent.Navigate(errors)), events)

        val unsaved = ixsafen()
        unsaved.onStart()
        settle { token(unsaved) != null }
        // The backend is closed after the token arrives, so only the save in onIxsafenCompleted
        // fails.
        backend.close()
        unsaved.onIxsafenCompleted()
        settle { unsaved.uiState.isError }
        assertTrue(unsaved.uiState.isError)
        assertFalse(unsaved.uiState.isLoading)
    }
}
