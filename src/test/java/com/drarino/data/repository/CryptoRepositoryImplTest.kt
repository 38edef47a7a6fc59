/*
 * Sends the same crypto transfer through CryptoRepositoryImpl twice, changing only the
 * identification. It checks the transaction number on success and the status on refusal.
 */
package com.drarino.data.repository

import com.drarino.domain.model.crypto.SendCryptoToAddressData
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Test

class CryptoRepositoryImplTest : BackendTest() {

    private val repository by lazy { CryptoRepositoryImpl(api) }

    private fun send(identification: String) = runBlocking {
        repository.sendCryptoToAddress(
            PK_USER, identification, "0xa1b2c3", "fee-1", "BTC", "BTCUSD", "BTC", 0.01, 0.0001, 0.0, 0.0, BRAND, USER,
        ).outcome()
    }

    @Test
    fun `a transfer from the client's own account is registered and another's comes back as a message`() {
        // The cast also asserts the variant. result is nullable, so a null result makes the
        // comparison fail against null.
        val sent = send(IDENTIFICATION) as DrarinoResult.Success<SendCryptoToAddressData>
        assertEquals("TX-5501", sent.data.transferOrder.result?.sysdeTransactionNumber)

        // The refusal is a Message carrying the same data type, so its status is read from
        // message.transferOrder.
        val refused = send("900000000") as DrarinoResult.Message<SendCryptoToAddressData>
        assertEquals(3, refused.message.transferOrder.status)
    }
}
