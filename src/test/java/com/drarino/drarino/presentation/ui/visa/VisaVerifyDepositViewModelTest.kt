/*
 * Tests the view model that checks a virtual card's micro-deposit amount and asks for a new
 * deposit, against a local backend stub reached over GraphQL. Each case builds a fresh view model
 * through viewModel(), which wires the real repository and use cases to the stub's URL and fills
 * in the token, identification, user and card id. Results arrive asynchronously, so settle() pumps
 * the main looper until the state shows the expected outcome. The keystore fake and an active
 * network are set up before any view model is built, and the stub is closed after each test.
 */
package com.drarino.drarino.presentation.ui.visa

import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.networking.GraphqlApi
import com.drarino.data.networking.GraphqlSettings
import com.drarino.data.repository.VirtualCardRepositoryImpl
import com.drarino.domain.interaction.virtualcard.MutationMicroDepositVDUseCaseImpl
import com.drarino.domain.interaction.virtualcard.MutationResendMicroDepositVDUseCaseImpl
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.util.error.HttpError
import com.drarino.drarino.presentation.ui.visa.verifydeposit.VisaVerifyDepositViewModel
import com.drarino.drarino.presentation.ui.visa.verifydeposit.VisaVerifyDepositViewModelOnResendClickInvokeSuspendInlinedOnFailureClosure1x1x1
import com.drarino.shared.util.Connectivity
import com.drarino.shared.util.catalog.AdjustEventType
import com.drarino.stub.backend.BankBackendStub
import com.drarino.testing.FakeAndroidKeyStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Verifying the virtual card with its micro-deposit, and asking for a new one. */
@RunWith(RobolectricTestRunner::class)
class VisaVerifyDepositViewModelTest {

    /**
     * Started before each test and closed after it, so no stub state carries over between tests.
     */
    private lateinit var backend: BankBackendStub
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        FakeAndroidKeyStore.install()
        // The shadow's default network is marked active so that Connectivity(app) reports a
        // connection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
        backend = BankBackendStub().start()
    }

    @After
    fun stop() = backend.close()

    private fun viewModel(identification: String = "114440222", user: String = "ana.mora"): VisaVerifyDepositViewModel {
        // Apollo is pointed at the stub's URL, so both use cases reach the stub and never a real
        // server.
        val repository = VirtualCardRepositoryImpl(GraphqlApi(GraphqlSettings.apolloClient(backend.url)))
        return VisaVerifyDepositViewModel(
            SavedStateHandle(mapOf("id_brand" to 1)),
            MutationMicroDepositVDUseCaseImpl(repository),
            MutationResendMicroDepositVDUseCaseImpl(repository),
        ).apply {
            preferences = DataStorePreferences(app)
            connectivity = Connectivity(app)
            // setAuthToken suspends, so it runs under runBlocking and is stored before any click
            // is made.
            runBlocking { preferences.setAuthToken("token-ana") }
            // The refusal case changes only these two values; the defaults are what the other
            // cases rely on.
            this.identification = identification
            this.user = user
            idCard = 7
        }
    }

    /**
     * Runs at most 300 rounds of idling the looper, checking, then sleeping 10 ms, about 3 s of
     * sleep in all. If the condition never holds it returns quietly and the assertion that follows
     * fails.
     */
    private fun settle(until: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun `an empty amount sends nothing, the right one verifies the card and a wrong one shows the backend's message`() {
        val empty = viewModel()
        empty.onMicroDepositChange("")
        assertFalse(empty.uiState.isContinueEnabled)
        // With an empty amount the click must not start a request, so loading stays false once the
        // looper is idle.
        empty.onContinueClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(empty.uiState.isLoading)

        val right = viewModel()
        right.onMicroDepositChange("1.37")
        right.onContinueClick()
        settle { right.uiState.isShowSuccessAlertDialog }
        assertTrue(right.uiState.isShowSuccessAlertDialog)
        assertEquals(listOf(AdjustEventType.SETTINGS_CTA_FIRST_VALIDATED_FLOW_CARD_8009), right.loggedEvents)

        val wrong = viewModel()
        wrong.onMicroDepositChange("2.00")
        wrong.onContinueClick()
        settle { wrong.uiState.logOutGeneralErrorDialogState.showDialog.value }
        assertEquals("El monto no coincide con el depósito", wrong.uiState.logOutGeneralErrorDialogState.message)
        assertFalse(wrong.uiState.isLoading)
        assertFalse(wrong.uiState.isShowSuccessAlertDialog)
    }

    @Test
    fun `a resend restarts the wait, a refused one shows the backend's message and a failed one stops loading`() {
        val sent = viewModel()
        sent.onResendClick()
        // A positive countdown is the sign that the resend succeeded; the range 59..60 allows for
        // one tick already passing.
        settle { sent.uiState.remainingSeconds > 0 }
        assertFalse(sent.uiState.isResendLoading)
        assertFalse(sent.uiState.isResendEnabled)
        assertTrue(sent.uiState.remainingSeconds in 59..60)

        val refused = viewModel(identification = "900000000", user = "nadie")
        refused.onResendClick()
        settle { refused.uiState.dialogParameters.showDialog.value }
        assertEquals("No se pudo reenviar el depósito", refused.uiState.dialogParameters.description)
        assertFalse(refused.uiState.isLoading)

        // A resend whose loading has shown and then fails.
        val failed = viewModel()
        // Both loading flags are set first, as a resend in progress would leave them, so the test
        // can show that the failure clears them.
        failed.uiState = failed.uiState.copy(isLoading = true, isResendLoading = true)
        runBlocking {
            // The failure path is driven directly with a 500 error and the view model, inside a
            // blocking coroutine scope.
            VisaVerifyDepositViewModelOnResendClickInvokeSuspendInlinedOnFailureClosure1x1x1(
                DrarinoResult.Failure(HttpError(500, "Servicio no disponible")), failed
            ).invoke(this)
        }
        assertEquals("Servicio no disponible", failed.uiState.dialogParameters.message)
        assertFalse(failed.uiState.isLoading || failed.uiState.isResendLoading)
    }
}
