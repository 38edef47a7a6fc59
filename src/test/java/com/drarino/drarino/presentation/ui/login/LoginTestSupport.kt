/*
 * Sets up the shared fixture for the login view model tests. Before each test a BankBackendStub is
 * started and a GraphqlApi is pointed at its url, and after each test the stub is closed.
 * Subclasses build view models from the security and preferences getters and attach the app's
 * preferences and connectivity with wired. They then drive the view models with settle and
 * navigation, which pump Robolectric's main looper until a condition holds.
 */
package com.drarino.drarino.presentation.ui.login

import android.net.ConnectivityManager
import android.os.Looper
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.networking.GraphqlApi
import com.drarino.data.networking.GraphqlSettings
import com.drarino.data.repository.SecurityRepositoryImpl
import com.drarino.drarino.DrarinoApplication
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.Connectivity
import com.drarino.shared.util.NavEvent
import com.drarino.stub.backend.BankBackendStub
import com.drarino.testing.FakeAndroidKeyStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The backend stand-in, the app's preferences and the main-looper pumping the login tests share. */
abstract class LoginTestSupport {

    protected lateinit var backend: BankBackendStub
    protected lateinit var api: GraphqlApi
    protected val app get() = RuntimeEnvironment.getApplication() as DrarinoApplication
    /**
     * This is a getter, so each access builds a new repository on the current test's api. It must
     * not be read before startBackend has set api.
     */
    protected val security get() = SecurityRepositoryImpl(api)
    protected val preferences get() = DataStorePreferences(app)

    @Before
    fun startBackend() {
        FakeAndroidKeyStore.install()
        // Marks the default network active before any view model is wired; offline later clears
        // the capabilities of this active network.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
        backend = BankBackendStub().start()
        api = GraphqlApi(GraphqlSettings.apolloClient(backend.url))
    }

    @After
    fun stopBackend() = backend.close()

    protected fun <T : BaseViewModel> T.wired(): T = apply {
        preferences = DataStorePreferences(app)
        connectivity = Connectivity(app)
    }

    protected fun offline() {
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, null)
    }

    /** Lets a call finish: it hops to the IO dispatcher and back to the main thread. */
    protected fun settle(until: () -> Boolean) {
        // 300 rounds with a 10 ms sleep give a call roughly three seconds. If until never holds,
        // the loop just ends and the test's own assertions report the failure.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    /** The navigation events [vm] sends while [action] runs, waiting for the first. */
    protected fun BaseViewModel.navigation(action: () -> Unit): List<NavEvent> {
        val events = mutableListOf<NavEvent>()
        // Unconfined starts the collector at once on this thread, so it is listening before action
        // sends anything. Only Navigate and PopAndNavigate events are gathered.
        val screen = CoroutineScope(Dispatchers.Unconfined)
        screen.launch { executeNavigation(onPopAndNavigate = { events += it }, onNavigate = { events += it }) }
        action()
        settle { events.isNotEmpty() }
        screen.cancel()
        return events
    }
}
