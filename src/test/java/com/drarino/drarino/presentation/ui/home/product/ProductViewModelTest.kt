package com.drarino.drarino.presentation.ui.home.product

import android.net.ConnectivityManager
import android.os.Looper
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.networking.GraphqlApi
import com.drarino.data.networking.GraphqlSettings
import com.drarino.data.repository.BalanceRepositoryImpl
import com.drarino.data.repository.CryptoRepositoryImpl
import com.drarino.data.repository.DrarinoVisaRepositoryImpl
import com.drarino.data.repository.SecurityRepositoryImpl
import com.drarino.data.repository.SmartAccountRepositoryImpl
import com.drarino.domain.interaction.balance.QueryBalanceCardInformationUseCaseImpl
import com.drarino.domain.interaction.home.CardIssuanceNVUseCaseImpl
import com.drarino.domain.interaction.home.MutationAccountStatusUseCaseImpl
import com.drarino.domain.interaction.home.QueryGetCryptoCurrencyMovementsUseCaseImpl
import com.drarino.domain.interaction.home.QueryProductSinpeAccountsUseCaseImpl
import com.drarino.domain.interaction.home.QueryValidateUserStatusUseCaseImpl
import com.drarino.domain.interaction.security.MutationUserEventMobileSaveUseCaseImpl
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The product view model on the real use cases, repositories and GraphqlApi, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProductViewModelTest {

    private lateinit var backend: BankBackendStub
    private lateinit var vm: ProductViewModel
    private val app get() = RuntimeEnvironment.getApplication() as DrarinoApplication
    private val signIn = NavEvent.PopAndNavigate(Screen.SignInScreen.route, Screen.SignInScreen.route)
    private val events = mutableListOf<NavEvent>()
    private val screenEvents = mutableListOf<Any>()
    private val screen = CoroutineScope(Dispatchers.Unconfined)

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
        backend = BankBackendStub().start()
        val api = GraphqlApi(GraphqlSettings.apolloClient(backend.url))
        val smart = SmartAccountRepositoryImpl(api)
        val preferences = DataStorePreferences(app)
        vm = ProductViewModel(
            preferences,
            QueryProductSinpeAccountsUseCaseImpl(smart),
            MutationAccountStatusUseCaseImpl(smart),
            QueryBalanceCardInformationUseCaseImpl(BalanceRepositoryImpl(api)),
            CardIssuanceNVUseCaseImpl(DrarinoVisaRepositoryImpl(api)),
            QueryGetCryptoCurrencyMovementsUseCaseImpl(CryptoRepositoryImpl(api)),
            MutationUserEventMobileSaveUseCaseImpl(SecurityRepositoryImpl(api)),
            NfcHelper(app),
        ).apply {
            this.preferences = preferences
            connectivity = Connectivity(app)
        }
        runBlocking { preferences.setAuthToken("token-ana") }
        val status = runBlocking {
            QueryValidateUserStatusUseCaseImpl(SecurityRepositoryImpl(api))
                .invoke(100, IDENTIFICATION, EMAIL, 1).filterNot { it is DrarinoResult.Loading }.first()
        }
        vm.setProductData("1", "100", EMAIL, IDENTIFICATION, "ana.mora", (status as DrarinoResult.Success).data, null)
        screen.launch { vm.executeNavigation(onPopAndNavigate = { events += it }, onNavigate = { events += it }) }
        screen.launch { vm.baseEvent.collect { screenEvents += it } }
    }

    @After
    fun tearDown() {
        screen.cancel()
        backend.close()
    }

    private fun settle(until: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun `the smart account opens with the user's SINPE accounts, without a token the user goes back to sign in`() {
        vm.onUIEvent(ProductViewModel.UIEvent.OnOpenSmartAccount)
        settle { events.isNotEmpty() }
        val route = (events.single() as NavEvent.Navigate).route
        assertTrue(route, route.startsWith("smart_payment_account_screen_cr/"))
        assertEquals(false, vm.uiState.isLoading)

        events.clear()
        runBlocking { vm.preferences.setAuthToken("") }
        vm.onUIEvent(ProductViewModel.UIEvent.OnOpenSmartAccount)
        settle { events.isNotEmpty() }
        assertEquals(listOf<NavEvent>(signIn), events)
    }

    @Test
    fun `the Visa card is issued and its information leads to the card, without a session nothing is issued`() {
        vm.onUIEvent(ProductViewModel.UIEvent.OnCreateDrarinoVisa)
        settle { events.isNotEmpty() }
        val route = (events.single() as NavEvent.Navigate).route
        assertTrue(route, route.startsWith("visa_issuance_screen/1/100/55/70/"))

        events.clear()
        runBlocking { vm.preferences.setAuthToken("") }
        vm.onUIEvent(ProductViewModel.UIEvent.OnCreateDrarinoVisa)
        settle { events.isNotEmpty() }
        assertEquals(listOf<NavEvent>(signIn), events)
        assertTrue(screenEvents.isEmpty())
    }

    private companion object {
        const val EMAIL = "ana.mora@correo.test"
        const val IDENTIFICATION = "114440222"
    }
}
