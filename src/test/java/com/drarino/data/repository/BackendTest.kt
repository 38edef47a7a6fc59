package com.drarino.data.repository

import com.drarino.data.networking.GraphqlApi
import com.drarino.data.networking.GraphqlSettings
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.stub.backend.BankBackendStub

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the backend stand-in on localhost for each test and points a GraphqlApi at it. The tests
 * run on Robolectric like the app's, whose Android classes they load.
 */
@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {

    private lateinit var backend: BankBackendStub
    protected lateinit var api: GraphqlApi

    /**
     * A new server and api for every test, so no test sees another's backend.
     */
    @Before
    fun startBackend() {
        backend = BankBackendStub().start()
        api = GraphqlApi(GraphqlSettings.apolloClient(backend.url))
    }

    /**
     * JUnit runs this after each test, failed or not, so no server outlives its test.
     */
    @After
    fun stopBackend() = backend.close()

    /** The result a repository flow settles on after Loading. */
    protected fun <T> Flow<DrarinoResult<T>>.outcome(): DrarinoResult<T> = runBlocking { filterNot { it is DrarinoResult.Loading }.first() }

    /**
     * The identity the backend knows as its client; tests pass other values to get refusals.
     */
    protected companion object {
        const val USER = "ana.mora"
        const val EMAIL = "ana.mora@correo.test"
        const val IDENTIFICATION = "114440222"
        const val PK_USER = 100
        const val BRAND = 1
    }
}
