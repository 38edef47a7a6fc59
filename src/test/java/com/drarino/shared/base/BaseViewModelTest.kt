/*
 * Checks the rules BaseViewModel applies to every call, using Probe, a small subclass. Probe's
 * call() sets ran when the use-case block runs and sets offline when the no-network branch is
 * taken. Each test sets up the in-memory keystore and an active default network, then builds a
 * probe on the real application. It triggers a call and waits with settle() until a flag or a
 * navigation event shows up. The cases cover: token observation with and without a stored token, a
 * call needing no session online and offline, and failure handling, where onFailure skips a 403
 * and onFailureWithDialog keeps the dialog.
 */
package com.drarino.shared.base

import android.net.ConnectivityManager
import android.os.Looper

import com.drarino.data.base.DataStorePreferences
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.util.error.HttpError
import com.drarino.drarino.DrarinoApplication
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.Connectivity
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import com.drarino.testing.FakeAndroidKeyStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules every view model's calls go through, on the real Application. */
@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {

    /**
     * shouldObserveToken goes straight to BaseViewModel. With true, the tests expect the stored
     * token to be checked before the block runs.
     */
    private class Probe(shouldObserveToken: Boolean) : BaseViewModel(shouldObserveToken = shouldObserveToken) {
        var ran = false
        var offline = false

        /**
         * ran is set only inside the use-case block, and offline only by the no-network callback.
         * Together they show which branch was taken.
         */
        fun call() = executeUseCase(onNoNetworkAccess = { offline = true }) { ran = true }
    }

    private val app get() = RuntimeEnvironment.getApplication() as DrarinoApplication

    /**
     * Every probe gets new preferences and connectivity on the same application. Tests that depend
     * on the token write it themselves.
     */
    private fun probe(shouldObserveToken: Boolean) = Probe(shouldObserveToken).apply {
        preferences = DataStorePreferences(app)
        connectivity = Connectivity(app)
    }

    /** Lets the call finish: it hops to the IO dispatcher and back to the main thread. */
    private fun settle(until: () -> Boolean) {
        // At most 200 rounds of 10 ms, about 2 s. It returns quietly on timeout, so the asserts
        // that follow must catch a wait that never finished.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    /** The navigation events the probe sends while [action] runs. */
    private fun Probe.navigation(action: Probe.(MutableList<NavEvent>) -> Unit): List<NavEvent> {
        val events = mutableListOf<NavEvent>()
        val screen = CoroutineScope(Dispatchers.Unconfined)
        // Unconfined starts collecting before action calls call(). Only the onPopAndNavigate and
        // onNavigate callbacks are passed here, so only those two kinds of event are recorded.
        screen.launch { executeNavigation(onPopAndNavigate = { events += it }, onNavigate = { events += it }) }
        action(events)
        screen.cancel()
        return events
    }

    @Before
    fun online() {
        FakeAndroidKeyStore.install()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
    }

    @Test
    fun `without a stored token the user goes back to sign in and the call does not run`() {
        val probe = probe(shouldObserveToken = true)
        runBlocking { probe.preferences.setAuthToken("") }
        // Waits for the first navigation event, not for ran. The assert that follows checks that
        // the block never ran.
        val events = probe.navigation { sent -> call(); settle { sent.isNotEmpty() } }

        // Exactly one event is expected, with the sign-in route as both of its arguments.
        assertEquals(listOf(NavEvent.PopAndNavigate(Screen.SignInScreen.route, Screen.SignInScreen.route)), events)
        assertFalse(probe.ran)
    }

    @Test
    fun `with a stored token the call runs`() {
        val probe = probe(shouldObserveToken = true)
        runBlocking { probe.preferences.setAuthToken("token-ana") }
        probe.call()
        settle { probe.ran }
        assertTrue(probe.ran)
    }

    @Test
    fun `a call that needs no session runs online and takes the no-network branch offline`() {
        val online = probe(shouldObserveToken = false)
        online.call()
        settle { online.ran }
        assertTrue(online.ran)

        val connectivityManager = app.getSystemService(ConnectivityManager::class.java)!!
        // Clears the active network's capabilities. The test expects a probe built and called
        // after this to take the no-network branch.
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, null)
        val offline = probe(shouldObserveToken = false)
        offline.call()
        settle { offline.offline }
        assertTrue(offline.offline)
        assertFalse(offline.ran)
    }

    @Test
    fun `a failure is handed on except an expired session, and its dialog is kept`() {
        val probe = probe(shouldObserveToken = false)
        val handled = mutableListOf<Int>()
        // Runs on IO and is awaited by polling isCompleted through settle().
        val results = CoroutineScope(Dispatchers.IO).launch {
            with(probe) {
                DrarinoResult.Failure(HttpError(500, "Error")).onFailure { handled += it.errorCode }
                // 403 is the expired-session case. Its handler is expected not to run, so handled
                // ends up holding only 500.
                DrarinoResult.Failure(HttpError(403, "Sesión vencida")).onFailure { handled += it.errorCode }
            }
        }
        settle { results.isCompleted }
        assertEquals(listOf(500), handled)

        val dialog = DialogParameters(message = "Sin conexión")
        // isFromInternet is expected to show up as isFailureFromInternet, and the same
        // DialogParameters to be stored as failureDialog.
        probe.onFailureWithDialog(isFromInternet = true, dialogParameters = dialog)
        assertEquals(dialog, probe.failureDialog)
        assertTrue(probe.isFailureFromInternet)
    }
}
