package com.drarino.domain.interaction.home

import com.drarino.domain.model.accountsmart.SinpeAccountResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository
import kotlinx.coroutines.flow.Flow

/**
 * Lists every SINPE account of the user (Costa Rica, no account filter); the session id, company
 * number and gToken are not part of the backend's query.
 */
class QueryProductSinpeAccountsUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : QueryProductSinpeAccountsUseCase {
    /**
     * The values after identification are fixed here: "CR", 0L, an empty string and two nulls.
     * They follow querySinpeAccount's parameter order and must move if that order changes.
     */
    override suspend fun invoke(
        email: String,
        idBrand: Int,
        identification: String,
        sessionId: String,
        companyIdNumber: Long,
        gToken: String,
    ): Flow<DrarinoResult<SinpeAccountResult>> =
        smartAccountRepository.querySinpeAccount(email, idBrand, identification, "CR", 0L, "", null, null)
}
