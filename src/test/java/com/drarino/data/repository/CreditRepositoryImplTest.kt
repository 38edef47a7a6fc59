/*
 * Activates automatic debit through CreditRepositoryImpl for two account ids and checks which
 * DrarinoResult variant each one ends in.
 */
package com.drarino.data.repository

import com.drarino.domain.model.credit.AutomaticDebit
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertTrue
import org.junit.Test

class CreditRepositoryImplTest : BackendTest() {

    private val repository by lazy { CreditRepositoryImpl(api) }

    private fun activate(idAccount: Long) = runBlocking {
        repository.mutationActivateClientAutomaticDebit(USER, BRAND, 7L, 70L, "ACCOUNT", idAccount, 1).outcome()
    }

    @Test
    fun `automatic debit is activated from the client's account and another account is a message`() {
        // Generic arguments are erased at runtime, so these checks test only the variant, not
        // AutomaticDebit.
        assertTrue(activate(300125L) is DrarinoResult.Success<AutomaticDebit>)
        assertTrue(activate(999999L) is DrarinoResult.Message<AutomaticDebit>)
    }
}
