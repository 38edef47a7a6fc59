/*
 * Checks the page keys SmartMovementsPagingSource produces against the backend BackendTest starts.
 * At two items per page, the served movements fill three pages.
 */
package com.drarino.data.paging

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult

import com.drarino.data.repository.BackendTest
import com.drarino.domain.model.accountsmart.SmartMovement

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SmartMovementsPagingSourceTest : BackendTest() {

    /**
     * Each call builds a new source and runs a Refresh load. The cast throws if load returns an
     * Error or Invalid result, which fails the test.
     */
    private fun load(key: Int?) = runBlocking {
        SmartMovementsPagingSource(api, USER, BRAND, IDENTIFICATION, 90017L, pageSize = 2, monthDate = null)
            .load(LoadParams.Refresh(key, 2, false)) as LoadResult.Page<Int, SmartMovement>
    }

    @Test
    fun `pages run from 1 to the last, each pointing at its neighbours`() {
        // A null key is read as page 1, so there is no prevKey and nextKey is 2.
        val first = load(null)
        assertEquals(listOf("Depósito de salario", "Supermercado"), first.data.map { it.description })
        assertNull(first.prevKey)
        assertEquals(2, first.nextKey)

        // Page 3 links back to 2 and has no next key, so paging stops there.
        val last = load(3)
        assertEquals(listOf("Intereses"), last.data.map { it.description })
        assertEquals(2, last.prevKey)
        assertNull(last.nextKey)
    }
}
