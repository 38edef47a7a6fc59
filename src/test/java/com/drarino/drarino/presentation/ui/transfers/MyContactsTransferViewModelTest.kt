/*
 * Tests the view model that lists the user's contacts who have a smart account, navigates when one
 * is chosen and saves favourites. It uses a real repository and real use cases against the
 * in-process bank backend. setUp starts the backend, points the GraphQL client at it, installs the
 * key store fake, marks the network active and stores a token; tearDown closes the backend. settle
 * pumps the main looper until a condition holds. navigation collects the view model's navigation
 * events while an action runs.
 */
package com.drarino.drarino.presentation.ui.transfers

import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.networking.GraphqlApi
import com.drarino.data.networking.GraphqlSettings
import com.drarino.data.repository.SmartAccountRepositoryImpl
import com.drarino.domain.interaction.smartaccount.MutationUpdateFavoriteContactSmartUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryRelatedContactsByPhoneUseCaseImpl
import com.drarino.domain.model.accountsmart.PhoneSmart
import com.drarino.domain.model.accountsmart.RelatedContact
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.DrarinoApplication
import com.drarino.drarino.presentation.ui.smart.transfer.smart.mycontact.MyContactsTransferViewModel
import com.drarino.drarino.presentation.ui.smart.transfer.smart.mycontact.MyContactsTransferViewModel.UIEvent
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sending to a contact by phone: the contacts with a smart account, choosing one, saving favourites. */
@RunWith(RobolectricTestRunner::class)
class MyContactsTransferViewModelTest {

    /**
     * Started anew for every test and closed in tearDown.
     */
    private lateinit var backend: BankBackendStub
    private lateinit var api: GraphqlApi
    private val app get() = RuntimeEnvironment.getApplication() as DrarinoApplication
    /**
     * Passed in the saved state as the account the transfer starts from.
     */
    private val smartAccount = SmartAccountID(idAccount = 5, accountNumber = "300125", customerId = 12L)

    @Before
    fun setUp() {
        // start() returns the running stub, and the Apollo client is built on its url.
        backend = BankBackendStub().start()
        api = GraphqlApi(GraphqlSettings.apolloClient(backend.url))
        FakeAndroidKeyStore.install()
        // Marked active so that the Connectivity given to the view model finds a default network.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
        // The no-session test overwrites this token before it builds its view model.
        runBlocking { DataStorePreferences(app).setAuthToken("token-ana") }
    }

    @After
    fun tearDown() = backend.close()

    /**
     * The saved state carries the user, the brand, the account, the numbers to look up and the
     * previous screen. The list repeats 70001122 and includes a blank entry, so the lookup is
     * given a duplicate and an empty number.
     */
    private fun viewModel() = MyContactsTransferViewModel(
        SavedStateHandle(
            mapOf(
                "user" to "ana.mora", "id_brand" to 1, "smart_account" to smartAccount,
                "contacts" to listOf(RelatedContact("70001122"), RelatedContact(""), RelatedContact("70001122"), RelatedContact("70003344")),
                "previous_screen" to Screen.SmartSelectSendingTypeScreen.route,
            )
        ),
        QueryRelatedContactsByPhoneUseCaseImpl(SmartAccountRepositoryImpl(api)),
        MutationUpdateFavoriteContactSmartUseCaseImpl(SmartAccountRepositoryImpl(api)),
    ).apply {
        // Set right after construction, before any call that reads the session or the network.
        preferences = DataStorePreferences(app)
        connectivity = Connectivity(app)
    }

    /**
     * Runs at most 300 rounds of running the main looper's due work and sleeping 10 ms, so about
     * three seconds. It returns early once until() holds. Otherwise it simply stops, and the
     * caller's assertion reports the failure.
     */
    private fun settle(until: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            // Lets work outside the main looper move on between rounds.
            Thread.sleep(10)
        }
    }

    /**
     * executeNavigation is launched first on an unconfined scope, so its collector is already in
     * place when action emits. The result holds whatever had arrived by the time the first event
     * was seen, and the scope is then cancelled.
     */
    private fun MyContactsTransferViewModel.navigation(action: () -> Unit): List<NavEvent> {
        val events = mutableListOf<NavEvent>()
        val screen = CoroutineScope(Dispatchers.Unconfined)
        screen.launch { executeNavigation(onPopAndNavigate = { events += it }, onNavigate = { events += it }) }
        action()
        settle { events.isNotEmpty() }
        screen.cancel()
        return events
    }

    @Test
    fun `the contacts with a smart account come grouped and sorted, and choosing one goes to the amount`() {
        val vm = viewModel()
        vm.queryRelatedContacts()
        settle { vm.uiState.groupedContacts.isNotEmpty() }
        assertFalse(vm.uiState.isLoading)
        // Only two groups are expected, and the asserted key order pins the sorting.
        assertEquals(listOf("0614-010190-102-5", "0612-150390-101-4"), vm.uiState.groupedContacts.keys.toList())
        // single() fails if this group holds more than one contact.
        val luis = vm.uiState.groupedContacts.getValue("0612-150390-101-4").single()!!
        assertEquals("70001122", luis.smartPhone)

        val events = vm.navigation { vm.onUIEvent(UIEvent.OnContactSelected(luis)) }
        val route = (events.single() as NavEvent.Navigate).route
        // Only the route's start and end are checked: the amount screen, then 3 and the contacts
        // screen as the previous screen. The middle segments are not checked.
        assertTrue(route.startsWith(Screen.MyContactsTransferAmountScreen.baseRoute + "/"))
        assertTrue(route.endsWith("/3/${Screen.MyContactsTransferScreen.baseRoute}"))
    }

    @Test
    fun `with no session the contacts and the favourites send the user to sign in`() {
        // Stored before the view model is built, so every call in this test runs without a
        // session.
        runBlocking { DataStorePreferences(app).setAuthToken("") }
        val vm = viewModel()
        val events = vm.navigation { vm.queryRelatedContacts() }
        // With no session, the view model pops to sign-in instead of navigating forward.
        assertEquals(Screen.SignInScreen.route, (events.single() as NavEvent.PopAndNavigate).route)
        // A toggled account gives the save below a selection to send.
        vm.onUIEvent(UIEvent.OnFavoriteToggled(PhoneSmart(acountNumber = "200300400")))
        val saved = vm.navigation { vm.onUIEvent(UIEvent.OnSaveFavorites) }
        assertEquals(Screen.SignInScreen.route, (saved.single() as NavEvent.PopAndNavigate).route)
        assertTrue(vm.uiState.groupedContacts.isEmpty())
    }

    @Test
    fun `saving favourites completes on the last contact, and an unknown account shows the failure`() {
        val vm = viewModel()
        val luis = PhoneSmart(smartPhone = "70001122", nameAccount = "Luis Vargas", acountNumber = "200300400", currency = "USD")
        val other = PhoneSmart(smartPhone = "70003344", nameAccount = "Ana Torres", acountNumber = "200300400", currency = "CRC")
        vm.onUIEvent(UIEvent.OnFavoriteToggled(luis))
        vm.onUIEvent(UIEvent.OnFavoriteToggled(other))
        vm.onUIEvent(UIEvent.OnFavoriteToggled(other))
        // Toggling the same contact twice adds it and then removes it, leaving only luis.
        assertEquals(listOf(luis), vm.contactAccountSelected.toList())
        // other is added back, so the save covers two contacts that share the account number
        // 200300400.
        vm.onUIEvent(UIEvent.OnFavoriteToggled(other))
        vm.onUIEvent(UIEvent.OnSaveFavorites)
        // Going by the test's name, isCompleted turns on once the last contact's save has come
        // back.
        settle { vm.uiState.isCompleted }
        assertTrue(vm.uiState.isCompleted)
        assertFalse(vm.uiState.isLoading)

        val refused = viewModel()
        // Only the account number differs, 999. The stub refuses it, so the failure dialog shows
        // and neither completion nor loading stays on.
        refused.onUIEvent(UIEvent.OnFavoriteToggled(luis.copy(acountNumber = "999")))
        refused.onUIEvent(UIEvent.OnSaveFavorites)
        settle { refused.failureDialog != null }
        assertNotNull(refused.failureDialog)
        assertFalse(refused.uiState.isCompleted)
        assertFalse(refused.uiState.isLoading)
    }
}
