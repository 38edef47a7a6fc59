package com.drarino.domain.interaction.home

import com.drarino.domain.model.security.MiniCards
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * The tip and offer cards of the home screen.
 */
interface QueryMiniCardsUseCase {
    /**
     * Each flag marks one product of the user. userEmail may be null.
     */
    suspend operator fun invoke(credit: Boolean, virtualCard: Boolean, bankAccount: Boolean, cryptoCard: Boolean, userEmail: String?, idBrand: Int): Flow<DrarinoResult<MiniCards>>
}
