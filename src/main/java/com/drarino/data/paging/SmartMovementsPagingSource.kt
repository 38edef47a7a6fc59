package com.drarino.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.apollographql.apollo3.exception.ApolloException
import com.drarino.data.mapper.smartaccount.mapToDomainModel
import com.drarino.data.networking.GraphqlApi
import com.drarino.domain.model.accountsmart.SmartMovement

/**
 * The movements of one smart account, loaded page by page with queryGetCoreBankMovements. Pages
 * are numbered from 1 and always ask for [pageSize] movements, whatever load size Paging
 * requests, so that page numbers stay aligned. A next page exists while the answer's totalPages
 * says so or, when it does not tell, while a page comes back full.
 */
class SmartMovementsPagingSource(
    private val api: GraphqlApi,
    private val user: String,
    private val idBrand: Int,
    private val identificationNumber: String,
    private val accountToken: Long,
    private val pageSize: Int,
    private val monthDate: String?
) : PagingSource<Int, SmartMovement>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, SmartMovement> {
        val pageNumber = params.key ?: FIRST_PAGE
        return try {
            val response = api.queryGetCoreBankMovements(
                user = user,
                idBrand = idBrand,
                identificationNumber = identificationNumber,
                accountToken = accountToken,
                pageNumber = pageNumber,
                pageSize = pageSize,
                monthDate = monthDate
            ).execute()
            // A failure carries the server's own message, which the movements' screen shows.
            val data = response.data
            if (response.hasErrors() || data == null) {
                // With data missing and no errors list, this Error's message is null.
                return LoadResult.Error(IllegalStateException(response.errors?.firstOrNull()?.message))
            }
            val page = data.getCoreBankMovements
            // A null getCoreBankMovements reads as an empty page with no totalPages, which ends
            // paging.
            val movements = page?.movements.orEmpty().map { it.mapToDomainModel() }
            val totalPages = page?.totalPages
            // With totalPages 3, page 3 is the last. Without totalPages, a page of 20 with
            // pageSize 20 assumes more follow, while a page of 19 does not.
            val hasNext = if (totalPages != null) pageNumber < totalPages else movements.size >= pageSize
            // An empty page stops paging even when totalPages still promises more.
            LoadResult.Page(
                data = movements,
                prevKey = if (pageNumber == FIRST_PAGE) null else pageNumber - 1,
                nextKey = if (hasNext && movements.isNotEmpty()) pageNumber + 1 else null
            )
        } catch (exception: ApolloException) {
            // Only ApolloException becomes an Error; other exceptions escape load.
            LoadResult.Error(exception)
        }
    }

    /**
     * Reloads the page around the last position the list showed.
     */
    override fun getRefreshKey(state: PagingState<Int, SmartMovement>): Int? =
        state.anchorPosition?.let { position ->
            state.closestPageToPosition(position)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }

    private companion object {
        const val FIRST_PAGE = 1
    }
}
