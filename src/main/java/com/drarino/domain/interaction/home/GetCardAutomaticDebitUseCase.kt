/*
 * Declares the contract for listing the cards charged by automatic debit, returned as a list
 * inside a DrarinoResult.
 */
package com.drarino.domain.interaction.home

import com.drarino.domain.model.virtualcard.CardVisaDirect
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * The cards the automatic debit charges.
 */
interface GetCardAutomaticDebitUseCase {
    /**
     * idClient and idLoanClient are Long here but Int in GetClientAutomaticDebitUseCase.
     */
    suspend operator fun invoke(user: String, identification: String, idBrand: Int, idClient: Long, idLoanClient: Long): Flow<DrarinoResult<List<CardVisaDirect>>>
}
