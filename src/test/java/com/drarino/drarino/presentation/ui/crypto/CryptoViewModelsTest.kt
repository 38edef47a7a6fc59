/*
 * Exercises six crypto view models end to end. Each is built on real use case and repository
 * objects over a GraphqlApi pointed at a local BankBackendStub, whose answers fix the expected
 * values. start installs a fake key store, marks the network active and starts the backend before
 * each test. ready gives a view model its preferences, connectivity and an auth token, and routes
 * its navigation into the shared events list. Tests send UI events and poll with settle until the
 * awaited state or navigation appears. stop cancels the collecting scope and closes the backend.
 */
package com.drarino.drarino.presentation.ui.crypto

import android.net.ConnectivityManager
import android.os.Looper
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.networking.GraphqlApi
import com.drarino.data.networking.GraphqlSettings
import com.drarino.data.repository.BalanceRepositoryImpl
import com.drarino.data.repository.CryptoRepositoryImpl
import com.drarino.data.repository.SmartAccountRepositoryImpl
import com.drarino.data.util.catalog.SellStatus
import com.drarino.data.util.catalog.TransferStatus
import com.drarino.domain.interaction.balance.QueryBalanceUseCaseImpl
import com.drarino.domain.interaction.crypto.GetCryptoReceiveAddressUseCaseImpl
import com.drarino.domain.interaction.crypto.GetExchangeRateUseCaseImpl
import com.drarino.domain.interaction.crypto.GetPriceQuoteAndCommissionsUseCaseImpl
import com.drarino.domain.interaction.crypto.GetTransferCommissionUseCaseImpl
import com.drarino.domain.interaction.crypto.QueryGetCurrencyHistoricalPricesUseCaseImpl
import com.drarino.domain.interaction.crypto.QueryGetCurrencyNewsUseCaseImpl
import com.drarino.domain.interaction.crypto.QueryGetHistoricalClientBalanceUseCaseImpl
import com.drarino.domain.interaction.crypto.ReleaseCryptoTransferUseCaseImpl
import com.drarino.domain.interaction.crypto.SellCryptoCurrencyUseCaseImpl
import com.drarino.domain.interaction.crypto.SendCryptoToAddressUseCaseImpl
import com.drarino.domain.interaction.crypto.ValidateDepositAddressUseCaseImpl
import com.drarino.domain.model.crypto.MarketCryptoCoin
import com.drarino.drarino.DrarinoApplication
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.crypto.market.currencydetails.MarketCurrencyDetailsViewModel
import com.drarino.drarino.presentation.ui.crypto.receive.cryptoaddress.CryptoReceiveAddressViewModel
import com.drarino.drarino.presentation.ui.crypto.sell.sellcurrency.SellCurrencyScreenViewModel
import com.drarino.drarino.presentation.ui.crypto.send.cryptoaddress.CryptoSendAddressViewModel
import com.drarino.drarino.presentation.ui.crypto.send.cryptoamount.CryptoSendAmountViewModel
import com.drarino.drarino.presentation.ui.crypto.wallet.HomeWalletViewModel
import com.drarino.drarino.presentation.util.catalog.CurrencyType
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The crypto view models on the real use cases, repositories and GraphqlApi, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CryptoViewModelsTest {

    private lateinit var backend: BankBackendStub
    private lateinit var crypto: CryptoRepositoryImpl
    private lateinit var api: GraphqlApi
    private val app get() = RuntimeEnvironment.getApplication() as DrarinoApplication
    /**
     * Unconfined, so each launched navigation collector starts at once on the calling thread and
     * runs until it first suspends.
     */
    private val screen = CoroutineScope(Dispatchers.Unconfined)
    /**
     * Shared by every view model made in one test. Tests that expect one event use single(), so a
     * second navigation would fail them.
     */
    private val events = mutableListOf<NavEvent>()

    @Before
    fun start() {
        // Robolectric has no Android key store provider, so the fake is installed before anything
        // asks for one.
        FakeAndroidKeyStore.install()
        // The shadowed ConnectivityManager then reports an active default network to the
        // Connectivity built in ready.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
        backend = BankBackendStub().start()
        // Every repository in a test shares this one api and backend URL.
        api = GraphqlApi(GraphqlSettings.apolloClient(backend.url))
        crypto = CryptoRepositoryImpl(api)
    }

    @After
    fun stop() {
        // Cancelling the scope ends the navigation collectors started by ready before the backend
        // closes.
        screen.cancel()
        backend.close()
    }

    /**
     * preferences and connectivity are assigned here because the view models are built directly,
     * not injected. The token is written before any call; the wallet test shows that an empty one
     * leads to sign in.
     */
    private fun <T : BaseViewModel> T.ready(): T = apply {
        preferences = DataStorePreferences(app)
        connectivity = Connectivity(app)
        runBlocking { preferences.setAuthToken("token-ana") }
        screen.launch { executeNavigation(onNavigate = { events += it }, onPopAndNavigate = { events += it }) }
    }

    /** Lets the calls finish: they hop to the IO dispatcher and back to the main thread. */
    private fun settle(until: () -> Boolean) {
        // At most 300 rounds of idling the main looper and sleeping 10 ms, about 3 seconds in all.
        // It returns as soon as until() holds; otherwise it stops quietly and leaves the
        // assertions to fail.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun `the wallet shows the crypto balance and its history, and without a session goes to sign in`() {
        val vm = HomeWalletViewModel(QueryBalanceUseCaseImpl(BalanceRepositoryImpl(api)), QueryGetHistoricalClientBalanceUseCaseImpl(crypto)).ready()
        vm.onUIEvent(HomeWalletViewModel.UIEvent.OnStart(USER, ID, BRAND, idLoanClient = 70))
        settle { vm.uiState.totalBalanceCrypto != null && vm.uiState.historicalBalanceClient.isNotEmpty() }
        assertEquals(1250.75, vm.uiState.totalBalanceCrypto!!.globalBalance, 0.001)
        assertEquals(listOf("2026-12-06", "2026-12-13"), vm.uiState.historicalBalanceClient.map { it.date })
        // The default period is 7 before OnPeriodSelected picks 30.
        assertEquals(7L, vm.uiState.startDate)

        // With the token emptied, the next request fails for lack of a session and ends in a
        // PopAndNavigate to sign in.
        runBlocking { vm.preferences.setAuthToken("") }
        vm.onUIEvent(HomeWalletViewModel.UIEvent.OnPeriodSelected(30L))
        settle { events.isNotEmpty() }
        assertEquals(NavEvent.PopAndNavigate(Screen.SignInScreen.route, Screen.SignInScreen.route), events.last())
    }

    @Test
    fun `a currency's details bring its price history and its news`() {
        val vm = MarketCurrencyDetailsViewModel(QueryGetCurrencyNewsUseCaseImpl(crypto), QueryGetCurrencyHistoricalPricesUseCaseImpl(crypto)).ready()
        val coin = MarketCryptoCoin("Bitcoin", "BTC", "1500", "1.5", 1, 98000.0, null, null, "BITCOIN", "Bitcoin")
        vm.onUIEvent(MarketCurrencyDetailsViewModel.UIEvent.OnStart(USER, BRAND, coin))
        settle { vm.uiState.criptoHistoricalPrices.isNotEmpty() && vm.uiState.cryptoNewsFeed != null }
        assertEquals(listOf("96500.0", "98000.0"), vm.uiState.criptoHistoricalPrices.map { it.price })
        assertEquals("Bitcoin cierra la semana al alza", vm.uiState.cryptoNewsFeed!!.result.single().title)
        assertFalse(vm.uiState.isLoading)
    }

    /**
     * The account token selects the backend's answer: 90017 completes the sale, while 1 is refused
     * for lack of funds. Each view model waits here until a quote has arrived.
     */
    private fun sellViewModel(accountToken: Long) = SellCurrencyScreenViewModel(
        GetPriceQuoteAndCommissionsUseCaseImpl(crypto), SellCryptoCurrencyUseCaseImpl(crypto), GetExchangeRateUseCaseImpl(SmartAccountRepositoryImpl(api))
    ).ready().apply {
        onUIEvent(SellCurrencyScreenViewModel.UIEvent.OnStart(USER, ID, BRAND, PK_USER, "BTC", "BITCOIN", accountToken, CurrencyType.Dollar.id, ""))
        settle { uiState.pricesQuote != null }
    }

    @Test
    fun `a sale goes at the confirmed quote with its commission and fees`() {
        val vm = sellViewModel(90017L)
        // With the quote loaded, 0.01 is priced at 980.0. After confirmation, amountInCurrency is
        // expected 2.2 lower, at 977.8.
        assertEquals("0.01", vm.uiState.baseAmount.value)
        assertEquals("980.0", vm.uiState.quoteAmount.value)
        vm.onUIEvent(SellCurrencyScreenViewModel.UIEvent.OnOpenConfirmation)
        assertTrue(vm.uiState.isConfirmationBottomSheetOpen)
        assertEquals("Q-7781", vm.uiState.pricesQuoteAndCommissions!!.quoteId)
        assertEquals(977.8, vm.uiState.amountInCurrency, 0.001)
        // Opening the confirmation starts the quote timer; a successful sale stops it.
        assertTrue(vm.timer.isRunning)

        vm.onUIEvent(SellCurrencyScreenViewModel.UIEvent.OnConfirmSell)
        settle { vm.uiState.sellHqrStatus == SellStatus.SUCCESS }
        assertEquals("SELL-3301", vm.uiState.sellTransactionId)
        assertEquals(0.01, vm.uiState.sellFilledAmount, 0.0)
        assertFalse(vm.timer.isRunning)
    }

    @Test
    fun `a sale without funds shows the banner and keeps the quote running, and no quote means no confirmation`() {
        val vm = sellViewModel(1L)
        vm.onUIEvent(SellCurrencyScreenViewModel.UIEvent.OnOpenConfirmation)
        vm.onUIEvent(SellCurrencyScreenViewModel.UIEvent.OnConfirmSell)
        settle { vm.uiState.isBannerVisible }
        assertEquals(R.string.crypto_sell_flow_error_not_funds, vm.uiState.errorBannerMessage)
        assertEquals(SellStatus.IDLE, vm.uiState.sellHqrStatus)
        // A sale refused for funds leaves the timer running, so the quote stays usable.
        assertTrue(vm.timer.isRunning)

        // Built without OnStart, so it has no quote and the confirmation sheet stays closed.
        val empty = SellCurrencyScreenViewModel(
            GetPriceQuoteAndCommissionsUseCaseImpl(crypto), SellCryptoCurrencyUseCaseImpl(crypto), GetExchangeRateUseCaseImpl(SmartAccountRepositoryImpl(api))
        ).ready()
        empty.onUIEvent(SellCurrencyScreenViewModel.UIEvent.OnOpenConfirmation)
        assertFalse(empty.uiState.isConfirmationBottomSheetOpen)
    }

    @Test
    fun `a checked address leads on to the amount, a wrong or empty one is flagged`() {
        val vm = CryptoSendAddressViewModel(ValidateDepositAddressUseCaseImpl(crypto)).ready()
        vm.onUIEvent(CryptoSendAddressViewModel.UIEvent.OnStart(USER, BRAND, ID, PK_USER, "BTC", "BITCOIN", 0.05))
        // An empty address is flagged at once, before any request, so no settle is needed.
        vm.onUIEvent(CryptoSendAddressViewModel.UIEvent.OnContinue())
        assertTrue(vm.uiState.isAddressInvalid)

        vm.onUIEvent(CryptoSendAddressViewModel.UIEvent.OnAddressChange("bc1qotra"))
        vm.onUIEvent(CryptoSendAddressViewModel.UIEvent.OnContinue())
        // A wrong address needs the backend's check, so its flag arrives later and no continue
        // dialog is offered.
        settle { vm.uiState.isAddressInvalid }
        assertTrue(vm.uiState.isAddressInvalid)
        assertNull(vm.uiState.continueDialog)

        // Surrounding spaces are dropped: the expected route has the address without them.
        vm.onUIEvent(CryptoSendAddressViewModel.UIEvent.OnAddressChange(" bc1qdestino7x9 "))
        vm.onUIEvent(CryptoSendAddressViewModel.UIEvent.OnContinue())
        settle { vm.uiState.continueDialog != null && !vm.uiState.isLoading }
        vm.uiState.continueDialog!!.positiveAction()
        settle { events.isNotEmpty() }
        // The route carries user, brand, identification, pkUser, both currency names and the
        // address as path parts, with the available 0.05 as a query parameter.
        assertEquals(
            NavEvent.Navigate("${Screen.CryptoSendAmountScreen.baseRoute}/$USER/$BRAND/$ID/$PK_USER/BTC/BITCOIN/bc1qdestino7x9?available=0.05"),
            events.single()
        )
    }

    private fun amountViewModel(pkUser: Int) = CryptoSendAmountViewModel(
        GetTransferCommissionUseCaseImpl(crypto), SendCryptoToAddressUseCaseImpl(crypto), ReleaseCryptoTransferUseCaseImpl(crypto)
    ).ready().apply {
        onUIEvent(CryptoSendAmountViewModel.UIEvent.OnStart(USER, BRAND, ID, pkUser, "BTC", "BITCOIN", "bc1qdestino7x9", 0.05))
    }

    @Test
    fun `an amount that fits with its commission is sent and released, one that does not is held back, a failed release says so`() {
        val vm = amountViewModel(PK_USER)
        // 0.0498 of the 0.05 available leaves too little room for the commission, so the fee step
        // ends in an error with no commission set.
        vm.onUIEvent(CryptoSendAmountViewModel.UIEvent.OnAmountChange("0.0498"))
        vm.onUIEvent(CryptoSendAmountViewModel.UIEvent.OnCalculateCommission)
        settle { vm.uiState.isFeeReady }
        assertTrue(vm.uiState.isError)
        assertNull(vm.uiState.transferCommission)

        // A comma decimal is accepted. The 0.0105 total means a 0.0005 commission on top of 0.01.
        vm.onUIEvent(CryptoSendAmountViewModel.UIEvent.OnAmountChange("0,01"))
        vm.onUIEvent(CryptoSendAmountViewModel.UIEvent.OnCalculateCommission)
        settle { vm.uiState.isFeeReady }
        assertFalse(vm.uiState.isError)
        assertEquals("FEE-220", vm.uiState.transferCommission!!.transferFee.id)
        assertEquals(0.0105, vm.uiState.totalToSend, 1e-9)

        vm.onUIEvent(CryptoSendAmountViewModel.UIEvent.OnSend)
        settle { vm.uiState.transferStatus == TransferStatus.SUCCESS }
        assertEquals("TX-5501", vm.uiState.sysdeTransactionNumber)
        // A release the backend fails (it knows no such user) says so, and may be tried again.
        vm.user = "nadie"
        vm.identification = "000000000"
        vm.onUIEvent(CryptoSendAmountViewModel.UIEvent.OnRelease)
        settle { vm.failureDialog != null }
        assertTrue(vm.failureDialog!!.showDialog.value)
        assertNull(vm.uiState.releaseResponse)
        // With the credentials restored, the same release is retried and succeeds.
        vm.user = USER
        vm.identification = ID
        vm.onUIEvent(CryptoSendAmountViewModel.UIEvent.OnRelease)
        settle { vm.uiState.releaseResponse != null }
        assertEquals("Transferencia liberada", vm.uiState.releaseResponse!!.userResponse)
    }

    @Test
    fun `a transfer the backend refuses shows its message`() {
        // A pkUser of 101 makes the backend refuse the send; its message is shown with loading
        // turned off.
        val vm = amountViewModel(101)
        vm.onUIEvent(CryptoSendAmountViewModel.UIEvent.OnAmountChange("0.01"))
        vm.onUIEvent(CryptoSendAmountViewModel.UIEvent.OnCalculateCommission)
        settle { vm.uiState.transferCommission != null }
        vm.onUIEvent(CryptoSendAmountViewModel.UIEvent.OnSend)
        settle { vm.uiState.statusMessage.isNotEmpty() }
        assertEquals("La cuenta no pertenece al cliente", vm.uiState.statusMessage)
        assertFalse(vm.uiState.isLoading)
    }

    @Test
    fun `the receive address is shown, and a crypto service down leads to maintenance`() {
        val vm = CryptoReceiveAddressViewModel(GetCryptoReceiveAddressUseCaseImpl(crypto)).ready()
        vm.onUIEvent(CryptoReceiveAddressViewModel.UIEvent.OnStart(USER, BRAND, ID, "BTC", "BITCOIN"))
        settle { vm.uiState.qrUrl != null }
        assertEquals("bc1qanamora0recibe", vm.uiState.qrUrl)

        // An unknown user with identification "0" makes the receive-address call end in a Navigate
        // to maintenance, not in state.
        val down = CryptoReceiveAddressViewModel(GetCryptoReceiveAddressUseCaseImpl(crypto)).ready()
        down.onUIEvent(CryptoReceiveAddressViewModel.UIEvent.OnStart("nadie", BRAND, "0", "BTC", "BITCOIN"))
        settle { events.isNotEmpty() }
        assertEquals(NavEvent.Navigate(Screen.MaintenanceScreen.route), events.single())
    }

    /**
     * Request values shared by every test; the backend's answers are matched against them.
     */
    private companion object {
        const val USER = "ana.mora"
        const val ID = "114440222"
        const val PK_USER = 100
        const val BRAND = 1
    }
}
