/*
 * Builds the product view model on real repositories and use cases over one GraphqlApi, with real
 * preferences and connectivity. setUp stores a token, fetches the user's status directly and hands
 * it to setProductData. It also starts unconfined collectors for navigation and screen events.
 * Tests send UIEvents and poll with settle() until events appear, then check the routes sent.
 * setUserData() feeds balance and pages as the home would. Clearing the token turns any guarded
 * action into the single sign-in redirect.
 */
package com.drarino.drarino.presentation.ui.home.product

import android.net.ConnectivityManager
import android.net.Uri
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
import com.drarino.domain.interaction.balance.QueryBalanceUseCaseImpl
import com.drarino.domain.interaction.home.CardIssuanceNVUseCaseImpl
import com.drarino.domain.interaction.home.MutationAccountStatusUseCaseImpl
import com.drarino.domain.interaction.home.QueryGetCryptoCurrencyMovementsUseCaseImpl
import com.drarino.domain.interaction.home.QueryProductSinpeAccountsUseCaseImpl
import com.drarino.domain.interaction.home.QueryValidateUserStatusUseCaseImpl
import com.drarino.domain.interaction.security.MutationUserEventMobileSaveUseCaseImpl
import com.drarino.domain.model.balance.Balance
import com.drarino.domain.model.balance.BalanceCredit
import com.drarino.domain.model.balance.Summary
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.DrarinoApplication
import com.drarino.drarino.presentation.ui.credit.payment.amount.PaymentSummary
import com.drarino.drarino.presentation.util.catalog.ProductType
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
import org.junit.Assert.assertFalse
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
    /**
     * Kept as a field so that anaBalance() can build its own balance query on the same client.
     */
    private lateinit var api: GraphqlApi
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
        api = GraphqlApi(GraphqlSettings.apolloClient(backend.url))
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
        // The status comes straight from the use case, skipping Loading. The cast fails setUp if
        // the first result is not a Success.
        val status = runBlocking {
            QueryValidateUserStatusUseCaseImpl(SecurityRepositoryImpl(api))
                .invoke(100, IDENTIFICATION, EMAIL, 1).filterNot { it is DrarinoResult.Loading }.first()
        }
        // The brand, user key, email, identification, user name and status are seeded before any
        // event that builds routes from them.
        vm.setProductData("1", "100", EMAIL, IDENTIFICATION, "ana.mora", (status as DrarinoResult.Success).data, null)
        screen.launch { vm.executeNavigation(onPopAndNavigate = { events += it }, onNavigate = { events += it }) }
        screen.launch { vm.baseEvent.collect { screenEvents += it } }
    }

    @After
    fun tearDown() {
        screen.cancel()
        backend.close()
    }

    /**
     * At most 300 rounds of idle plus 10 ms, returning early. settle { false } waits the full
     * time, to show that nothing is sent.
     */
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
        // The route itself is the failure message, so a mismatch shows what was sent.
        assertTrue(route, route.startsWith("smart_payment_account_screen_cr/"))
        assertEquals(false, vm.uiState.isLoading)

        events.clear()
        // Once the token is cleared, the same event only redirects to sign-in.
        runBlocking { vm.preferences.setAuthToken("") }
        vm.onUIEvent(ProductViewModel.UIEvent.OnOpenSmartAccount)
        settle { events.isNotEmpty() }
        assertEquals(listOf<NavEvent>(signIn), events)
    }

    @Test
    fun `the Visa card is issued and its information leads to the card, without a session nothing is issued`() {
        vm.onUIEvent(ProductViewModel.UIEvent.OnCreateDrarinoVisa())
        settle { events.isNotEmpty() }
        val route = (events.single() as NavEvent.Navigate).route
        // The issuance route carries the brand, user key 100, client 55 and loan 70.
        assertTrue(route, route.startsWith("visa_issuance_screen/1/100/55/70/"))

        events.clear()
        runBlocking { vm.preferences.setAuthToken("") }
        vm.onUIEvent(ProductViewModel.UIEvent.OnCreateDrarinoVisa())
        settle { events.isNotEmpty() }
        assertEquals(listOf<NavEvent>(signIn), events)
        // Without a session, no screen event such as a toast or an error is sent.
        assertTrue(screenEvents.isEmpty())
    }

    /**
     * Fetches the real balance for client 55 and loan 70, failing on anything but Success.
     */
    private fun anaBalance(): Balance = runBlocking {
        QueryBalanceUseCaseImpl(BalanceRepositoryImpl(api)).invoke(EMAIL, IDENTIFICATION, 1, 55, 70, 2, 1, 0, 0)
            .filterNot { it is DrarinoResult.Loading }.first().let { (it as DrarinoResult.Success).data }
    }

    /**
     * Only the balance and pages vary. The user fields are fixed and the three trailing lists are
     * empty.
     */
    private fun setUserData(balance: Balance?, pages: List<ProductPage>? = null) = vm.onUIEvent(
        ProductViewModel.UIEvent.OnSetUserData(
            "1", balance, "100", IDENTIFICATION, EMAIL, "ana.mora", vm.uiState.userStatus, null, pages,
            emptyList(), emptyList(), emptyList(),
        )
    )

    /**
     * single() also asserts that exactly one navigation event was sent.
     */
    private fun route() = (events.single() as NavEvent.Navigate).route

    @Test
    fun `the home's products become the pages, the home's own pages win, and a notification route opens once`() {
        // A balance alone yields credit, smart and crypto pages. Only the smart page gets an
        // index, 0.
        setUserData(anaBalance())
        assertEquals(
            listOf(ProductType.Credit.value to null, ProductType.Smart.value to 0, ProductType.Crypto.value to null),
            vm.uiState.productPageList?.map { it.product to it.productSmartIndex },
        )
        val pages = listOf(ProductPage(0, ProductType.Smart.value, true, 0), ProductPage(1, ProductType.Crypto.value, false))
        // Pages passed in are used as given even with no balance. Only the page built with true
        // shows in the expanded list.
        setUserData(null, pages)
        assertEquals(pages, vm.uiState.productPageList)
        assertEquals(pages.take(1), vm.uiState.expandedProductPageList)

        var cleared = false
        // An empty route navigates nowhere and does not call the clearing callback.
        vm.onUIEvent(ProductViewModel.UIEvent.OnValidateNotificationRoute("") { cleared = true })
        settle { false }
        assertTrue(events.isEmpty())
        assertFalse(cleared)
        // A real route is opened and the callback runs, so the stored route is cleared after one
        // use.
        vm.onUIEvent(ProductViewModel.UIEvent.OnValidateNotificationRoute(Screen.PaymentAccountScreen.route) { cleared = true })
        settle { events.isNotEmpty() }
        assertEquals(Screen.PaymentAccountScreen.route, route())
        assertTrue(cleared)
    }

    @Test
    fun `saving opens the options of the chosen smart account, an index with no account opens nothing`() {
        setUserData(anaBalance())
        vm.onUIEvent(ProductViewModel.UIEvent.OnNavigateToSmartSave(0))
        settle { events.isNotEmpty() }
        assertTrue(route(), route().startsWith("smart_payment_options_screen_cr/"))
        // The email is URL-encoded in the route (@ becomes %40), followed by brand 1, client 55
        // and loan 70.
        assertTrue(route(), route().endsWith("/ana.mora%40correo.test/1/55/70"))

        events.clear()
        // Index 3 has no smart account, so nothing opens.
        vm.onUIEvent(ProductViewModel.UIEvent.OnNavigateToSmartSave(3))
        settle { false }
        assertTrue(events.isEmpty())
    }

    @Test
    fun `paying the credit hands on its summaries, and as the ones paid only those that still owe`() {
        // There are two summaries: one in currency 1 still owing 250000, and one in currency 2 at
        // 0.
        val owing = Summary(id_Moneda = 1, saldo_Actual = 250000.0, cuenta_Iban = "CR05015202001026284066")
        setUserData(Balance(balanceCredit = listOf(BalanceCredit(resumen = listOf(owing, Summary(id_Moneda = 2, saldo_Actual = 0.0))))))
        vm.onUIEvent(ProductViewModel.UIEvent.OnNavigateToPaymentScreen)
        settle { events.isNotEmpty() }
        val route = Uri.parse(route())
        // The full list keeps both currencies, 1 and 2, while the filtered list keeps only the
        // owing summary's account.
        assertEquals(listOf(1, 2), PaymentSummary.fromRoute(route.getQueryParameter("summary_list"))?.map { it.idCurrency })
        assertEquals(listOf("CR05015202001026284066"), PaymentSummary.fromRoute(route.getQueryParameter("summary_list_filtered"))?.map { it.ibanAccount })
    }

    @Test
    fun `crypto purchase goes on to the wallet only once the disclaimer is accepted, selling to its own flow`() {
        // While the disclaimer is not accepted, nothing navigates.
        vm.onUIEvent(ProductViewModel.UIEvent.OnUpdateIsActivated(false))
        settle { false }
        assertTrue(events.isEmpty())
        vm.onUIEvent(ProductViewModel.UIEvent.OnUpdateIsActivated(true))
        vm.onUIEvent(ProductViewModel.UIEvent.OnNavigateToSellCryptoFlow)
        settle { events.size == 2 }
        // Accepting the disclaimer goes to the wallet first and the sell event follows, so the two
        // routes arrive in that order.
        val (wallet, sell) = events.map { (it as NavEvent.Navigate).route }
        assertTrue(wallet, wallet.startsWith("crypto_wallet_screen/ana.mora%40correo.test/1/114440222"))
        assertTrue(sell, sell.startsWith("crypto_sell_currency_screen/"))
    }

    private companion object {
        const val EMAIL = "ana.mora@correo.test"
        const val IDENTIFICATION = "114440222"
    }
}
