/*
 * Checks CreditMovementsViewModel against the test backend from CreditTestSupport, using real use
 * cases and a real repository. It covers pending movements for a known and an unknown credit, the
 * sign-in redirect without a session, and the download event that carries a worker request. start
 * runs before each test and the backend is closed after it. Each view model is built by vm with
 * its route arguments in a SavedStateHandle.
 */
package com.drarino.drarino.presentation.ui.credit

import androidx.lifecycle.SavedStateHandle
import com.drarino.data.repository.CreditRepositoryImpl
import com.drarino.domain.interaction.credit.QueryAccountStatementUseCaseImpl
import com.drarino.domain.interaction.credit.QueryGetFloatingMovementsUseCaseImpl
import com.drarino.domain.interaction.credit.QueryGetPagedCreditMovementsUseCaseImpl
import com.drarino.drarino.presentation.ui.credit.movements.CreditMovementsViewModel
import com.drarino.drarino.presentation.ui.credit.movements.WorkManagerHelper
import com.drarino.drarino.presentation.ui.credit.movements.workmanager.DownloadCreditMovementsWorker
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CreditMovementsViewModelTest : CreditTestSupport() {

    @Before fun setUp() = start()
    @After fun tearDown() = backend.close()

    /**
     * idLoanClient and token are the only arguments a test varies; the credit number CR-0070 in
     * the saved state is what the download request must carry.
     */
    private fun vm(idLoanClient: String = "70", token: String = "token-ana"): CreditMovementsViewModel {
        val repository = CreditRepositoryImpl(api)
        return CreditMovementsViewModel(
            QueryGetPagedCreditMovementsUseCaseImpl(repository),
            QueryGetFloatingMovementsUseCaseImpl(repository),
            QueryAccountStatementUseCaseImpl(repository),
            SavedStateHandle(
                mapOf(
                    "id_brand" to "1", "id_client" to "7", "id_loan_client" to idLoanClient,
                    "user" to "ana.mora", "credit_number" to "CR-0070",
                )
            ),
        ).session(token)
    }

    @Test
    fun `pending movements load, an unknown credit empties them and no session sends to sign in`() {
        val vm = vm()
        vm.loadFloatingMovements()
        // settle waits until data is set, since the call finishes in the background; then the
        // known credit 70 has one pending movement and loading is over.
        settle { vm.uiState.data != null }
        assertEquals(1, vm.uiState.data?.size)
        assertFalse(vm.uiState.isLoading)

        // A loan id the backend does not have gives an empty list, not null.
        val unknown = vm(idLoanClient = "999")
        unknown.loadFloatingMovements()
        settle { unknown.uiState.data != null }
        assertEquals(0, unknown.uiState.data?.size)

        val signedOut = vm(token = "")
        // An empty token yields exactly one PopAndNavigate to sign in, and no movements are set.
        val events = signedOut.navigation { sent -> signedOut.loadFloatingMovements(); settle { sent.isNotEmpty() } }
        assertEquals(NavEvent.PopAndNavigate(Screen.SignInScreen.route, Screen.SignInScreen.route), events.single())
        assertNull(signedOut.uiState.data)
    }

    @Test
    fun `downloading hands the screen a worker request for the credit`() {
        val vm = vm()
        val events = mutableListOf<Any>()
        // An Unconfined scope starts collecting at once, so the event sent by onDownloadMovements
        // is not missed; the scope is cancelled once the event has arrived.
        val screen = CoroutineScope(Dispatchers.Unconfined)
        screen.launch { vm.baseEvent.collect { events += it } }
        vm.onDownloadMovements()
        settle { events.isNotEmpty() }
        screen.cancel()
        val request = (events.single() as CreditMovementsViewModel.BaseEvent.OnStartDownloadCreditMovementsWorker).workRequest
        // The worker's input must hold the credit number from the saved state, and the request
        // must name the download worker class.
        assertEquals("CR-0070", request.workSpec.input.getString(DownloadCreditMovementsWorker.CREDIT_NUMBER))
        assertEquals(DownloadCreditMovementsWorker::class.java.name, request.workSpec.workerClassName)
        // The download also sets WorkManagerHelper's statement use case.
        assertNotNull(WorkManagerHelper.queryAccountStatementUseCase)
    }
}
