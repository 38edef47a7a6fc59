/*
 * Declares the listing of a user's saved cards by user, brand and identification, with all cards
 * in one list per result.
 */
package com.drarino.domain.interaction.profile

import com.drarino.domain.model.virtualcard.CardVisaDirect
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * Each emitted result wraps the whole list.
 */
interface QueryListCardVDUseCase {
    suspend operator fun invoke(
        user: String,
        idBrand: Int,
        identification: String
    ): Flow<DrarinoResult<List<CardVisaDirect>>>
}
