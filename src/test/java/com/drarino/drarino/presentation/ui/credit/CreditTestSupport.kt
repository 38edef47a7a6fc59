/*
 * Gives credit view model tests a backend with a GraphqlApi, a signed-in view model and two
 * waiting aids: settle pumps the main looper until a condition holds, and navigation records the
 * NavEvents a view model emits. Subclasses call start in @Before and close backend themselves in
 * @After, because nothing here closes it.
 */
package com.drarino.drarino.presentation.ui.credit

import android.net.ConnectivityManager
import android.os.Looper
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.networking.GraphqlApi
import com.drarino.data.networking.GraphqlSettings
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
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The stand-in backend, a session and the looper pumping the credit view model tests share. */
abstract class CreditTestSupport {

    /**
     * Reading backend or api before start throws UninitializedPropertyAccessException.
     */
    lateinit var backend: BankBackendStub
    lateinit var api: GraphqlApi
    /**
     * The cast throws ClassCastException if Robolectric runs an Application other than
     * DrarinoApplication.
     */
    val app get() = RuntimeEnvironment.getApplication() as DrarinoApplication

    fun start() {
        FakeAndroidKeyStore.install()
        // Marks the default network active on Robolectric's ConnectivityManager shadow, which the
        // Connectivity set by session queries.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
        backend = BankBackendStub().start()
        api = GraphqlApi(GraphqlSettings.apolloClient(backend.url))
    }

    /**
     * apply returns the same view model so this can chain after a constructor. runBlocking waits
     * until the token is stored, so it is in place before the test's first call.
     */
    fun <T : BaseViewModel> T.session(token: String = "token-ana"): T = apply {
        preferences = DataStorePreferences(app)
        connectivity = Connectivity(app)
        runBlocking { preferences.setAuthToken(token) }
    }

    /** Lets a call finish: it hops to the IO dispatcher and back to the main thread. */
    fun settle(until: () -> Boolean) {
        // Runs at most 300 rounds with a 10 ms sleep each, about 3 s in all. If until stays false
        // it returns quietly, and the next assertion reports the failure. idle runs work posted to
        // the main thread, and the sleep gives background threads time to finish.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    /** The navigation events [vm] sends while [action] runs. */
    fun BaseViewModel.navigation(action: (MutableList<NavEvent>) -> Unit): List<NavEvent> {
        val events = mutableListOf<NavEvent>()
        // Unconfined starts the coroutine at once on this thread, so collection is set up before
        // action can emit anything.
        val screen = CoroutineScope(Dispatchers.Unconfined)
        screen.launch {
            executeNavigation(
                onNavigate = { events += it },
                onPopBackStack = { events += it },
                onPopAndNavigate = { events += it },
            )
        }
        // action gets the live list, so it can check events partway through.
        action(events)
        // Cancelling the scope stops collection, so events sent after this are not recorded.
        screen.cancel()
        return events
    }
}
