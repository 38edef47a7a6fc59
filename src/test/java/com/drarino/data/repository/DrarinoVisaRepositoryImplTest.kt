/*
 * Requests a card issuance through DrarinoVisaRepositoryImpl. The client's identification gets rc
 * 0, while another identification ends as a Failure with HTTP 403.
 */
package com.drarino.data.repository

import com.drarino.domain.model.mmvisa.CardIssuanceNV
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Test

class DrarinoVisaRepositoryImplTest : BackendTest() {

    private val repository by lazy { DrarinoVisaRepositoryImpl(api) }

    private fun issue(identification: String) = runBlocking {
        repository.queryCardIssuanceNV(7L, "VIRTUAL", identification, 70, USER, BRAND).outcome()
    }

    @Test
    fun `the card is issued for the client and another identification fails with the backend's code`() {
        val issued = issue(IDENTIFICATION) as DrarinoResult.Success<CardIssuanceNV>
        assertEquals(0, issued.data.rc)

        // This refusal is a Failure whose httpError holds the code, not a Message.
        val refused = issue("900000000") as DrarinoResult.Failure
        assertEquals(403, refused.httpError.errorCode)
    }
}
