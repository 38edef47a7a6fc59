/*
 * Checks SecurityRepositoryImpl's PIN validation and user lookup. A right PIN succeeds and a wrong
 * one is a Message with its status and text. A known email returns the user's pkUser, and an
 * unknown one still succeeds but is flagged as a new user.
 */
package com.drarino.data.repository

import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.security.ValidatePin
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SecurityRepositoryImplTest : BackendTest() {

    private val repository by lazy { SecurityRepositoryImpl(api) }

    /**
     * PK_USER is sent as its decimal string "100", the same value the lookup test expects back as
     * pkUser.
     */
    private fun validatePin(pin: String) = runBlocking {
        repository.queryValidatePin(BRAND, 1, PK_USER.toString(), pin, null, null).outcome()
    }

    @Test
    fun `the user's PIN is accepted and a wrong one comes back as a message with its status`() {
        val accepted = validatePin("4821")
        assertTrue(accepted is DrarinoResult.Success)

        // The cast fails the test if a wrong PIN comes back as Success or Failure.
        val refused = validatePin("0000") as DrarinoResult.Message<ValidatePin>
        assertEquals(5, refused.message.messageError.status)
        assertEquals("PIN incorrecto", refused.message.messageError.message)
    }

    @Test
    fun `a registered email finds the user and an unknown one is a new user`() = runBlocking {
        val found = repository.queryValidateUserExists(EMAIL, "device-1").outcome() as DrarinoResult.Success<UserData?>
        assertEquals("100", found.data?.pkUser)

        // A missing user is not an error: the result stays Success and isNewUser marks it. If data
        // were null, comparing true with null would fail.
        val unknown = repository.queryValidateUserExists("nadie@correo.test", "device-1").outcome()
        assertEquals(true, (unknown as DrarinoResult.Success<UserData?>).data?.isNewUser)
    }
}
