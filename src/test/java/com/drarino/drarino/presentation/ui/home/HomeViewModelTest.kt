/*
 * Builds the home view model on real repositories and use cases, all sharing one GraphqlApi
 * pointed at the backend's url, with real DataStore preferences and connectivity. Navigation
 * events and screen events are collected into lists by coroutines on an unconfined scope. Each
 * test starts calls and then polls with settle() until the lists or uiState show the outcome. The
 * token stored in setUp is what lets calls through; tests that clear it expect only the sign-in
 * redirect. The helper below fetches the user's status directly and seeds uiState, so that calls
 * reading the signed-in user from uiState can run.
 */
package com.drarino.drarino.presentation.ui.home

import android.net.ConnectivityManager
import android.os.Looper
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.networking.GraphqlApi
import com.drarino.data.networking.GraphqlSettings
import com.drarino.data.repository.BalanceRepositoryImpl
import com.drarino.data.repository.CreditRepositoryImpl
import com.drarino.data.repository.CryptoRepositoryImpl
import com.drarino.data.repository.ProfileRepositoryImpl
import com.drarino.data.repository.SecurityRepositoryImpl
import com.drarino.data.repository.SmartAccountRepositoryImpl
import com.drarino.domain.interaction.balance.QueryBalanceUseCaseImpl
import com.drarino.domain.interaction.credit.MutationDeactivateCardAutomaticDebitUseCaseImpl
import com.drarino.domain.interaction.credit.MutationDeactivateClientAutomaticDebitUseCaseImpl
import com.drarino.domain.interaction.home.GetBalanceCryptoAccountUseCaseImpl
import com.drarino.domain.interaction.home.GetCardAutomaticDebitUseCaseImpl
import com.drarino.domain.interaction.home.GetClientAutomaticDebitUseCaseImpl
import com.drarino.domain.interaction.home.QueryCountryContactUseCaseImpl
import com.drarino.domain.interaction.home.QueryGetCoreBankMovementsUseCaseImpl
import com.drarino.domain.interaction.home.QueryGetFloatingMovementsUseCaseImpl
import com.drarino.domain.interaction.home.QueryGetHistoricalClientBalanceUseCaseImpl
import com.drarino.domain.interaction.home.QueryGetPromissoryNoteDetailUseCaseImpl
import com.drarino.domain.interaction.home.QueryGetQuickActionsUseCaseImpl
import com.drarino.domain.interaction.home.QueryMiniCardsUseCaseImpl
import com.drarino.domain.interaction.home.QueryValidateUserStatusUseCaseImpl
import com.drarino.domain.interaction.security.QueryGetConfigurationVersionUseCaseImpl
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.DrarinoApplication
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.Connectivity
import com.drarino.shared.util.NavEvent
import com.drarino.stub.backend.BankBackendStub
import com.drarino.testing.FakeAndroidKeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home view model on the real use cases, repositories and GraphqlApi, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    private lateinit var backend: BankBackendStub
    private lateinit var vm: HomeViewModel
    private val app get() = RuntimeEnvironment.getApplication() as DrarinoApplication
    /**
     * The redirect that pops everything up to sign-in, which several tests look for.
     */
    private val signIn = NavEvent.PopAndNavigate(Screen.SignInScreen.route, Screen.SignInScreen.route)
    private val events = mutableListOf<NavEvent>()
    private val screenEvents = mutableListOf<Any>()
    /**
     * The unconfined collectors run in the emitting thread, so events reach the lists as soon as
     * they are sent. The scope is cancelled in tearDown.
     */
    private val screen = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        // The shadow ConnectivityManager is marked online before Connectivity(app) is built over
        // it.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
        backend = BankBackendStub().start()
        // One client on the backend's url serves every repository.
        val api = GraphqlApi(GraphqlSettings.apolloClient(backend.url))
        val security = SecurityRepositoryImpl(api)
        val credit = CreditRepositoryImpl(api)
        val crypto = CryptoRepositoryImpl(api)
        val preferences = DataStorePreferences(app)
        vm = HomeViewModel(
            preferences,
            QueryValidateUserStatusUseCaseImpl(security),
            QueryBalanceUseCaseImpl(BalanceRepositoryImpl(api)),
            GetBalanceCryptoAccountUseCaseImpl(crypto),
            QueryGetQuickActionsUseCaseImpl(security),
            QueryMiniCardsUseCaseImpl(security),
            QueryGetConfigurationVersionUseCaseImpl(security),
            QueryGetHistoricalClientBalanceUseCaseImpl(crypto),
            QueryCountryContactUseCaseImpl(ProfileRepositoryImpl(api)),
            QueryGetFloatingMovementsUseCaseImpl(credit),
            QueryGetPromissoryNoteDetailUseCaseImpl(credit),
            QueryGetCoreBankMovementsUseCaseImpl(SmartAccountRepositoryImpl(api)),
            GetClientAutomaticDebitUseCaseImpl(credit),
            GetCardAutomaticDebitUseCaseImpl(credit),
            MutationDeactivateClientAutomaticDebitUseCaseImpl(credit),
            MutationDeactivateCardAutomaticDebitUseCaseImpl(credit),
            HomeCryptoHelper(),
            HomeBiometricHelper(),
        ).apply {
            // The same preferences instance also goes into the property, next to the constructor
            // argument.
            this.preferences = preferences
            connectivity = Connectivity(app)
        }
        // The token must be stored before any test call reads it.
        runBlocking { preferences.setAuthToken("token-ana") }
        // Both collectors start only after the model exists, and they stay active for the whole
        // test.
        screen.launch { vm.executeNavigation(onPopAndNavigate = { events += it }, onNavigate = { events += it }) }
        screen.launch { vm.baseEvent.collect { screenEvents += it } }
    }

    @After
    fun tearDown() {
        screen.cancel()
        backend.close()
    }

    /** Lets the calls finish: they hop to the IO dispatcher and back to the main thread. */
    private fun settle(until: () -> Boolean) {
        // The loop runs at most 300 rounds of idling the main looper plus 10 ms of sleep,
        // returning early once the condition holds. It never fails on its own, so the asserts that
        // follow decide. settle { false } always waits the full time, to show that nothing
        // arrives.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    private fun signedInAsAna() {
        // The status is fetched through a separate use case stack, skipping Loading. The cast
        // fails the test if the first real result is not a Success.
        val status = runBlocking {
            QueryValidateUserStatusUseCaseImpl(SecurityRepositoryImpl(GraphqlApi(GraphqlSettings.apolloClient(backend.url))))
                .invoke(PK_USER, IDENTIFICATION, EMAIL, BRAND).filterNot { it is DrarinoResult.Loading }.first()
        }
        // The user fields and status are seeded as a signed-in home would hold them.
        vm.uiState = vm.uiState.copy(
            email = EMAIL, identification = IDENTIFICATION, idBrand = "$BRAND", pkUser = "$PK_USER",
            validateUserStatus = (status as DrarinoResult.Success).data,
        )
    }

    @Test
    fun `the user's statuses load, and with no sign-in token left to swap in the user goes back to sign in`() {
        vm.callQueryValidateUserStatus(PK_USER, IDENTIFICATION, EMAIL, BRAND)
        // The wait needs both the status and a navigation event, since the status loads and the
        // sign-in redirect is still sent.
        settle { vm.uiState.validateUserStatus != null && events.isNotEmpty() }

        assertEquals(55, vm.uiState.validateUserStatus?.infoUser?.idClient)
        assertEquals(70, vm.uiState.validateUserStatus?.infoCredit?.idLoanClient)
        assertTrue(signIn in events)
    }

    @Test
    fun `without a stored token nothing loads and the user goes back to sign in`() {
        // With the token cleared, nothing loads and the sign-in redirect is the only event.
        runBlocking { vm.preferences.setAuthToken("") }
        vm.callQueryValidateUserStatus(PK_USER, IDENTIFICATION, EMAIL, BRAND)
        settle { events.isNotEmpty() }

        assertEquals(listOf(signIn), events)
        assertNull(vm.uiState.validateUserStatus)
    }

    @Test
    fun `balances and quick actions fill the home, an unknown client's balance is left out`() {
        // The balance is asked for client 55 and loan 70, the ids that the status test shows for
        // this user.
        vm.callQueryBalanceUseCase(EMAIL, IDENTIFICATION, BRAND, 55, 70, 2, 1, 0, 0)
        vm.callQueryGetQuickActions(2, 0, 0, 1, BRAND, PK_USER, IDENTIFICATION)
        settle { vm.uiState.balance != null && vm.uiState.quickActions.isNotEmpty() }

        assertEquals(1_000_000.0, vm.uiState.balance?.balanceCredit?.first()?.limite_credito)
        assertEquals("Cuenta Smart", vm.uiState.balance?.account?.first()?.productDescription)
        assertEquals(listOf("Pagar crédito", "Transferir"), vm.uiState.quickActions.map { it.name })

        // Balance is cleared first, so a result for the unknown client would show. It stays null,
        // and no redirect is sent either.
        vm.uiState = vm.uiState.copy(balance = null)
        vm.callQueryBalanceUseCase("nadie@correo.test", "999", BRAND, 0, 0, 2, 1, 0, 0)
        settle { false }
        assertNull(vm.uiState.balance)
        assertTrue(events.isEmpty())
    }

    @Test
    fun `the automatic debit is deactivated and the balances reload, an account not the client's is refused`() {
        signedInAsAna()
        // The deactivation reads the user from the seeded uiState. On success it emits the toast
        // event and reloads the balances.
        vm.onCallGetClientAutomaticDebitUseCase()
        settle { screenEvents.isNotEmpty() && vm.uiState.balance != null }

        assertEquals(listOf<Any>(HomeViewModel.BaseEvent.OnDeleteAutomaticPaymentToastEvent), screenEvents)
        assertEquals("Cuenta Smart", vm.uiState.balance?.account?.first()?.productDescription)

        screenEvents.clear()
        // An account that is not the client's gives no toast and opens no failure dialog.
        vm.callMutationDeactivateClientAutomaticDebitUseCase("BN", 999L)
        settle { false }
        assertTrue(screenEvents.isEmpty())
        assertNull(vm.failureDialog)
    }

    @Test
    fun `the route a notification left is read once and then cleared`() {
        runBlocking { vm.preferences.setNavigationRouteByNotification(Screen.CreditScreen.route) }
        // The route stored in preferences is copied into uiState.notificationUrl.
        vm.loadNotificationRoute()
        settle { vm.uiState.notificationUrl.isNotEmpty() }
        assertEquals(Screen.CreditScreen.route, vm.uiState.notificationUrl)

        // Clearing empties both uiState and the stored preference, so the route is read once.
        vm.restartNotificationRoutePreference()
        settle { vm.uiState.notificationUrl.isEmpty() }
        assertEquals("", vm.uiState.notificationUrl)
        assertEquals("", runBlocking { vm.preferences.navigationRouteByNotification.first() })
    }

    private companion object {
        const val EMAIL = "ana.mora@correo.test"
        const val IDENTIFICATION = "114440222"
        const val PK_USER = 100
        const val BRAND = 1
    }
}
