/*
 * Queries the country contact and the signed terms through ProfileRepositoryImpl in one test: a
 * Success with the service phone, then a Failure for an unknown client.
 */
package com.drarino.data.repository

import com.drarino.domain.model.profile.CountryContact
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ProfileRepositoryImplTest : BackendTest() {

    private val repository by lazy { ProfileRepositoryImpl(api) }

    /**
     * The body ends with assertTrue, so runBlocking yields Unit and the test method compiles to
     * void, as JUnit 4 requires.
     */
    @Test
    fun `the country's contact is found and the signed terms of an unknown client fail`() = runBlocking {
        val contact = repository.queryCountryContact(USER, BRAND).outcome() as DrarinoResult.Success<CountryContact>
        assertEquals("+506 2222 3333", contact.data.customerServicesPhone)

        // outcome() drops Loading, so this is the settled result.
        val terms = repository.queryTermsAndConditionsSigned(false, 999, "900000000", "otra.persona", BRAND).outcome()
        assertTrue(terms is DrarinoResult.Failure)
    }
}
