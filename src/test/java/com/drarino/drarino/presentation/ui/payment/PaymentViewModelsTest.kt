/*
 * Drives the credit payment, payment points, automatic debit, disbursement and card payment view
 * models over real credit and virtual card repositories that talk GraphQL to a BankBackendStub.
 * start() prepares the key store, the network and an auth token, then starts the backend and
 * builds the api and repository on its URL; stop() closes the backend. ready() gives each model
 * the preferences and connectivity and collects its navigation into events. settle() runs the main
 * looper until a condition holds, and route() builds the saved state a payment screen receives.
 */
package com.drarino.drarino.presentation.ui.payment

import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.networking.GraphqlApi
import com.drarino.data.networking.GraphqlSettings
import com.drarino.data.repository.CreditRepositoryImpl
import com.drarino.data.repository.VirtualCardRepositoryImpl
import com.drarino.domain.interaction.credit.MutationActivateClientAutomaticDebitUseCaseImpl
import com.drarino.domain.interaction.credit.MutationProcessCreditExtensionDetailUseCaseImpl
import com.drarino.domain.interaction.credit.MutationProcessPaymentListUseCaseImpl
import com.drarino.domain.interaction.credit.MutationSaveClientBankAccountUseCaseImpl
import com.drarino.domain.interaction.credit.QueryAccountTypeUseCaseImpl
import com.drarino.domain.interaction.credit.QueryBanksAmpliationUseCaseImpl
import com.drarino.domain.interaction.credit.QueryGetClientBankAccountUseCaseImpl
import com.drarino.domain.interaction.credit.QueryGetExchangeRateCreditUseCaseImpl
import com.drarino.domain.interaction.credit.QueryGetPaymentPointsUseCaseImpl
import com.drarino.domain.interaction.virtualcard.MutationPayCreditVDUseCaseImpl
import com.drarino.domain.model.balance.Summary
import com.drarino.domain.model.virtualcard.CardVisaDirect
import com.drarino.drarino.DrarinoApplication
import com.drarino.drarino.presentation.ui.credit.disbursement.account.DisbursementAccountViewModel
import com.drarino.drarino.presentation.ui.credit.disbursement.account.DisbursementAccountViewModel.UIEvent as DisbursementEvent
import com.drarino.drarino.presentation.ui.credit.disbursement.addaccount.DisbursementAddAccountViewModel
import com.drarino.drarino.presentation.ui.credit.payment.amount.PaymentAmountViewModel
import com.drarino.drarino.presentation.ui.credit.payment.amount.PaymentAmountViewModel.UIEvent as AmountEvent
import com.drarino.drarino.presentation.ui.credit.payment.cards.PaymentCardSession
import com.drarino.drarino.presentation.ui.credit.payment.cards.amount.PaymentAmountCardViewModel
import com.drarino.drarino.presentation.ui.credit.payment.cards.amount.PaymentAmountCardViewModel.UIEvent as CardEvent
import com.drarino.drarino.presentation.ui.credit.payment.points.PaymentPointsViewModel
import com.drarino.drarino.presentation.ui.credit.payment.schedule.account.PaymentScheduleAccountViewModel
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.Connectivity
import com.drarino.shared.util.NavEvent
import com.drarino.stub.backend.BankBackendStub
import com.drarino.testing.FakeAndroidKeyStore
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Paying the credit, its points, the scheduled payment and the disbursement, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PaymentViewModelsTest {

    /**
     * This is a getter, so each use returns the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication() as DrarinoApplication
    private lateinit var backend: BankBackendStub
    private lateinit var api: GraphqlApi
    private lateinit var repository: CreditRepositoryImpl
    /**
     * The navigation, pop and pop-and-navigate events of every model in a test all land in this
     * one list. events.single() therefore also proves that nothing else navigated. JUnit builds a
     * new instance for each test, so the list starts empty.
     */
    private val events = mutableListOf<NavEvent>()

    @Before
    fun start() {
        // The key store and the active network are set up before anything writes the preferences
        // or checks connectivity.
        FakeAndroidKeyStore.install()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
        runBlocking { DataStorePreferences(app).setAuthToken("token-ana") }
        // The backend must be running before the Apollo client is built, because the client is
        // created with the backend's URL.
        backend = BankBackendStub().start()
        api = GraphqlApi(GraphqlSettings.apolloClient(backend.url))
        repository = CreditRepositoryImpl(api)
    }

    @After
    fun stop() = backend.close()

    /**
     * Returns the same model so it can be chained. The collector runs on Dispatchers.Unconfined,
     * so it starts collecting right away in the calling thread, before the test sends any event.
     */
    private fun <T : BaseViewModel> T.ready(): T = apply {
        preferences = DataStorePreferences(app)
        connectivity = Connectivity(app)
        CoroutineScope(Dispatchers.Unconfined).launch {
            executeNavigation(onNavigate = { events += it }, onPopBackStack = { events += it }, onPopAndNavigate = { events += it })
        }
    }

    /**
     * Tries up to 300 times. Each round runs the main looper's pending tasks, checks the condition
     * and sleeps 10 ms. It gives up after about 3 seconds without failing, and the assertions that
     * follow report any problem.
     */
    private fun settle(until: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    /** The route of a payment screen as the home fills it: the seed's credit in colones, which owes. */
    private fun route(vararg more: Pair<String, Any>) = Gson().toJson(listOf(Summary(
        id_Moneda = 1, saldo_Actual = 250000.0, pago_Minimo = 15000.0, cuenta_Iban = "CR05015202001026284066",
    ))).let { SavedStateHandle(mapOf("summary_list" to it, "summary_list_filtered" to it, *more)) }

    /**
     * Builds the payment amount model on the four credit use cases and the route. It then sets the
     * client's identifiers and loads the bank accounts, waiting until some arrive, so every test
     * starts with accounts to pick from.
     */
    private fun amountViewModel(vararg route: Pair<String, Any>) = PaymentAmountViewModel(
        MutationProcessPaymentListUseCaseImpl(repository),
        MutationActivateClientAutomaticDebitUseCaseImpl(repository),
        QueryGetExchangeRateCreditUseCaseImpl(repository),
        QueryGetClientBankAccountUseCaseImpl(repository),
        route(*route),
    ).ready().apply {
        // The identifiers are set before the account load that the next line starts.
        user = "ana.mora"; idBrand = 1; idClient = 70; idLoanClient = 70; identification = "114440222"
        onLoadClientBankAccounts()
        settle { uiState.bankAccounts.isNotEmpty() }
    }

    @Test
    fun `a payment from an account takes the fee chosen, needs an account, then pays and activates the automatic debit`() {
        // is_minimum false starts the amount at the full balance: 250000.0 shown with two decimals
        // is 250000.00.
        val vm = amountViewModel("is_minimum" to false)
        assertEquals("250000.00", vm.uiState.currentAmountValueString)
        // With no account chosen, paying only sets INVALID_PAYMENT.
        vm.onUIEvent(AmountEvent.OnPayClick)
        assertEquals(PaymentAmountViewModel.INVALID_PAYMENT, vm.uiState.errorMessage)

        // Choosing the minimum fee sets the amount to the route's 15000.0 minimum payment.
        vm.onUIEvent(AmountEvent.OnAccountSelected(vm.uiState.bankAccounts.first { it.id == 300125 }))
        vm.onUIEvent(AmountEvent.OnFeeSelected(true))
        assertEquals("15000.00", vm.uiState.currentAmountValueString)
        // While a fee is selected a typed amount is ignored: 25000.123 leaves the amount at
        // 15000.00.
        vm.onUIEvent(AmountEvent.OnAmountValueChange("25000.123"))
        assertEquals("15000.00", vm.uiState.currentAmountValueString)
        // With an account, an amount and the automatic debit checked, paying only opens the
        // confirmation sheet.
        vm.onUIEvent(AmountEvent.OnAutomaticPaymentChecked(true))
        vm.onUIEvent(AmountEvent.OnPayClick)
        assertTrue(vm.uiState.showPaymentBottomSheet)

        // A single call pays and activates the debit. The voucher flag, the reference
        // 2026121300001, the activated debit and the closed sheet all come from this one run.
        vm.onProcessPayment("Pago de crédito")
        settle { vm.uiState.navigateToVoucher }
        assertEquals("2026121300001", vm.referenceNumber)
        assertEquals(true, vm.uiState.isAutomaticDebitActivated)
        assertFalse(vm.uiState.showPaymentBottomSheet)
    }

    @Test
    fun `an account in another currency gets the exchange quoted, and an account not the client's is refused`() {
        val vm = amountViewModel()
        // Account 300126 is in another currency, so paying fetches the rate before the sheet
        // opens. At 512.5 the typed 100 converts to 100 × 512.5 = 51250.0.
        vm.onUIEvent(AmountEvent.OnAccountSelected(vm.uiState.bankAccounts.first { it.id == 300126 }))
        vm.onUIEvent(AmountEvent.OnAmountValueChange("100"))
        vm.onUIEvent(AmountEvent.OnPayClick)
        settle { vm.uiState.showPaymentBottomSheet }
        assertEquals(512.5, vm.uiState.exchangeRateValue, 0.0)
        assertEquals("51250.0", vm.exchangeConvertedAmount)

        // The backend refuses the account as not the client's. Its message and detail are shown as
        // they came, and no voucher follows.
        vm.onProcessPayment("Pago de crédito")
        settle { vm.uiState.showError }
        assertEquals("La cuenta de origen no pertenece al cliente", vm.uiState.errorMessage)
        assertEquals("Elige otra cuenta", vm.uiState.errorDetails)
        assertFalse(vm.uiState.navigateToVoucher)
    }

    @Test
    fun `the payment points load and are searched by name or address`() {
        // idBrand is set before the load. The search matches the name or the address regardless of
        // case: heredia finds one point by name, mall finds the other point only by its address,
        // and Cartago matches neither.
        val vm = PaymentPointsViewModel(QueryGetPaymentPointsUseCaseImpl(repository), SavedStateHandle()).ready()
        vm.idBrand = 1
        vm.onGetPaymentPoints()
        settle { vm.uiState.paymentPoints.isNotEmpty() }
        assertEquals(2, vm.uiState.filteredPoints.size)
        vm.onSearchTextChange("heredia")
        assertEquals(listOf("Agencia Heredia Centro"), vm.uiState.filteredPoints.map { it.name })
        vm.onSearchTextChange("mall")
        assertEquals(listOf("Sucursal San Pedro"), vm.uiState.filteredPoints.map { it.name })
        vm.onSearchTextChange("Cartago")
        assertTrue(vm.uiState.filteredPoints.isEmpty())
    }

    @Test
    fun `the automatic payment is scheduled only on the client's debit account`() {
        val vm = PaymentScheduleAccountViewModel(
            QueryGetClientBankAccountUseCaseImpl(repository), MutationActivateClientAutomaticDebitUseCaseImpl(repository),
        ).ready().apply { user = "ana.mora"; idBrand = 1; idClient = 70; idLoanClient = 70 }
        vm.onCallQueryGetClientBankAccountUseCase()
        settle { vm.uiState.bankAccounts != null }
        // With no account selected, the schedule click does nothing, not even start loading.
        vm.onScheduleClick()
        assertFalse(vm.uiState.isLoading)

        // Account 300126 gets a dialog, and nothing is scheduled.
        vm.onAccountSelected(vm.uiState.bankAccounts!!.first { it.id == 300126 })
        vm.onScheduleClick()
        settle { vm.uiState.dialogParameters != null }
        assertFalse(vm.uiState.isScheduled)

        // Account 300125 is scheduled. The only event pops back to home with isRestart.
        vm.onAccountSelected(vm.uiState.bankAccounts!!.first { it.id == 300125 })
        vm.onScheduleClick()
        settle { events.isNotEmpty() }
        assertTrue(vm.uiState.isScheduled)
        assertEquals(NavEvent.PopBackStack(Screen.HomeScreen.route, isRestart = true), events.single())
    }

    @Test
    fun `the disbursement quotes another currency, is refused on a foreign account and goes through on the client's`() {
        // Besides the client's identifiers, the disbursement needs the currency, the credit number
        // and the chosen amount.
        val vm = DisbursementAccountViewModel(
            QueryGetClientBankAccountUseCaseImpl(repository), QueryGetExchangeRateCreditUseCaseImpl(repository),
            MutationProcessCreditExtensionDetailUseCaseImpl(repository), DataStorePreferences(app),
        ).ready().apply {
            user = "ana.mora"; idBrand = 1; idClient = 70; idLoanClient = 70L; identification = "114440222"
            pkUser = 100; idCurrency = 1; creditNumber = "CR-CREDITO-1"; selectedAmount = "100000"
        }
        vm.onCallQueryGetClientBankAccountUseCase()
        settle { vm.uiState.bankAccount != null }
        // With no account selected, continue opens no sheet.
        vm.onUIEvent(DisbursementEvent.OnContinueClick)
        assertFalse(vm.uiState.showDisbursementBottomSheet)

        // On account 300126, continue first quotes the 512.5 rate and then opens the sheet.
        // Confirming there is refused with the backend's message, and no reference is set.
        vm.onUIEvent(DisbursementEvent.OnAccountSelected(vm.uiState.bankAccount!!.first { it.id == 300126 }))
        vm.onUIEvent(DisbursementEvent.OnContinueClick)
        settle { vm.uiState.showDisbursementBottomSheet }
        assertEquals(512.5, vm.uiState.exchangeRate, 0.0)
        vm.onUIEvent(DisbursementEvent.OnConfirmDisbursement)
        settle { vm.uiState.dialogParameters != null }
        assertEquals("La cuenta no admite desembolsos", vm.uiState.dialogParameters!!.message)
        assertNull(vm.uiState.reference)

        // The dialog is dismissed before the next try. On account 300125 the sheet opens without a
        // wait, and confirming returns the reference DES-7001.
        vm.onDismissDialog()
        vm.onUIEvent(DisbursementEvent.OnAccountSelected(vm.uiState.bankAccount!!.first { it.id == 300125 }))
        vm.onUIEvent(DisbursementEvent.OnContinueClick)
        assertTrue(vm.uiState.showDisbursementBottomSheet)
        vm.onUIEvent(DisbursementEvent.OnConfirmDisbursement)
        settle { vm.uiState.reference != null }
        assertEquals("DES-7001", vm.uiState.reference)
    }

    @Test
    fun `an account for the disbursement is saved only with a bank and a number of the type's pattern`() {
        // One call loads both the banks and the account types. The wait needs both loaded and
        // loading ended.
        val vm = DisbursementAddAccountViewModel(
            QueryBanksAmpliationUseCaseImpl(repository), QueryAccountTypeUseCaseImpl(repository),
            MutationSaveClientBankAccountUseCaseImpl(repository),
        ).ready().apply { email = "ana.mora"; idBrand = 1; idClient = 70; idCurrency = 1; idLoanClient = 70L }
        vm.callQueryBankAmpliation()
        settle { vm.uiState.bankList != null && vm.uiState.accountTypes.isNotEmpty() && !vm.uiState.isLoading }
        assertEquals(listOf("Cuenta IBAN"), vm.uiState.accountTypes.map { it.description })

        // The 21-character number fails the pattern of the IBAN type. The 22-character one passes,
        // yet saving still emits nothing while no bank is chosen.
        vm.onAccountNumberChange("CR0501520200102628406")
        assertFalse(vm.uiState.isAccountNumberValid)
        vm.onAccountNumberChange("CR05015202001026284066")
        vm.callMutationSaveClientBankAccount()
        assertTrue(events.isEmpty())

        // With the first bank chosen, the save goes through. The only event pops back to the
        // disbursement account screen with isRestart.
        vm.onBankSelected(vm.uiState.bankList!!.first())
        vm.callMutationSaveClientBankAccount()
        settle { events.isNotEmpty() }
        assertEquals(NavEvent.PopBackStack(Screen.DisbursementAccountScreen.route, isRestart = true), events.single())
    }

    @Test
    fun `a card payment needs a card, an amount and the CVV, the fees set the amount, and a wrong CVV is refused`() {
        // The session holds the card to pay with. It starts with no card, which keeps canPay false
        // until the card is set below.
        val session = PaymentCardSession()
        val vm = PaymentAmountCardViewModel(MutationPayCreditVDUseCaseImpl(VirtualCardRepositoryImpl(api)), session, route())
            .ready().apply { user = "ana.mora"; idBrand = 1; idClient = 70; idLoanClient = 70; identification = "114440222" }
        // The fee switches the amount between the minimum, 15000.00, and the full balance,
        // 250000.00. Typing an amount clears the fee choice to null.
        vm.onUIEvent(CardEvent.OnFeeSelected(true))
        assertEquals("15000.00", vm.uiState.currentAmountValueString)
        vm.onUIEvent(CardEvent.OnFeeSelected(false))
        assertEquals("250000.00", vm.uiState.currentAmountValueString)
        vm.onUIEvent(CardEvent.OnAmountValueChange("5000"))
        assertNull(vm.uiState.isMinimumSelected)
        // After 12345 and then 456 the CVV reads 456. With no card in the session canPay is still
        // false.
        vm.onUIEvent(CardEvent.OnCvvChange("12345"))
        vm.onUIEvent(CardEvent.OnCvvChange("456"))
        assertEquals("456", vm.uiState.cvv)
        assertFalse(vm.canPay)

        // Once a card is set, canPay follows the amount: it is false when the amount is empty and
        // true with 5000.
        session.card = CardVisaDirect(idCard = 501, cardMaskedNumber = "4111********1111")
        vm.onUIEvent(CardEvent.OnAmountValueChange(""))
        assertFalse(vm.canPay)
        vm.onUIEvent(CardEvent.OnAmountValueChange("5000"))
        assertTrue(vm.canPay)
        // 456 is the CVV of the other card.
        vm.onUIEvent(CardEvent.OnPayClick)
        // The backend's CVV refusal fills the message and its detail, and no navigation happens.
        settle { vm.uiState.errorMessage.isNotEmpty() }
        assertEquals("El CVV no corresponde a la tarjeta", vm.uiState.errorMessage)
        assertEquals("Revisa el código al reverso de tu tarjeta", vm.uiState.errorDetails)
        assertTrue(events.isEmpty())
    }
}
