/*
 * Changes a smart account request's status through
 * SmartAccountRepository.mutationUpdateSmartAccountStatus, returning the repository flow with no
 * extra steps around the call.
 */
package com.drarino.domain.interaction.home

import com.drarino.domain.model.accountsmart.SmartAccountStatusResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository
import kotlinx.coroutines.flow.Flow

/** The new state is the origin code and the type of state the method code. */
class MutationAccountStatusUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : MutationAccountStatusUseCase {
    /**
     * The seven values keep the interface order; idRequestSysde and idRequestGlobal are both
     * Longs, and sPgsOrigen and httpMethod both Strings, so a swap in either pair compiles
     * silently.
     */
    override suspend fun invoke(
        userName: String,
        idBrand: Int,
        identification: String,
        sPgsOrigen: String,
        httpMethod: String,
        idRequestSysde: Long,
        idRequestGlobal: Long,
    ): Flow<DrarinoResult<SmartAccountStatusResult>> =
        smartAccountRepository.mutationUpdateSmartAccountStatus(
            userName, idBrand, identification, sPgsOrigen, httpMethod, idRequestSysde, idRequestGlobal
        )
}
