package com.drarino.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.apollographql.apollo3.exception.ApolloException
import com.drarino.data.mapper.crypto.mapToDomainModel
import com.drarino.data.networking.GraphqlApi
import com.drarino.domain.model.crypto.CryptoCurrencyMovement

/**
 * The crypto movements between two dates, loaded page by page with queryGetCryptoMovements. Pages
 * are numbered from 0 and each asks for [pageSize] movements at offset page * pageSize; a next
 * page exists while fewer movements than the total were loaded.
 */
class CryptoMovementsPagingSource(
    private val api: GraphqlApi,
    private val user: String,
    private val idBrand: Int,
    private val identification: String,
    private val market: String,
    private val beginDate: String,
    private val endDate: String,
    private val pageSize: Int,
) : PagingSource<Int, CryptoCurrencyMovement>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CryptoCurrencyMovement> {
        val page = params.key ?: 0
        return try {
            // dataAssertNoErrors throws an ApolloException on GraphQL errors or missing data, so
            // those also end in LoadResult.Error. Page 2 with pageSize 20 asks from offset 40.
            val data = api.queryGetCryptoMovements(
                user, idBrand, identification, market, beginDate, endDate, pageSize, page * pageSize
            ).execute().dataAssertNoErrors.mapToDomainModel().cryptoCurrencyMovements
            val movements = data.cryptoCurrencyMovements
            // Page 2 of size 20 returning 15 movements gives 55 loaded. A next page is offered
            // only while that stays below totalResults and the page was not empty.
            val loaded = page * pageSize + movements.size
            LoadResult.Page(
                data = movements,
                prevKey = if (page == 0) null else page - 1,
                nextKey = if (movements.isNotEmpty() && loaded < data.totalResults) page + 1 else null
            )
        } catch (exception: ApolloException) {
            LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, CryptoCurrencyMovement>): Int? =
        state.anchorPosition?.let { position ->
            state.closestPageToPosition(position)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }
}
