/*
 * Runs BalanceRepositoryImpl.queryBalance against the backend BackendTest starts. It checks the
 * client's single account and the 403 failure returned for another user.
 */
package com.drarino.data.repository

import com.drarino.domain.model.balance.Balance
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Test

class BalanceRepositoryImplTest : BackendTest() {

    private val repository by lazy { BalanceRepositoryImpl(api) }

    /**
     * outcome() skips Loading and returns the first settled result.
     */
    private fun balance(user: String, identification: String, idLoanClient: Int) = runBlocking {
        repository.queryBalance(user, identification, BRAND, 7, idLoanClient, 1, 1, 1, 1).outcome()
    }

    @Test
    fun `the balance holds the user's accounts and an expired session fails with 403`() {
        val balance = balance(USER, IDENTIFICATION, 70) as DrarinoResult.Success<Balance>
        // !! fails if account is null, and single() fails unless exactly one account came back.
        val account = balance.data.account!!.single()
        assertEquals(90017L, account.tokenNumber)
        assertEquals(125000.5, account.totalBalance, 0.0)

        val expired = balance("otra.persona", "900000000", 71) as DrarinoResult.Failure
        assertEquals(403, expired.httpError.errorCode)
    }
}
