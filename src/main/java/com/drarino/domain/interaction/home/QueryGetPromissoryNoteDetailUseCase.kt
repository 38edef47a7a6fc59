/*
 * Declares a query for one page of a credit's promissory note detail, wrapped in a DrarinoResult
 * flow.
 */
package com.drarino.domain.interaction.home

import com.drarino.domain.model.credit.PromissoryNoteDetail
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * One page of the credit's movements.
 */
interface QueryGetPromissoryNoteDetailUseCase {
    /**
     * pageNumber and pageSize select the page, and option is passed on as a string.
     */
    suspend operator fun invoke(idBrand: Int, idLoanClient: Int, pageNumber: Int, pageSize: Int, option: String): Flow<DrarinoResult<PromissoryNoteDetail>>
}
