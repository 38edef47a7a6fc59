/*
 * Answers the BanksAmpliation query by passing user and idBrand to the credit repository in the
 * same order and returning its flow unchanged.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.BanksAmpliationList
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class QueryBanksAmpliationUseCaseImpl(
    private val creditRepository: CreditRepository,
) : QueryBanksAmpliationUseCase {
    override suspend operator fun invoke(user: String, idBrand: Int): Flow<DrarinoResult<BanksAmpliationList>> =
        creditRepository.queryBanksAmpliation(user, idBrand)
}
