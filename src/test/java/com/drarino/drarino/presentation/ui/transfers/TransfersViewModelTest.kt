/*
 * Checks the add-account, IBAN-registration and 365 account-list view models. They run on real use
 * cases and repositories over one GraphqlApi, which is bound to a BankBackendStub started for each
 * test. Every SavedStateHandle starts from shared user, brand and smart-account arguments, and
 * each view model passes through ready before it is driven by UI events or public methods. settle
 * pumps the main looper until a condition holds, and navigation records forward and
 * pop-and-navigate events emitted during its action. setUp stores only an auth token, not a user
 * name.
 */
package com.drarino.drarino.presentation.ui.transfers

import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.networking.GraphqlApi
import com.drarino.data.networking.GraphqlSettings
import com.drarino.data.repository.SecurityRepositoryImpl
import com.drarino.data.repository.SmartAccountRepositoryImpl
import com.drarino.domain.interaction.smartaccount.MutationAddACHAccountUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationUpdateFavoriteSmartUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryACHTransferFavoriteListUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QuerySmartAccountTypeUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryValidateBankAccountUseCaseImpl
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.DrarinoApplication
import com.drarino.drarino.presentation.ui.smart.transfer.iban.register.SmartTransferRegisterIbanViewModel
import com.drarino.drarino.presentation.ui.smart.transfer.smart.addaccount.SmartAddAccountViewModel
import com.drarino.drarino.presentation.ui.smart.transfer.transfer365.accountlist.Transfer365AccountListViewModel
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

/** The smart transfers' view models on the real use cases, repositories and GraphqlApi against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class TransfersViewModelTest {

    private lateinit var backend: BankBackendStub
    private lateinit var api: GraphqlApi
    private val app get() = RuntimeEnvironment.getApplication() as DrarinoApplication
    /**
     * The smart account carries an accountNumber, not an IBAN.
     */
    private val smartAccount = SmartAccountID(idAccount = 5, accountNumber = "300125", customerId = 12L)

    @Before
    fun setUp() {
        backend = BankBackendStub().start()
        // The client is built from the url of the stub that was just started, so these two lines
        // must stay in this order.
        api = GraphqlApi(GraphqlSettings.apolloClient(backend.url))
        FakeAndroidKeyStore.install()
        // The default network is marked active on the ConnectivityManager shadow, so connectivity
        // checks find a network.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
        runBlocking { DataStorePreferences(app).setAuthToken("token-ana") }
    }

    @After
    fun tearDown() = backend.close()

    /**
     * Map.plus keeps the right-hand value for a shared key, so handle("user" to "x") replaces the
     * default user.
     */
    private fun handle(vararg values: Pair<String, Any?>) =
        SavedStateHandle(mapOf("user" to "ana.mora", "id_brand" to 1, "smart_account" to smartAccount) + values)

    /**
     * preferences and connectivity are assigned after construction, before any event is sent.
     */
    private fun <T : BaseViewModel> T.ready(): T = apply {
        preferences = DataStorePreferences(app)
        connectivity = Connectivity(app)
    }

    /**
     * This repeats up to 300 rounds of looper idling and a 10 ms sleep, which is about 3 s. It
     * returns early when until is true, and on timeout it returns without failing.
     */
    private fun settle(until: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    /**
     * Only onPopAndNavigate and onNavigate are given, so a PopBackStack never reaches events. The
     * scope is cancelled when action returns, so waits must happen inside action.
     */
    private fun BaseViewModel.navigation(action: (MutableList<NavEvent>) -> Unit): List<NavEvent> {
        val events = mutableListOf<NavEvent>()
        val screen = CoroutineScope(Dispatchers.Unconfined)
        // Unconfined starts collecting on this thread before action runs.
        screen.launch { executeNavigation(onPopAndNavigate = { events += it }, onNavigate = { events += it }) }
        action(events)
        screen.cancel()
        return events
    }

    /**
     * transfer_type 3 reappears in the success route. Each use case gets its own repository over
     * the same api.
     */
    private fun addAccountViewModel() = SmartAddAccountViewModel(
        handle("transfer_type" to 3),
        QuerySmartAccountTypeUseCaseImpl(SmartAccountRepositoryImpl(api)),
        MutationUpdateFavoriteSmartUseCaseImpl(SmartAccountRepositoryImpl(api)),
    ).ready()

    @Test
    fun `adding a SAC account loads the types, refuses an empty account and goes on to the amount`() {
        val vm = addAccountViewModel()
        vm.getAccountTypes()
        settle { vm.uiState.typeList.isNotEmpty() }
        // The stub offers two account types, keyed "1" and "2".
        assertEquals(listOf("1", "2"), vm.uiState.typeList.map { it.key })

        vm.onUIEvent(SmartAddAccountViewModel.UIEvent.OnContinueClick)
        // With nothing entered, accountNumberError is set at once, before any request.
        assertTrue(vm.uiState.accountNumberError)

        // Index 0 selects the first of the loaded types.
        vm.onUIEvent(SmartAddAccountViewModel.UIEvent.OnTypeSelected(0))
        vm.onUIEvent(SmartAddAccountViewModel.UIEvent.OnAccountNumberChanged("200300400"))
        vm.onUIEvent(SmartAddAccountViewModel.UIEvent.OnFullNameChanged("Luis Vargas"))
        vm.onUIEvent(SmartAddAccountViewModel.UIEvent.OnEmailChanged("luis.vargas@correo.test"))
        val events = vm.navigation { sent ->
            vm.onUIEvent(SmartAddAccountViewModel.UIEvent.OnContinueClick)
            settle { sent.isNotEmpty() }
        }
        val route = (events.single() as NavEvent.Navigate).route
        assertTrue(route.startsWith(Screen.MyContactsTransferAmountScreen.baseRoute + "/"))
        // The route starts at the contacts amount screen and ends with the transfer_type 3 and
        // then the add-SAC screen's base route.
        assertTrue(route.endsWith("/3/${Screen.SmartAddSACAccountScreen.baseRoute}"))
        // The loader is cleared after the navigation.
        assertFalse(vm.uiState.isLoading)
    }

    @Test
    fun `an account the bank does not know shows the failure and stays`() {
        // Account types are never loaded here, and OnTypeSelected(0) is sent regardless.
        val vm = addAccountViewModel()
        vm.onUIEvent(SmartAddAccountViewModel.UIEvent.OnTypeSelected(0))
        vm.onUIEvent(SmartAddAccountViewModel.UIEvent.OnAccountNumberChanged("999999"))
        vm.onUIEvent(SmartAddAccountViewModel.UIEvent.OnFullNameChanged("Luis Vargas"))
        val events = vm.navigation {
            // onContinueClick is called directly, with the full name as its argument.
            vm.onContinueClick("Luis Vargas")
            settle { vm.failureDialog != null }
        }
        // A refused account emits no navigation, and the backend's message goes to failureDialog.
        assertTrue(events.isEmpty())
        assertEquals("La cuenta no existe", vm.failureDialog?.message)
    }

    /**
     * previous_screen is the IBAN list's base route, which is the same prefix the success route is
     * checked against.
     */
    private fun registerIbanViewModel() = SmartTransferRegisterIbanViewModel(
        handle("identification" to "114440222", "previous_screen" to Screen.SmartTransferIbanAccountScreen.baseRoute),
        QueryValidateBankAccountUseCaseImpl(SecurityRepositoryImpl(api)),
        MutationAddACHAccountUseCaseImpl(SmartAccountRepositoryImpl(api)),
    ).ready()

    @Test
    fun `registering an IBAN checks its length, then the bank's answer, then the favourite name`() {
        val vm = registerIbanViewModel()
        // A 9-character value fails the length check at once, so the error is asserted without
        // settle.
        vm.onUIEvent(SmartTransferRegisterIbanViewModel.UIEvent.OnIbanAccountChanged("CR2101520"))
        vm.onUIEvent(SmartTransferRegisterIbanViewModel.UIEvent.OnValidateIban)
        assertTrue(vm.uiState.ibanAccountError.first)

        // This value passes the length check, but the stub reports that it is not the client's.
        // isError pairs a flag with the message, and the button stays disabled.
        vm.onUIEvent(SmartTransferRegisterIbanViewModel.UIEvent.OnIbanAccountChanged("CR99000000000000000001"))
        vm.onUIEvent(SmartTransferRegisterIbanViewModel.UIEvent.OnValidateIban)
        settle { vm.uiState.isError.first }
        assertEquals("La cuenta no pertenece al cliente", vm.uiState.isError.second)
        assertFalse(vm.uiState.enableButton)

        vm.onUIEvent(SmartTransferRegisterIbanViewModel.UIEvent.OnIbanAccountChanged("CR21015201001012345678"))
        vm.onUIEvent(SmartTransferRegisterIbanViewModel.UIEvent.OnValidateIban)
        // The button is enabled only after the stub accepts the account, and accountDetail then
        // holds the holder's name.
        settle { vm.uiState.enableButton }
        assertEquals("Ana Mora Solís", vm.uiState.accountDetail)

        vm.onUIEvent(SmartTransferRegisterIbanViewModel.UIEvent.OnAddFavoriteChanged(true))
        // Asking to save a favourite disables the button again until a favourite name is typed.
        assertFalse(vm.uiState.enableButton)
        vm.onUIEvent(SmartTransferRegisterIbanViewModel.UIEvent.OnFavoriteNameChanged("Mi cuenta BN"))
        val events = vm.navigation { sent ->
            vm.onUIEvent(SmartTransferRegisterIbanViewModel.UIEvent.OnContinueClick)
            settle { sent.isNotEmpty() }
        }
        val route = (events.single() as NavEvent.Navigate).route
        assertTrue(route.startsWith(Screen.SmartTransferIbanAccountScreen.baseRoute + "/"))
        // Success navigates forward to the IBAN list with edit_success set.
        assertTrue(route.endsWith("?edit_success=true"))
    }

    @Test
    fun `a rejected IBAN registration shows the failure`() {
        val vm = registerIbanViewModel()
        vm.onUIEvent(SmartTransferRegisterIbanViewModel.UIEvent.OnIbanAccountChanged("CR99000000000000000001"))
        // Continue is called without any prior validation. The stub refuses the addition, and
        // loading is cleared after the failure.
        vm.onContinueButtonClick()
        settle { vm.failureDialog != null }
        assertEquals("No se pudo agregar la cuenta", vm.failureDialog?.message)
        assertFalse(vm.uiState.isLoading.first)
    }

    /**
     * identification decides whether the stub returns saved accounts.
     */
    private fun accountListViewModel(identification: String) = Transfer365AccountListViewModel(
        handle("identification" to identification),
        QueryACHTransferFavoriteListUseCaseImpl(SmartAccountRepositoryImpl(api)),
    ).ready()

    @Test
    fun `the 365 account list shows the saved accounts, or goes to adding one when there are none`() {
        val vm = accountListViewModel("114440222")
        vm.getACHAccountList()
        settle { vm.uiState.accountList.isNotEmpty() }
        // This identification has exactly one saved account.
        assertEquals(listOf("CR05015202001026284066"), vm.uiState.accountList.map { it.accountNumber })

        // This identification has no saved accounts, so loading the list navigates away instead of
        // filling it.
        val empty = accountListViewModel("000000000")
        val events = empty.navigation { sent ->
            empty.getACHAccountList()
            settle { sent.isNotEmpty() }
        }
        val event = events.single() as NavEvent.PopAndNavigate
        // The add-365 route carries the id_brand 1 and the default user from handle, in that
        // order.
        assertTrue(event.route.startsWith(Screen.SmartAdd365AccountScreen.baseRoute + "/1/ana.mora/"))
        // popTo names the list screen's route.
        assertEquals(Screen.SmartACHAccountsListScreen.route, event.popTo)
    }
}
