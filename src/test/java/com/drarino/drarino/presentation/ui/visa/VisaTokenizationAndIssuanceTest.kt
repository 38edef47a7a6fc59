/*
 * Tests VisaTokenizationWaitingViewModel and VisaIssuanceViewModel. The first enrolls the device
 * and card through the NovoVTS SDK object, creates and links a wallet and registers a
 * first-activation event; the second requests a virtual card. waiting builds the tokenization view
 * model from route arguments whose card token, identification and pk_user a test can vary, then
 * applies session() and sets email, identification and androidId. The tokenization steps depend on
 * order: startTokenizationProcess asks for tap-and-pay setup, and showSuccess stays false until
 * the SDK's default payment flag is set and onTapAndPayConfigured is called.
 */
package com.drarino.drarino.presentation.ui.visa

import androidx.lifecycle.SavedStateHandle
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.repository.DrarinoVisaRepositoryImpl
import com.drarino.data.repository.SecurityRepositoryImpl
import com.drarino.domain.interaction.security.MutationSaveRegisterCoreLogUseCaseImpl
import com.drarino.domain.interaction.security.MutationUserPhoneMobileSaveUseCaseImpl
import com.drarino.domain.interaction.virtualcard.CardIssuanceNVUseCaseImpl
import com.drarino.domain.model.balance.BalanceCardInformation
import com.drarino.domain.model.balance.CardInformation
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.visa.issuance.VisaIssuanceViewModel
import com.drarino.drarino.presentation.ui.visa.novotokenization.MMCountDownTimer
import com.drarino.drarino.presentation.ui.visa.novotokenization.NovoHelper
import com.drarino.drarino.presentation.ui.visa.novotokenization.VisaTokenizationWaitingViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.AdjustEventType
import com.novopayment.sdk.vts.NovoVTS
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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

/** Adding the card to the wallet while the waiting screen shows, and requesting the virtual card. */
@RunWith(RobolectricTestRunner::class)
class VisaTokenizationAndIssuanceTest : VisaViewModelTestBase() {

    /**
     * The defaults give a user, card and device that the stub accepts.
     */
    private fun waiting(cardToken: String = "tok-ana-1", identification: String = "114440222", pkUser: Long = 100L) =
        VisaTokenizationWaitingViewModel(
            SavedStateHandle(mapOf("id_brand" to 1, "pk_user" to pkUser, "id_client" to 7, "id_loan_client" to 70,
                "balance_card_information" to BalanceCardInformation(information = CardInformation(cardToken = cardToken)))),
            DataStorePreferences(app), MutationUserPhoneMobileSaveUseCaseImpl(SecurityRepositoryImpl(api)),
            MutationSaveRegisterCoreLogUseCaseImpl(SecurityRepositoryImpl(api)), NovoHelper(), MMCountDownTimer(),
        ).session().apply {
            email = "ana.mora@correo.test"
            this.identification = identification
            androidId = "device-ana-1"
        }

    @Test
    fun `the card reaches the wallet once tap and pay is set, and the first activation is registered once`() {
        val vm = waiting()
        val events = mutableListOf<Any>()
        val screen = CoroutineScope(Dispatchers.Unconfined)
        // The collector is launched on Unconfined before tokenization starts, so the first
        // baseEvent is not missed.
        screen.launch { vm.baseEvent.collect { events += it } }
        vm.startTokenizationProcess()
        settle { events.isNotEmpty() }
        screen.cancel()
        assertEquals(listOf(VisaTokenizationWaitingViewModel.BaseEvent.OnOpenTapAndPayConfig), events)
        // Exactly one event is emitted. The wallet id is "wallet-" followed by the card token, and
        // the device is enrolled.
        assertEquals("wallet-tok-ana-1", vm.walletId)
        assertTrue(NovoVTS.isDeviceEnrolled())
        assertFalse(vm.uiState.showSuccess)

        // The SDK's default payment flag must be set before onTapAndPayConfigured for success to
        // show.
        NovoVTS.defaultPaymentService = true
        vm.onTapAndPayConfigured()
        settle { vm.uiState.showSuccess }
        assertTrue(vm.uiState.showSuccess)
        settle { vm.registeredEvents.isNotEmpty() }
        // The first activation registers exactly one event.
        assertEquals(listOf(AdjustEventType.MM_VISA_CTA_FIRST_MM_VISA_ACTIVATED_5040), vm.registeredEvents)
        // This waits for the stored first-activation flag to read false before the second view
        // model is built.
        settle { !runBlocking { vm.dataStorePreferences.isAdjustFirstActivatedMMVisaEventRegister().first() } }

        val again = waiting()
        // Linking the same wallet directly succeeds, and no event is registered a second time.
        again.linkWalletWithThisDevice("wallet-tok-ana-1")
        settle { again.uiState.showSuccess }
        assertTrue(again.uiState.showSuccess)
        assertTrue(again.registeredEvents.isEmpty())

        // onFinish pops back to the card screen route.
        assertEquals(listOf(NavEvent.PopBackStack(Screen.VisaCardScreen.route)), again.navigation { again.onFinish() })
    }

    @Test
    fun `the SDK's refusals and the backend's show the error dialog`() {
        val noIdentification = waiting(identification = "")
        noIdentification.startTokenizationProcess()
        settle { noIdentification.uiState.showErrorDialog.showDialog.value }
        // An empty identification makes device enrollment fail, and the dialog shows the SDK's
        // device error code as text.
        assertEquals("${NovoVTS.ERROR_ENROLL_DEVICE}", noIdentification.uiState.showErrorDialog.description)
        assertFalse(NovoVTS.isDeviceEnrolled())

        val noCard = waiting(cardToken = "")
        noCard.startTokenizationProcess()
        settle { noCard.uiState.showErrorDialog.showDialog.value }
        // An empty card token fails card enrollment with the PAN error code, and no wallet id is
        // set.
        assertEquals("${NovoVTS.ERROR_ENROLL_PAN}", noCard.uiState.showErrorDialog.description)
        assertTrue(noCard.walletId.isEmpty())

        // The backend refuses pk_user 999. createWallet reports the error through
        // dialogParameters, while linking reports it through showErrorDialog.
        val stranger = waiting(pkUser = 999L)
        stranger.createWallet("wallet-tok-ana-1")
        settle { stranger.uiState.dialogParameters.showDialog.value }
        assertEquals(R.string.error, stranger.uiState.dialogParameters.messageId)
        stranger.linkWalletWithThisDevice("wallet-tok-ana-1")
        settle { stranger.uiState.showErrorDialog.showDialog.value }
        assertEquals(R.string.error, stranger.uiState.showErrorDialog.title)
        assertFalse(stranger.uiState.showSuccess)
    }

    /**
     * uiState is replaced with a copy that carries the identification and email.
     */
    private fun issuance(identification: String) =
        VisaIssuanceViewModel(
            SavedStateHandle(mapOf("id_brand" to 1, "id_client" to 7, "id_loan_client" to 70)),
            CardIssuanceNVUseCaseImpl(DrarinoVisaRepositoryImpl(api)),
        ).session().apply { uiState = uiState.copy(identification = identification, email = "ana.mora@correo.test") }

    @Test
    fun `the virtual card is requested and its information confirmed, without the identification nothing is sent`() {
        val vm = issuance("114440222")
        // onConfirmInformation runs inside the same action after the first event, so both routes
        // are recorded in order.
        val events = vm.navigation { sent ->
            vm.onRequestCard()
            settle { sent.isNotEmpty() }
            vm.onConfirmInformation()
        }
        assertEquals(
            listOf(NavEvent.Navigate("visa_verify_information_screen/1"), NavEvent.Navigate("visa_verify_deposit_screen/1")),
            events,
        )

        val empty = issuance("")
        // settle { true } idles the looper once. With no identification nothing navigates, and the
        // missing-data dialog is set instead.
        val none = empty.navigation { empty.onRequestCard(); settle { true } }
        assertTrue(none.isEmpty())
        assertEquals(R.string.visa_issuance_missing_data, empty.uiState.dialogParameters.messageId)
    }
}
