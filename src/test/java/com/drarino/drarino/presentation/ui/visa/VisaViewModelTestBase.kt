/*
 * Shared setup for Robolectric tests of the visa view models. Before each test it sets up the
 * in-memory keystore and an active default network, starts a new backend, points a GraphqlApi at
 * it and unenrolls the device from NovoVTS. After each test it closes that backend. Subclasses
 * give a view model its preferences, connectivity and token with session(), pump its asynchronous
 * work with settle(), and record what it navigates to with navigation().
 */
package com.drarino.drarino.presentation.ui.visa

import android.net.ConnectivityManager
import android.os.Looper
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.networking.GraphqlApi
import com.drarino.data.networking.GraphqlSettings
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.Connectivity
import com.drarino.shared.util.NavEvent
import com.drarino.stub.backend.BankBackendStub
import com.drarino.testing.FakeAndroidKeyStore
import com.novopayment.sdk.vts.NovoVTS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The backend stand-in, a session and the looper pumping the visa view model tests share. */
abstract class VisaViewModelTestBase {

    protected lateinit var backend: BankBackendStub
    protected lateinit var api: GraphqlApi
    protected val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        // Installed before any test calls session(), because storing the token goes through the
        // app's encrypted preferences.
        FakeAndroidKeyStore.install()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
        backend = BankBackendStub().start()
        // Built from backend.url, so start() has to run first. Each test gets its own backend and
        // its own client.
        api = GraphqlApi(GraphqlSettings.apolloClient(backend.url))
        NovoVTS.unenrollDevice()
    }

    @After
    fun stopBackend() = backend.close()

    /**
     * Sets the view model's dependencies and then blocks until the token is written, so a call
     * made right after this already finds the session.
     */
    protected fun <T : BaseViewModel> T.session(token: String = "token-ana"): T = apply {
        preferences = DataStorePreferences(app)
        connectivity = Connectivity(app)
        runBlocking { preferences.setAuthToken(token) }
    }

    /**
     * Each round idles the main looper and then checks until(). There are at most 1000 rounds with
     * a 10 ms sleep between them, which is about 10 s. If until() never holds, it returns without
     * failing, so the test's own asserts must catch that.
     */
    protected fun settle(until: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    /** The navigation events the view model sends while [action] runs. */
    protected fun BaseViewModel.navigation(action: (List<NavEvent>) -> Unit): List<NavEvent> {
        val events = mutableListOf<NavEvent>()
        // The Unconfined dispatcher runs launch at once on this thread, so collection has begun
        // before action runs and no event is missed.
        val screen = CoroutineScope(Dispatchers.Unconfined)
        screen.launch {
            executeNavigation(onNavigate = { events += it }, onPopBackStack = { events += it }, onPopAndNavigate = { events += it })
        }
        action(events)
        // Stops collecting. Events sent after action returns are not recorded.
        screen.cancel()
        return events
    }
}
