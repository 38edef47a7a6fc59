/*
 * Fetches the link for signing the contract of idPrint by passing idPrint, idBrand, pkUser and
 * user to the credit repository in that order and returning its flow unchanged.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.LinkCreditContract
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class QueryGetLinkCreditContractUseCaseImpl(
    private val creditRepository: CreditRepository,
) : QueryGetLinkCreditContractUseCase {
    override suspend fun invoke(
        idPrint: Long,
        idBrand: Int,
        pkUser: Long,
        user: String,
    ): Flow<DrarinoResult<LinkCreditContract>> =
        creditRepository.queryGetLinkCreditContract(idPrint, idBrand, pkUser, user)
}
