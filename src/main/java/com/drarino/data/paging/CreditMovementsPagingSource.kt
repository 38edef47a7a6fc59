package com.drarino.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.apollographql.apollo3.exception.ApolloException
import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.GraphqlApi
import com.drarino.domain.model.credit.CreditMovement

/**
 * Loads a credit's movements page by page (pages numbered from 1) through getPromissoryNoteDetail,
 * flattening each page's titled groups into one list. Every page asks for pageSize records, so
 * Paging's larger first load size does not shift the page numbers; paging stops at an empty page
 * or once the pages cover totalRecords.
 */
class CreditMovementsPagingSource(
    private val api: GraphqlApi,
    private val idBrand: Int,
    private val idLoanClient: Int,
    private val pageSize: Int,
    private val option: String,
) : PagingSource<Int, CreditMovement>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CreditMovement> {
        val pageNumber = params.key ?: FIRST_PAGE
        val response = try {
            api.queryGetPromissoryNoteDetail(idBrand, idLoanClient, pageNumber, pageSize, option).execute()
        } catch (exception: ApolloException) {
            // Only ApolloException becomes LoadResult.Error; any other exception escapes load.
            return LoadResult.Error(exception)
        }
        val data = response.data
        if (response.hasErrors() || data == null) {
            // Errors in the reply, or no data, become an Error carrying the first error's message,
            // which is null when the reply has no errors list.
            return LoadResult.Error(IllegalStateException(response.errors?.firstOrNull()?.message))
        }
        val detail = data.mapToDomainModel()
        val movements = detail.values.orEmpty().flatMap { it.movements.orEmpty() }
        val totalRecords = detail.totalRecords
        // With pageSize 20 and totalRecords 45, page 3 covers 60 records and is the last. An empty
        // page ends paging even without totalRecords.
        val isLastPage = movements.isEmpty() || (totalRecords != null && pageNumber * pageSize >= totalRecords)
        return LoadResult.Page(
            data = movements,
            prevKey = if (pageNumber == FIRST_PAGE) null else pageNumber - 1,
            nextKey = if (isLastPage) null else pageNumber + 1,
        )
    }

    /**
     * Reloads from the page around the last position the list showed.
     */
    override fun getRefreshKey(state: PagingState<Int, CreditMovement>): Int? =
        state.anchorPosition?.let { position ->
            val page = state.closestPageToPosition(position)
            // prevKey + 1 or nextKey - 1 is that page's own number. With neither key the result is
            // null, and the reload starts at FIRST_PAGE.
            page?.prevKey?.plus(1) ?: page?.nextKey?.minus(1)
        }

    private companion object {
        const val FIRST_PAGE = 1
    }
}
