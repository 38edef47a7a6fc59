/*
 * Exercises SmartAccountRepositoryImpl in two ways. It sends a SINPE transfer whose applied and
 * refused cases differ only in the origin IBAN, and it collects the contract-event subscription to
 * its end.
 */
package com.drarino.data.repository

import com.drarino.domain.model.accountsmart.SinpeTransferResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.util.catalog.SmartSinpeTransferType

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Test

class SmartAccountRepositoryImplTest : BackendTest() {

    private val repository by lazy { SmartAccountRepositoryImpl(api) }

    private fun transfer(ibanOrigin: String) = runBlocking {
        // The transfer type is the enum's first entry, so reordering SmartSinpeTransferType
        // changes what gets sent.
        repository.mutationProcessSinpeTransfer(
            PK_USER, IDENTIFICATION, IDENTIFICATION, ibanOrigin, "Ana Mora", "1", "CR05015202001026284066",
            "203330444", "Luis Rojas", "1", "Alquiler", SmartSinpeTransferType.entries.first(), 50000.0, 1.0, BRAND, USER,
        ).outcome()
    }

    @Test
    fun `a SINPE transfer from the client's IBAN is applied and from another is a message`() {
        val applied = transfer("CR21015201001012345678") as DrarinoResult.Success<SinpeTransferResult>
        assertEquals("SNP-20261201-0042", applied.data.referenceNumber)

        val refused = transfer("CR99015201001099999999") as DrarinoResult.Message<SinpeTransferResult>
        // messageError is nullable, so a missing error compares 1 with null and fails.
        assertEquals(1, refused.message.messageError?.status)
    }

    @Test
    fun `the contract events of a request arrive over the subscription one by one`() = runBlocking {
        // toList waits until the subscription completes. Every element is cast to Success, so a
        // Loading or Failure element would fail the test; the account flag must read false, then
        // true.
        val events = repository.subscriptionAccountContractEvent(BRAND, 5501L).toList()
        assertEquals(listOf(false, true), events.map { (it as DrarinoResult.Success).data?.account })
    }
}
