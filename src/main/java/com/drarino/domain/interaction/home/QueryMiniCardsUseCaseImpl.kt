/*
 * Delegates the home mini cards query to the security repository, passing the four product flags,
 * the nullable email and the brand unchanged.
 */
package com.drarino.domain.interaction.home

import com.drarino.domain.model.security.MiniCards
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

class QueryMiniCardsUseCaseImpl(
    private val repository: SecurityRepository
) : QueryMiniCardsUseCase {
    /**
     * The four flags are all Boolean, so their order must match the repository's parameters or the
     * wrong products are flagged.
     */
    override suspend operator fun invoke(credit: Boolean, virtualCard: Boolean, bankAccount: Boolean, cryptoCard: Boolean, userEmail: String?, idBrand: Int): Flow<DrarinoResult<MiniCards>> =
        repository.queryHomeMiniCards(credit, virtualCard, bankAccount, cryptoCard, userEmail, idBrand)
}
