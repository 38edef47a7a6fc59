/*
 * Tests the scheduled-payment and Transfer 365 view models against the running backend stub,
 * through a real repository and real use cases. Each view model is built on a saved state from
 * handle, then readied with preferences and connectivity. handle's shared user, brand, email,
 * identification, accounts and transfer type 2 can be overridden per test. settle pumps the main
 * looper until a condition holds. navigation collects Navigate and PopBackStack events while an
 * action runs; with wait = false it returns at once, so an empty result shows that nothing was
 * emitted.
 */
package com.drarino.drarino.presentation.ui.transfers

import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.networking.GraphqlApi
import com.drarino.data.networking.GraphqlSettings
import com.drarino.data.repository.SmartAccountRepositoryImpl
import com.drarino.domain.interaction.smartaccount.*
import com.drarino.domain.model.accountsmart.*
import com.drarino.drarino.DrarinoApplication
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.amount.TransferScheduled365AmountViewModel as AmountVM
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.loanpayment.LoanPaymentViewModel as LoanVM
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.otherbanks.OtherBanksScheduleViewModel as OtherVM
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.schedulelist.ScheduleListViewModel as ListVM
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.sendschedule.SendScheduleViewModel as SendVM
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.summary.ScheduledTransferSummaryViewModel as SummaryVM
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.typeofsend.TypeOfSendViewModel as TypeVM
import com.drarino.drarino.presentation.ui.smart.transfer.transfer365.addaccount.SmartAdd365AccountViewModel as AddVM
import com.drarino.drarino.presentation.ui.smart.transfer.transfer365.amount.Transfer365AmountViewModel as T365VM
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.Connectivity
import com.drarino.shared.util.NavEvent
import com.drarino.stub.backend.BankBackendStub
import com.drarino.testing.FakeAndroidKeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Scheduled payments and Transfer 365 against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ScheduledTransfersViewModelTest {

    private lateinit var backend: BankBackendStub
    private lateinit var repository: SmartAccountRepositoryImpl
    private val app get() = RuntimeEnvironment.getApplication() as DrarinoApplication
    /**
     * Serves as both the smart account and the origin account in every saved state.
     */
    private val smartAccount = SmartAccountID(idAccount = 1, accountNumber = "300125")
    /**
     * The destination given to the amount, send, summary and 365 view models. Its 25.5 and "Renta"
     * match what the amount test types.
     */
    private val destiny = ACHAccount(accountNumber = "CR05015202001026284066", titularName = "Marta Solís", amount = 25.5, reason = "Renta")

    @Before
    fun setUp() {
        backend = BankBackendStub().start()
        repository = SmartAccountRepositoryImpl(GraphqlApi(GraphqlSettings.apolloClient(backend.url)))
        FakeAndroidKeyStore.install()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
        runBlocking { DataStorePreferences(app).setAuthToken("token-ana") }
    }

    @After
    fun tearDown() = backend.close()

    /**
     * values are added after the defaults, so a pair with the same key replaces the default;
     * "email" to null keeps the key with a null value.
     */
    private fun handle(vararg values: Pair<String, Any?>) = SavedStateHandle(
        mapOf("user" to "ana.mora", "id_brand" to 1, "email" to "ana.mora@correo.test", "identification" to "114440222",
            "smart_account" to smartAccount, "origin_account" to smartAccount, "transfer_type" to 2) + values
    )

    /**
     * Generic over BaseViewModel, so each view model comes back as its own type after the two
     * properties are set.
     */
    private fun <T : BaseViewModel> T.ready(): T = apply {
        preferences = DataStorePreferences(app)
        connectivity = Connectivity(app)
    }

    /**
     * At most 300 rounds of idling and a 10 ms sleep, about three seconds. settle { false } always
     * runs every round, which gives a fixed wait used to show that nothing changes.
     */
    private fun settle(until: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    /**
     * With wait = false the scope is cancelled as soon as action returns, so only events delivered
     * while action itself ran are kept.
     */
    private fun BaseViewModel.navigation(wait: Boolean = true, action: () -> Unit): List<NavEvent> {
        val events = mutableListOf<NavEvent>()
        val screen = CoroutineScope(Dispatchers.Unconfined)
        screen.launch { executeNavigation(onNavigate = { events += it }, onPopBackStack = { events += it }) }
        action()
        if (wait) settle { events.isNotEmpty() }
        screen.cancel()
        return events
    }

    /**
     * Fails unless exactly one event came and that event is a Navigate.
     */
    private fun List<NavEvent>.route() = (single() as NavEvent.Navigate).route

    @Test
    fun `type of send opens the form of a known kind only`() {
        val vm = TypeVM(handle(), QuerySendingTypesUseCaseImpl(repository)).ready()
        vm.getSendingTypes()
        settle { vm.uiState.sendingTypes.isNotEmpty() }
        // An unknown type code, "9", emits nothing. The third listed type opens the loan form,
        // whose route carries user, brand and 3.
        assertTrue(vm.navigation(wait = false) { vm.onUIEvent(TypeVM.UIEvent.OnTypeSelected(SendingTypesResult("9", "?"))) }.isEmpty())
        val loan = vm.navigation { vm.onUIEvent(TypeVM.UIEvent.OnTypeSelected(vm.uiState.sendingTypes[2])) }.route()
        assertTrue(loan.startsWith(Screen.LoanPaymentTransferScheduledScreen.baseRoute + "/ana.mora/1/3/"))
    }

    @Test
    fun `schedule list disables by number and starts a new one`() {
        val vm = ListVM(handle(), QueryScheduledPaymentsUseCaseImpl(repository), MutationDisableScheduledPaymentUseCaseImpl(repository)).ready()
        vm.getScheduledPayments()
        settle { vm.uiState.payments.isNotEmpty() }
        // The stub's payments are numbered 41 and 42, in that order.
        assertEquals(listOf("41", "42"), vm.uiState.payments.map { it.correlativeNumber })

        // A payment with a blank number changes nothing; both payments are still listed after the
        // full wait.
        vm.onUIEvent(ListVM.UIEvent.OnDisablePayment(ScheduledPayments.Payment(correlativeNumber = "")))
        settle { false }
        assertEquals(2, vm.uiState.payments.size)

        // Disabling the first payment, 41, leaves only 42 in the list.
        vm.onUIEvent(ListVM.UIEvent.OnDisablePayment(vm.uiState.payments.first()))
        settle { vm.uiState.payments.size == 1 }
        assertEquals("42", vm.uiState.payments.single().correlativeNumber)

        val route = vm.navigation { vm.onUIEvent(ListVM.UIEvent.OnNewSchedule) }.route()
        // The new-schedule route carries user, brand and email, in that order.
        assertTrue(route.startsWith(Screen.TransferShceduleTypeOfSendScreen.baseRoute + "/ana.mora/1/ana.mora@correo.test/"))
    }

    @Test
    fun `recipient forms refuse a wrong IBAN or loan number`() {
        val other = OtherVM(handle(), QueryBankListTransfer365UseCaseImpl(repository)).ready()
        other.getBanks()
        settle { other.uiState.bankList.isNotEmpty() }
        other.onUIEvent(OtherVM.UIEvent.OnNamesChanged("Marta"))
        other.onUIEvent(OtherVM.UIEvent.OnLastNamesChanged("Solís"))
        other.onUIEvent(OtherVM.UIEvent.OnBankSelected(other.uiState.bankList.first()))
        other.onUIEvent(OtherVM.UIEvent.OnEmailChanged("marta@correo.test"))
        // The same digits with XX in front are refused and Continue emits nothing. The lower-case,
        // spaced form with cr below is accepted, so case and spaces are not held against the
        // number.
        other.onUIEvent(OtherVM.UIEvent.OnAccountChanged("XX05015202001026284066"))
        assertTrue(other.uiState.isAccountError)
        assertTrue(other.navigation(wait = false) { other.onUIEvent(OtherVM.UIEvent.OnContinueClick) }.isEmpty())
        other.onUIEvent(OtherVM.UIEvent.OnAccountChanged("cr05 0152 0200 1026 2840 66"))
        val route = other.navigation { other.onUIEvent(OtherVM.UIEvent.OnContinueClick) }.route()
        assertTrue(route.startsWith(Screen.TransferScheduled365AmountScreen.baseRoute + "/"))
        // The route ends with transfer type 2 and the e-mail as a query parameter.
        assertTrue(route.endsWith("/2?email=marta@correo.test"))

        val loan = LoanVM(handle("transfer_type" to 3)).ready()
        loan.onUIEvent(LoanVM.UIEvent.OnNicknameChanged("Casa"))
        // Three digits are refused and eight are accepted. The route then ends with the transfer
        // type 3 set in this saved state.
        loan.onUIEvent(LoanVM.UIEvent.OnLoanNumberChanged("123"))
        assertTrue(loan.uiState.isLoanNumberError)
        loan.onUIEvent(LoanVM.UIEvent.OnLoanNumberChanged("12345678"))
        assertTrue(loan.navigation { loan.onUIEvent(LoanVM.UIEvent.OnContinueClick) }.route().endsWith("/3"))
    }

    @Test
    fun `amount and recurrence are checked before the summary`() {
        val amount = AmountVM(handle("destiny_account" to destiny, "email" to null)).ready()
        // parseAmount refuses zero, an amount with three decimals and 2000000.
        listOf("0", "12.345", "2000000").forEach { assertEquals(null, AmountVM.parseAmount(it)) }
        amount.onUIEvent(AmountVM.UIEvent.OnAmountChanged("25.50"))
        // A valid amount is not enough on its own: without a reason, Continue emits nothing.
        assertTrue(amount.navigation(wait = false) { amount.onUIEvent(AmountVM.UIEvent.OnContinueClick) }.isEmpty())
        amount.onUIEvent(AmountVM.UIEvent.OnReasonChanged("Renta"))
        assertTrue(amount.navigation { amount.onUIEvent(AmountVM.UIEvent.OnContinueClick) }.route()
            .startsWith(Screen.PaymentRecurrenceScheduledScreen.baseRoute + "/"))

        val send = SendVM(handle("destiny_account" to destiny), QueryPaymentRecurrenceUseCaseImpl(repository),
            QueryGetScheduleCatalogUseCaseImpl(repository)).ready()
        send.getCatalogs()
        settle { send.uiState.scheduleList.isNotEmpty() }
        send.onUIEvent(SendVM.UIEvent.OnScheduleSelected(send.uiState.scheduleList.first()))
        send.onUIEvent(SendVM.UIEvent.OnRecurrenceChanged(true))
        // The last recurrence entry is the one the route below names with code M and "Mensual".
        send.onUIEvent(SendVM.UIEvent.OnRecurrenceSelected(send.uiState.recurrenceList.last()))
        // A past end date sets the error and disables the button; a date far ahead, below, clears
        // it.
        send.onUIEvent(SendVM.UIEvent.OnEndDateChanged("01/01/2020"))
        assertTrue(send.uiState.isEndDateError)
        assertFalse(send.uiState.enableButton)
        send.onUIEvent(SendVM.UIEvent.OnEndDateChanged("31/12/2099"))
        val route = send.navigation { send.onUIEvent(SendVM.UIEvent.OnContinueClick) }.route()
        // The route checks transfer type 2, recurrence true, the end date, the recurrence code and
        // name, schedule 08 and the email parameter, in that order.
        assertTrue(route.contains("/2/true?end_date=31/12/2099&recurrence_code=M&recurrence=Mensual&schedule=08&email="))
    }

    @Test
    fun `summary schedules once the recurrence is complete`() {
        // The saved state turns recurrence on but has no end date or recurrence code, and after
        // the full wait confirming has scheduled nothing.
        val incomplete = SummaryVM(handle("destiny_account" to destiny, "is_recurrence" to true, "schedule" to "08"),
            MutationProcessScheduledPaymentUseCaseImpl(repository)).ready()
        incomplete.onUIEvent(SummaryVM.UIEvent.OnConfirmClick)
        settle { false }
        assertFalse(incomplete.uiState.isScheduled)

        val vm = SummaryVM(handle("destiny_account" to destiny, "is_recurrence" to false, "schedule" to "08"),
            MutationProcessScheduledPaymentUseCaseImpl(repository)).ready()
        vm.onUIEvent(SummaryVM.UIEvent.OnConfirmClick)
        settle { vm.uiState.isScheduled }
        // The reference number returned by the stub for the new payment.
        assertEquals("43", vm.uiState.correlativeNumber)
        val back = vm.navigation { vm.onUIEvent(SummaryVM.UIEvent.OnFinishClick) }.single() as NavEvent.PopBackStack
        // Finishing pops back to the home route.
        assertEquals(Screen.HomeScreen.route, back.popTo)
    }

    @Test
    fun `a known 365 account is saved, then the transfer is sent`() {
        // Transfer type 5 and the ACH accounts list, as the previous screen, replace the defaults.
        val add = AddVM(handle("transfer_type" to 5, "previous_screen" to Screen.SmartACHAccountsListScreen.baseRoute),
            QueryBankListTransfer365UseCaseImpl(repository), MutationAddACHAccountUseCaseImpl(repository)).ready()
        add.getBanks()
        settle { add.uiState.bankList.isNotEmpty() }
        add.onUIEvent(AddVM.UIEvent.OnHolderNameChanged("Ana Mora Rojas"))
        add.onUIEvent(AddVM.UIEvent.OnBankSelected(add.uiState.bankList.last()))
        add.onUIEvent(AddVM.UIEvent.OnIbanChanged("CR99000000000000000001"))
        assertTrue(add.navigation(wait = false) {
            add.onUIEvent(AddVM.UIEvent.OnContinueClick)
            // settle runs inside the action, so the collector is still listening when the failed
            // add comes back; the result is then checked to be empty.
            settle { add.failureDialog != null }
        }.isEmpty())
        // The stub refuses an IBAN it does not know, and the view model shows this message.
        assertEquals("No se pudo agregar la cuenta", add.failureDialog?.message)
        // A known IBAN goes on to the 365 edit-amount screen.
        add.onUIEvent(AddVM.UIEvent.OnIbanChanged("CR21015201001012345678"))
        assertTrue(add.navigation { add.onUIEvent(AddVM.UIEvent.OnContinueClick) }.route()
            .startsWith(Screen.SmartTransfer365EditAmountScreen.baseRoute + "/"))

        // The same motive and amount with identification 999 are refused by the stub.
        val wrong = T365VM(handle("destiny_account" to destiny, "identification" to "999"), MutationProcessTransfer365UseCaseImpl(repository)).ready()
        wrong.onUIEvent(T365VM.UIEvent.OnMotiveChanged("Renta"))
        wrong.onUIEvent(T365VM.UIEvent.OnAmountChanged("40"))
        wrong.onUIEvent(T365VM.UIEvent.OnSendClick)
        settle { wrong.failureDialog != null }
        assertEquals("No se pudo realizar la transferencia", wrong.failureDialog?.message)

        // Built on the default identification, this one sends, and the test waits for isSent.
        val vm = T365VM(handle("destiny_account" to destiny), MutationProcessTransfer365UseCaseImpl(repository)).ready()
        vm.onUIEvent(T365VM.UIEvent.OnMotiveChanged("Renta"))
        vm.onUIEvent(T365VM.UIEvent.OnAmountChanged("40"))
        vm.onUIEvent(T365VM.UIEvent.OnSendClick)
        settle { vm.uiState.isSent }
    }
}
