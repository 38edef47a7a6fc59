/*
 * Drives two scheduling view models, CardPaymentViewModel and Transfer365AccountViewModel, under
 * Robolectric against a BankBackendStub server reached through a real GraphqlApi, so the catalog,
 * bank-list and account-type use cases make real GraphQL calls. Each test builds a view model from
 * a SavedStateHandle of navigation arguments plus use cases over that api, then wires in
 * preferences and connectivity. It feeds UIEvents in the order a user would and checks uiState.
 * Asynchronous loads are awaited with settle, which pumps the main looper until a condition holds,
 * and navigation collects the NavEvents that one action emits. setUp must run first to start the
 * server, install the fake key store, mark the network active and store an auth token, and
 * tearDown closes the server.
 */
package com.drarino.drarino.presentation.ui.schedule

import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.networking.GraphqlApi
import com.drarino.data.networking.GraphqlSettings
import com.drarino.data.repository.SecurityRepositoryImpl
import com.drarino.data.repository.SmartAccountRepositoryImpl
import com.drarino.domain.interaction.security.QueryCatalogDocumentTypeUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryBankListTransfer365UseCaseImpl
import com.drarino.domain.interaction.smartaccount.QuerySmartAccountTypeUseCaseImpl
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.DrarinoApplication
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.cardpayment.CardPaymentViewModel
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.mobile365.Transfer365AccountViewModel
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.cardpayment.CardPaymentViewModel.UIEvent as Card
import com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule.mobile365.Transfer365AccountViewModel.UIEvent as Mobile

/** Scheduled payments: to another bank's card, and Transfer 365 to a phone. */
@RunWith(RobolectricTestRunner::class)
class ScheduleViewModelsTest {

    /**
     * A new server for each test, started in setUp and closed in tearDown; its url is what api
     * connects to.
     */
    private lateinit var backend: BankBackendStub
    private lateinit var api: GraphqlApi
    /**
     * A getter, so it always reads the application Robolectric holds for the running test instead
     * of caching one.
     */
    private val app get() = RuntimeEnvironment.getApplication() as DrarinoApplication
    /**
     * The origin account given to both view models, under the key smart_account for card payments
     * and origin_account for phone transfers.
     */
    private val smartAccount = SmartAccountID(tokenNumber = 90017L, idAccount = 1, accountNumber = "200-01-001-012345")

    @Before
    fun setUp() {
        backend = BankBackendStub().start()
        api = GraphqlApi(GraphqlSettings.apolloClient(backend.url))
        // Installs a fake Android key store provider, since the Robolectric JVM has none.
        FakeAndroidKeyStore.install()
        // Marks the default network active on the shadow ConnectivityManager, so the Connectivity
        // wired into each view model sees the device as online.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
        // runBlocking makes the token write finish before the test body issues any request.
        runBlocking { DataStorePreferences(app).setAuthToken("token-ana") }
    }

    @After
    fun tearDown() = backend.close()

    /**
     * Sets the two BaseViewModel fields the constructors do not take, both built over the same
     * application, and returns the receiver so it can end a constructor chain.
     */
    private fun <T : BaseViewModel> T.wired(): T = apply {
        preferences = DataStorePreferences(app)
        connectivity = Connectivity(app)
    }

    /**
     * Builds the card payment model with transfer_type 5; that value comes back as the /5 segment
     * of the amount route checked in the first test.
     */
    private fun cardPayment() = CardPaymentViewModel(
        SavedStateHandle(
            mapOf("user" to "ana.mora", "id_brand" to 1, "identification" to "114440222", "transfer_type" to 5, "smart_account" to smartAccount)
        ),
        QueryCatalogDocumentTypeUseCaseImpl(SecurityRepositoryImpl(api)),
        QueryBankListTransfer365UseCaseImpl(SmartAccountRepositoryImpl(api)),
    ).wired()

    /**
     * transferType defaults to 4, which the tests tie to the mobile title and a route ending in
     * /4, while 5 selects the account title; api can be swapped to point every use case at a
     * closed server.
     */
    private fun mobile(transferType: Int = 4, api: GraphqlApi = this.api) = Transfer365AccountViewModel(
        SavedStateHandle(
            mapOf("id_brand" to 1, "user" to "ana.mora", "origin_account" to smartAccount, "identification" to "114440222", "transfer_type" to transferType)
        ),
        QueryCatalogDocumentTypeUseCaseImpl(SecurityRepositoryImpl(api)),
        QueryBankListTransfer365UseCaseImpl(SmartAccountRepositoryImpl(api)),
        QuerySmartAccountTypeUseCaseImpl(SmartAccountRepositoryImpl(api)),
    ).wired()

    /**
     * Polls up to 300 times. Each round runs the tasks queued on the paused main looper and
     * returns once until() is true, or else sleeps 10 ms so work on other threads can go on. After
     * about three seconds it returns with no error, so callers assert the outcome themselves, and
     * settle { false } simply waits the whole time.
     */
    private fun settle(until: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    private fun BaseViewModel.navigation(action: () -> Unit): List<NavEvent> {
        val events = mutableListOf<NavEvent>()
        // With Dispatchers.Unconfined, launch runs the collector up to its first suspension at
        // once, so it is listening before action() emits.
        val screen = CoroutineScope(Dispatchers.Unconfined)
        // Both callbacks append to one list, which keeps Navigate and PopBackStack events in the
        // order they were emitted.
        screen.launch { executeNavigation(onNavigate = { events += it }, onPopBackStack = { events += it }) }
        action()
        // Waits only for the first event; an action that should not navigate makes this wait the
        // full settle time and then returns an empty list.
        settle { events.isNotEmpty() }
        // Stops the collector so nothing else is appended to the returned list and the scope does
        // not outlive the test.
        screen.cancel()
        return events
    }

    @Test
    fun `a complete card payment form goes to the amount with the card and the e-mail`() {
        val vm = cardPayment()
        // Starts the document-type and bank loads; settle waits only on the bank list, and the
        // document list assertion relies on it being filled by then too.
        vm.onUIEvent(Card.OnGetDropDownsValues)
        settle { vm.uiState.bankList.isNotEmpty() }
        assertFalse(vm.uiState.isLoading)
        assertEquals(listOf("DUI", "Pasaporte"), vm.uiState.documentList.map { it.descripcion })
        // The raw name goes through validateName first; the assertion below expects the outer
        // spaces, the doubled inner space and the digit to be gone, leaving two words with one
        // space.
        vm.onUIEvent(Card.OnNamesChanged(vm.validateName("  Luis  Ángel3", "NAME")))
        vm.onUIEvent(Card.OnLastNamesChanged(vm.validateName("Vargas", "LAST_NAME")))
        vm.onUIEvent(Card.OnDocumentTypeSelected("DUI"))
        // Typed with a hyphen; the assertion below expects only the digits to be kept.
        vm.onUIEvent(Card.OnDocumentChanged("06121503-9"))
        vm.onUIEvent(Card.OnValidateDocument)
        vm.onUIEvent(Card.OnBankSelected("Banco Nacional"))
        vm.onUIEvent(Card.OnDestinationAccountNumberChanged("4111 1111 1111 1111"))
        vm.onUIEvent(Card.OnDestinationEmailValueChange(" luis.vargas@correo.test "))
        assertEquals("Luis Ángel", vm.uiState.names)
        assertEquals("061215039", vm.uiState.documentNumber)
        assertTrue(vm.uiState.enableButton)

        // single() fails if continue emits no event or more than one.
        val route = (vm.navigation { vm.onUIEvent(Card.OnContinueClick) }.single() as NavEvent.Navigate).route
        assertTrue(route.startsWith(Screen.TransferScheduled365AmountScreen.baseRoute + "/"))
        // The route must end with the transfer type from the arguments, then the e-mail with its
        // surrounding spaces trimmed as a query parameter.
        assertTrue(route.endsWith("/5?email=luis.vargas@correo.test"))
    }

    @Test
    fun `wrong card payment values mark their fields and continue stays put`() {
        val vm = cardPayment()
        vm.onUIEvent(Card.OnGetDropDownsValues)
        settle { vm.uiState.bankList.isNotEmpty() }
        // A one-letter name is passed in directly, without validateName, and is flagged as soon as
        // it changes.
        vm.onUIEvent(Card.OnNamesChanged("L"))
        assertTrue(vm.uiState.namesError.first)
        vm.onUIEvent(Card.OnLastNamesChanged("Vargas"))
        vm.onUIEvent(Card.OnDocumentTypeSelected("DUI"))
        // Too short for a DUI, so validating the document flags it.
        vm.onUIEvent(Card.OnDocumentChanged("0612"))
        vm.onUIEvent(Card.OnValidateDocument)
        assertTrue(vm.uiState.personalIdError.first)
        // Changing the document type clears the number typed for the previous type.
        vm.onUIEvent(Card.OnDocumentTypeSelected("Pasaporte"))
        assertEquals("", vm.uiState.documentNumber)
        // A value just as short passes for a passport, so the check depends on the selected type.
        vm.onUIEvent(Card.OnDocumentChanged("A12"))
        vm.onUIEvent(Card.OnValidateDocument)
        assertFalse(vm.uiState.personalIdError.first)
        // Only eight digits, so validating the account number flags it.
        vm.onUIEvent(Card.OnDestinationAccountNumberChanged("4111 1111"))
        vm.onUIEvent(Card.OnValidateDestinationAccountNumber)
        assertTrue(vm.uiState.isDestinationAccountNumberError)
        vm.onUIEvent(Card.OnDestinationEmailValueChange("luis@"))
        vm.onUIEvent(Card.OnValidateDestinationEmail)
        assertTrue(vm.uiState.destinationEmailError.first)
        assertFalse(vm.uiState.enableButton)
        // Continue with errors emits nothing, which costs the full settle wait.
        assertTrue(vm.navigation { vm.onUIEvent(Card.OnContinueClick) }.isEmpty())
        val back = vm.navigation { vm.onUIEvent(Card.OnNavigateBack) }.single() as NavEvent.PopBackStack
        // Back pops to the send-type screen named in the event, not simply one screen back.
        assertEquals(Screen.TransferShceduleTypeOfSendScreen.route, back.popTo)
    }

    @Test
    fun `a complete phone form goes to the amount, and the title follows the transfer type`() {
        // A separate model built with type 5 only to read its title, which is set at construction
        // with no event.
        assertEquals(R.string.schedule_365_account_title, mobile(transferType = 5).uiState.screenTitle)
        val vm = mobile()
        assertEquals(R.string.schedule_365_mobile_title, vm.uiState.screenTitle)
        vm.onUIEvent(Mobile.OnGetListValues)
        // Waits on the account types; the bank list size is then checked without a wait of its
        // own.
        settle { vm.uiState.accountTypeList.isNotEmpty() }
        assertFalse(vm.uiState.isLoading)
        assertEquals(2, vm.uiState.bankList.size)
        vm.onUIEvent(Mobile.OnNamesChanged("Ana"))
        vm.onUIEvent(Mobile.OnLastNamesChanged("Torres"))
        // Name length is checked only on this event, after both names have been set.
        vm.onUIEvent(Mobile.OnValidateNameLength)
        vm.onUIEvent(Mobile.OnDocumentTypeSelected("DUI"))
        vm.onUIEvent(Mobile.OnDocumentChanged("061401019"))
        vm.onUIEvent(Mobile.OnBankSelected("Banco de Costa Rica"))
        vm.onUIEvent(Mobile.OnAccountTypeSelected("Cuenta de ahorro"))
        // The last required field; the button turns on without a separate phone validation event.
        vm.onUIEvent(Mobile.OnPhoneChanged("7000-3344"))
        assertTrue(vm.uiState.enableButton)
        val route = (vm.navigation { vm.onUIEvent(Mobile.OnContinueClick) }.single() as NavEvent.Navigate).route
        assertTrue(route.startsWith(Screen.TransferScheduled365AmountScreen.baseRoute + "/"))
        // Ends with the default transfer type 4 and, unlike the card payment route, carries no
        // e-mail query.
        assertTrue(route.endsWith("/4"))
    }

    @Test
    fun `a short name or phone is refused, and lists that cannot load open the dialog`() {
        val vm = mobile()
        vm.onUIEvent(Mobile.OnNamesChanged("A"))
        vm.onUIEvent(Mobile.OnValidateNameLength)
        assertTrue(vm.uiState.namesError.first)
        // Four digits are flagged once the phone is validated.
        vm.onUIEvent(Mobile.OnPhoneChanged("7000"))
        vm.onUIEvent(Mobile.OnValidatePhoneNumber)
        assertTrue(vm.uiState.isPhoneNumberError)
        assertFalse(vm.uiState.enableButton)
        assertTrue(vm.navigation { vm.onUIEvent(Mobile.OnContinueClick) }.isEmpty())

        // Starts a server only to get its url and closes it before the lists are requested, so the
        // requests cannot connect.
        val gone = BankBackendStub().start()
        val offline = mobile(api = GraphqlApi(GraphqlSettings.apolloClient(gone.url)))
        gone.close()
        offline.onUIEvent(Mobile.OnGetListValues)
        // The failed loads must open the dialog and clear loading; settle waits for the dialog
        // flag.
        settle { offline.uiState.openDialog.isActive.value }
        assertTrue(offline.uiState.openDialog.isActive.value)
        assertFalse(offline.uiState.isLoading)
        // Dismissing through the dialog's own action must close it.
        offline.uiState.openDialog.dismissAction()
        assertFalse(offline.uiState.openDialog.isActive.value)
    }
}
