/*
 * Drives the smart-account transfer view models through their public events and public methods,
 * then checks their UI state and the navigation events they emit. Real use cases and
 * SmartAccountRepositoryImpl send GraphQL to a BankBackendStub that is started for each test. Each
 * view model is built on a SavedStateHandle of route arguments, and ready gives it preferences and
 * connectivity before any event is sent. settle waits for asynchronous results by pumping the
 * Robolectric main looper, and navigation records the events emitted while its action runs. setUp
 * must start the stub first, because the GraphQL client is built from the stub's url.
 */
package com.drarino.drarino.presentation.ui.transfers

import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.networking.GraphqlApi
import com.drarino.data.networking.GraphqlSettings
import com.drarino.data.repository.SmartAccountRepositoryImpl
import com.drarino.domain.interaction.smartaccount.MutationManageSinpeAccountDeleteUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationManageSinpeAccountUpdateUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationProcessSinpeTransferUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationUpdateACHAccountUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationUpdateFavoriteContactSmartUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryACHTransferFavoriteListUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryListSinpeAccountUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryLocalTransferFavoriteUseCaseImpl
import com.drarino.domain.model.accountsmart.PhoneSmart
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.DrarinoApplication
import com.drarino.drarino.presentation.ui.smart.transfer.TransferAmountViewModel.UIEvent
import com.drarino.drarino.presentation.ui.smart.transfer.iban.account.SmartTransferIbanViewModel
import com.drarino.drarino.presentation.ui.smart.transfer.iban.account.edit.EditSavedIbanAccountViewModel
import com.drarino.drarino.presentation.ui.smart.transfer.sending.SmartSelectSendingTypeViewModel
import com.drarino.drarino.presentation.ui.smart.transfer.sending.SmartSelectSendingTypeViewModel.UIEvent as Sending
import com.drarino.drarino.presentation.ui.smart.transfer.smart.amount.OwnTransferAmountViewModel
import com.drarino.drarino.presentation.ui.smart.transfer.smart.favorite.account.SmartTransferFavoriteSVViewModel
import com.drarino.drarino.presentation.ui.smart.transfer.smart.favorite.account.cr.EditFavoriteCRViewModel
import com.drarino.drarino.presentation.ui.smart.transfer.smart.favorite.account.cr.SmartTransferFavoriteCRViewModel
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Own, IBAN and contact transfers, the saved IBAN accounts and the favourites, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SmartTransferScreensViewModelTest {

    private lateinit var backend: BankBackendStub
    private lateinit var repository: SmartAccountRepositoryImpl
    private val app get() = RuntimeEnvironment.getApplication() as DrarinoApplication
    /**
     * own is the origin the stub accepts for a transfer and is the smart_account argument of every
     * screen here; second only ever appears as the destination or second account.
     */
    private val own = SmartAccountID(idAccount = 5, ibanNumber = "CR21015201001012345678", customerId = 12L)
    private val second = SmartAccountID(idAccount = 6, ibanNumber = "CR05015202001026284066")

    @Before
    fun setUp() {
        // start() returns the same stub, so this one instance supplies the url below and is closed
        // in tearDown.
        backend = BankBackendStub().start()
        repository = SmartAccountRepositoryImpl(GraphqlApi(GraphqlSettings.apolloClient(backend.url)))
        FakeAndroidKeyStore.install()
        // Marks the default network active on Robolectric's ConnectivityManager shadow, so
        // connectivity checks through this service find a network in every test.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
        // runBlocking makes setUp wait until the token and user name are written, before any view
        // model reads preferences.
        runBlocking { DataStorePreferences(app).run { setAuthToken("token-ana"); setUserName("ana.mora") } }
    }

    @After
    fun tearDown() = backend.close()

    /**
     * Every view model in this class passes through ready before its first event, because
     * preferences and connectivity are assigned as properties rather than passed to the
     * constructor.
     */
    private fun <T : BaseViewModel> T.ready() = apply {
        preferences = DataStorePreferences(app)
        connectivity = Connectivity(app)
    }

    /**
     * Each round runs everything queued on the main looper, then checks until. If until is false
     * it sleeps 10 ms so work on other threads can answer. After 300 rounds, which is about 3 s of
     * sleeping, it returns quietly and leaves the next assertion to fail.
     */
    private fun settle(until: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    /**
     * action receives the live list so it can settle until an event arrives. The scope is
     * cancelled as soon as action returns, so any wait for an event must happen inside action.
     */
    private fun <T : BaseViewModel> T.navigation(action: T.(List<NavEvent>) -> Unit): List<NavEvent> {
        val events = mutableListOf<NavEvent>()
        // An Unconfined launch runs its body at once on this thread until it first suspends, so
        // executeNavigation is listening before action sends anything.
        val screen = CoroutineScope(Dispatchers.Unconfined)
        screen.launch {
            executeNavigation(onNavigate = { events += it }, onPopBackStack = { events += it }, onPopAndNavigate = { events += it })
        }
        action(events)
        screen.cancel()
        return events
    }

    /**
     * mapOf keeps the last value for a repeated key, so a later pair overrides an earlier one with
     * the same name.
     */
    private fun handle(vararg pairs: Pair<String, Any?>) = SavedStateHandle(mapOf(*pairs))

    @Test
    fun `the sending types open their flows and own transfers need a second account`() {
        // The two view models share these arguments and differ only in second_smart_account.
        val base = arrayOf("user" to "ana.mora", "id_brand" to 1, "identification" to "114440222", "smart_account" to own)
        val alone = SmartSelectSendingTypeViewModel(handle(*base)).ready()
        val refused = alone.navigation { alone.onUIEvent(Sending.OnOwnAccountsClick) }
        // With no second account, the own-accounts click emits no navigation and only raises
        // ownAccountsError.
        assertTrue(refused.isEmpty() && alone.uiState.ownAccountsError)

        val both = SmartSelectSendingTypeViewModel(handle(*base, "second_smart_account" to second)).ready()
        // The clicks are sent in order, and the expected routes below follow that order. Every
        // event must be a Navigate, or the cast throws ClassCastException.
        val routes = both.navigation {
            listOf(Sending.OnOwnAccountsClick, Sending.OnIbanClick, Sending.OnFavoritesCRClick, Sending.OnFavoritesSVClick)
                .forEach(both::onUIEvent)
        }.map { (it as NavEvent.Navigate).route }
        // Only the text before the first '/' is compared, so route arguments are ignored; for
        // example, "x/5/a" becomes "x".
        assertEquals(
            listOf(Screen.OwnTransferAmountScreen, Screen.SmartTransferIbanAccountScreen, Screen.SmartTransferFavoriteAccountCRScreen,
                Screen.SmartTransferFavoriteAccountSVScreen).map { it.baseRoute },
            routes.map { it.substringBefore('/') },
        )
    }

    @Test
    fun `an own transfer needs an amount and the backend refuses an origin that is not the user's`() {
        // Only the origin varies between calls; the destination is always second and transfer_type
        // is 1.
        fun vm(origin: SmartAccountID) = OwnTransferAmountViewModel(
            handle("origin_account" to origin, "destiny_account" to second, "transfer_type" to 1),
            MutationProcessSinpeTransferUseCaseImpl(repository),
        ).ready()
        val good = vm(own)
        // An amount of "0" is refused at once, with no settle, so the check runs before any
        // request is made.
        good.onUIEvent(UIEvent.OnAmountChanged("0"))
        good.onUIEvent(UIEvent.OnTransferClick)
        assertTrue(good.uiState.amountError)
        good.onUIEvent(UIEvent.OnAmountChanged("150.50"))
        good.onUIEvent(UIEvent.OnTransferClick)
        // The reference number only arrives after the stub answers.
        settle { good.uiState.referenceNumber != null }
        assertEquals("SNP-20261201-0042", good.uiState.referenceNumber)

        // The stub rejects this origin because it is not the user's, so uiState.message carries
        // the backend's text and referenceNumber stays null.
        val stranger = vm(SmartAccountID(idAccount = 7, ibanNumber = "CR99015201001099999999"))
        stranger.onUIEvent(UIEvent.OnAmountChanged("10"))
        stranger.onUIEvent(UIEvent.OnTransferClick)
        settle { stranger.uiState.message != null }
        assertEquals("La cuenta de origen no pertenece al cliente", stranger.uiState.message)
        assertEquals(null, stranger.uiState.referenceNumber)
    }

    @Test
    fun `saved IBAN accounts are listed, a rename needs a name and saving returns with edit_success`() {
        val list = SmartTransferIbanViewModel(handle("smart_account" to own), QueryListSinpeAccountUseCaseImpl(repository)).ready()
        list.loadAccounts()
        settle { list.uiState.isLoaded }
        // The ids come back in the stub's order, 11 then 12.
        assertEquals(listOf(11, 12), list.uiState.accounts.map { it.accountId })

        // Each call builds a new view model over the shared repository for the given account_id.
        fun edit(id: Int) = EditSavedIbanAccountViewModel(
            handle("id_brand" to 1, "account_id" to id, "smart_account" to own),
            QueryListSinpeAccountUseCaseImpl(repository),
            MutationManageSinpeAccountUpdateUseCaseImpl(repository),
            MutationManageSinpeAccountDeleteUseCaseImpl(repository),
        ).ready()
        val vm = edit(11)
        vm.loadAccount()
        // The save waits until the loaded account has arrived, so that it works on loaded data.
        settle { vm.uiState.accountNumber.isNotEmpty() }
        // No name has been entered yet, so nameError is set right away.
        vm.onSaveClick()
        assertTrue(vm.uiState.nameError)
        vm.onNameChanged("Cuenta BN")
        // The settle sits inside the navigation action so that the event arrives before the
        // collecting scope is cancelled.
        val events = vm.navigation { sent -> onSaveClick(); settle { sent.isNotEmpty() } }
        // single() fails if zero events or more than one event were emitted.
        val back = events.single() as NavEvent.PopAndNavigate
        assertTrue(back.route.endsWith("?edit_success=true"))
        // The save leaves through a PopAndNavigate that flags edit_success and pops back to the
        // IBAN list route.
        assertEquals(Screen.SmartTransferIbanAccountScreen.route, back.popTo)

        // The backend only lets the user's own IBAN account be renamed.
        val other = edit(12)
        // Account 12 loads in the same way as 11, but the backend refuses the rename and its
        // message goes to failureDialog.
        other.loadAccount()
        settle { other.uiState.accountNumber.isNotEmpty() }
        other.onNameChanged("Smart")
        other.onSaveClick()
        settle { other.failureDialog != null }
        assertEquals("La cuenta no existe", other.failureDialog?.message)
    }

    @Test
    fun `favourites are listed and editing one returns to its own list`() {
        // This test alone stores a pk user, and it does so before loading the CR favourites.
        runBlocking { DataStorePreferences(app).setPkUser("100") }
        val cr = SmartTransferFavoriteCRViewModel(handle("id_brand" to 1, "smart_account" to own),
            QueryLocalTransferFavoriteUseCaseImpl(repository)).ready()
        cr.loadFavorites()
        settle { cr.uiState.isLoaded }
        // The stub holds exactly one CR favourite.
        assertEquals(listOf("Luis Vargas"), cr.uiState.favorites.map { it.nameAccount })
        val sv = SmartTransferFavoriteSVViewModel(handle("user" to "ana.mora", "id_brand" to 1, "identification" to "114440222",
            "smart_account" to own), QueryACHTransferFavoriteListUseCaseImpl(repository)).ready()
        sv.loadFavorites()
        settle { sv.uiState.isLoaded }
        assertTrue(sv.uiState.favorites.isNotEmpty())

        // selected is typed Any because both a CR contact and an SV list item are passed in. The
        // assertions show that the item's kind decides which list the save returns to.
        fun edit(selected: Any) = EditFavoriteCRViewModel(
            handle("id_brand" to 1, "smart_account" to own, "smart_selected_account" to selected),
            MutationUpdateFavoriteContactSmartUseCaseImpl(repository), MutationUpdateACHAccountUseCaseImpl(repository),
        ).ready()
        val contact = edit(cr.uiState.favorites.first())
        // A single space counts as a missing name.
        contact.onNameChanged(" ")
        contact.onSaveClick()
        assertTrue(contact.uiState.nameError)
        contact.onNameChanged("Luis")
        val toCr = contact.navigation { sent -> onSaveClick(); settle { sent.isNotEmpty() } }
        // A CR contact returns to the CR favourites route with isRestart set.
        assertEquals(NavEvent.PopBackStack(Screen.SmartTransferFavoriteAccountCRScreen.route, isRestart = true), toCr.single())

        // No name is typed here, but the save still reaches the backend, which reports that
        // account 999 does not exist.
        val unknown = edit(PhoneSmart(nameAccount = "X", acountNumber = "999"))
        unknown.onSaveClick()
        settle { unknown.failureDialog != null }
        assertEquals("La cuenta no existe", unknown.failureDialog?.message)

        val ach = edit(sv.uiState.favorites.first())
        // An SV favourite returns to the SV favourites route instead.
        val toSv = ach.navigation { sent -> onSaveClick(); settle { sent.isNotEmpty() } }
        assertEquals(NavEvent.PopBackStack(Screen.SmartTransferFavoriteAccountSVScreen.route, isRestart = true), toSv.single())
    }
}
