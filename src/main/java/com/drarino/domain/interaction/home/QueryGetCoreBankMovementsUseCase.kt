/*
 * Declares the contract for one page of movements, chosen by pageNumber and pageSize.
 */
package com.drarino.domain.interaction.home

import com.drarino.domain.model.accountsmart.SmartMovementsResult
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * One page of a smart account's movements.
 */
interface QueryGetCoreBankMovementsUseCase {
    /**
     * monthDate may be null; the other arguments may not.
     */
    suspend operator fun invoke(user: String, idBrand: Int, identificationNumber: String, accountToken: Long, pageNumber: Int, pageSize: Int, monthDate: String?): Flow<DrarinoResult<SmartMovementsResult>>
}
