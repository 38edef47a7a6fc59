/*
 * Fulfils the promissory note query by forwarding brand, loan client, page number, page size and
 * option unchanged to the credit repository.
 */
package com.drarino.domain.interaction.home

import com.drarino.domain.model.credit.PromissoryNoteDetail
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository

import kotlinx.coroutines.flow.Flow

class QueryGetPromissoryNoteDetailUseCaseImpl(
    private val repository: CreditRepository
) : QueryGetPromissoryNoteDetailUseCase {
    /**
     * No paging is tracked here, so callers request each page by its number.
     */
    override suspend operator fun invoke(idBrand: Int, idLoanClient: Int, pageNumber: Int, pageSize: Int, option: String): Flow<DrarinoResult<PromissoryNoteDetail>> =
        repository.queryGetPromissoryNoteDetail(idBrand, idLoanClient, pageNumber, pageSize, option)
}
