/*
 * Sets up the shared fixture for the smart account view model tests. Before each test it starts a
 * BankBackendStub, points a GraphqlApi and a SmartAccountRepositoryImpl at it, and stores a
 * signed-in user for the brand that the subclass passes in. One DataStorePreferences instance is
 * kept per test and handed to every view model through wired, so what setUp writes is what the
 * view models read. settle pumps Robolectric's main looper until a condition holds, and navigation
 * collects the navigation sent during an action.
 */
package com.drarino.drarino.presentation.ui.smart

import android.net.ConnectivityManager
import android.os.Looper

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.SavedStateHandle

import com.drarino.data.base.BaseDataStorePreferences
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.networking.GraphqlApi
import com.drarino.data.networking.GraphqlSettings
import com.drarino.data.repository.SmartAccountRepositoryImpl
import com.drarino.domain.interaction.smartaccount.MutationProcessSinpeTransferUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationProcessTransferVisaToSmartUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryListSinpeAccountUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QuerySmartExchangeRateUseCaseImpl
import com.drarino.domain.model.accountsmart.IbanAccountID
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.domain.model.virtualcard.CardVisaDirect
import com.drarino.drarino.DrarinoApplication
import com.drarino.drarino.presentation.ui.smart.payment.accounts.SmartPaymentAccountViewModel
import com.drarino.drarino.presentation.ui.smart.payment.amount.SavingAmountViewModel
import com.drarino.drarino.presentation.util.catalog.SmartTransferTypes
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

/** The backend stand-in and a signed-in ana.mora of brand [brand], for the smart account's view models. */
@RunWith(RobolectricTestRunner::class)
abstract class SmartTestBase(private val brand: String = "1") {

    protected val app get() = RuntimeEnvironment.getApplication() as DrarinoApplication
    protected lateinit var backend: BankBackendStub
    protected lateinit var api: GraphqlApi
    protected lateinit var repository: SmartAccountRepositoryImpl
    protected lateinit var preferences: DataStorePreferences

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
        backend = BankBackendStub().start()
        api = GraphqlApi(GraphqlSettings.apolloClient(backend.url))
        repository = SmartAccountRepositoryImpl(api)
        preferences = DataStorePreferences(app)
        // The private dataStore field of BaseDataStorePreferences is read by reflection so that
        // id_brand, identification and pk_user can be written under raw string keys. Renaming that
        // field makes getDeclaredField throw, and every subclass test then fails in setUp.
        @Suppress("UNCHECKED_CAST")
        val store = BaseDataStorePreferences::class.java.getDeclaredField("dataStore")
            .apply { isAccessible = true }.get(preferences) as DataStore<Preferences>
        // runBlocking completes every write before the test builds a view model.
        runBlocking {
            preferences.setAuthToken("token-ana")
            preferences.setUserName(USER)
            store.edit {
                // The brand is stored as the string that the subclass passed to the constructor.
                it[stringPreferencesKey("id_brand")] = brand
                it[stringPreferencesKey("identification")] = "114440222"
                it[stringPreferencesKey("pk_user")] = "100"
            }
        }
    }

    @After
    fun tearDown() = backend.close()

    protected fun <T : BaseViewModel> T.wired(): T = apply {
        // The qualified this is needed because, inside apply, a bare preferences would name the
        // view model's own property.
        preferences = this@SmartTestBase.preferences
        connectivity = Connectivity(app)
    }

    protected fun settle(until: () -> Boolean) {
        // 300 rounds of about 10 ms each give roughly three seconds, after which the loop just
        // returns and the caller's assertions decide.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    /** The navigation events [model] sends while [action] runs. */
    protected fun navigation(model: BaseViewModel, action: () -> Unit): List<NavEvent> {
        val events = mutableListOf<NavEvent>()
        val screen = CoroutineScope(Dispatchers.Unconfined)
        // Only Navigate and PopAndNavigate are collected, on an Unconfined scope so the collector
        // is listening before action starts.
        screen.launch { model.executeNavigation(onNavigate = { events += it }, onPopAndNavigate = { events += it }) }
        action()
        // The collector is cancelled right after action with no waiting, so action must itself
        // settle until the navigation it expects has been sent.
        screen.cancel()
        return events
    }

    protected companion object {
        const val USER = "ana.mora"
        const val IDENTIFICATION = "114440222"
    }
}
