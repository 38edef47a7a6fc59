/*
 * Verifies a virtual card's micro-deposit through VirtualCardRepositoryImpl, passing the amount as
 * text. The matching amount succeeds, and any other amount returns a Message with status 2.
 */
package com.drarino.data.repository

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.MicroDepositVD

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class VirtualCardRepositoryImplTest : BackendTest() {

    private val repository by lazy { VirtualCardRepositoryImpl(api) }

    private fun verify(amount: String) = runBlocking {
        repository.mutationMicroDepositVD(IDENTIFICATION, 31, amount, USER, BRAND).outcome()
    }

    @Test
    fun `the micro-deposit amount verifies the card and a wrong amount is a message`() {
        assertTrue(verify("1.37") is DrarinoResult.Success)

        // The cast also checks that the refusal is a Message rather than a Failure.
        val refused = verify("2.00") as DrarinoResult.Message<MicroDepositVD>
        assertEquals(2, refused.message.messageError?.status)
    }
}
