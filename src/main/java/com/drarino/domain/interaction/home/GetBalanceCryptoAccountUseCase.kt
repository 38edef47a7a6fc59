package com.drarino.domain.interaction.home

import com.drarino.domain.model.balance.BalanceCryptoAccount
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * The crypto balances of the user; operationType is the crypto account status.
 */
interface GetBalanceCryptoAccountUseCase {
    /**
     * operationType is an Int here, but it reaches the repository as its decimal String.
     */
    suspend operator fun invoke(user: String, idBrand: Int, identification: String, operationType: Int): Flow<DrarinoResult<BalanceCryptoAccount>>
}
