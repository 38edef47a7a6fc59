/*
 * Fetches crypto balances from CryptoRepository.getBalanceCryptoAccount, converting the numeric
 * status into the String the repository takes.
 */
package com.drarino.domain.interaction.home

import com.drarino.domain.model.balance.BalanceCryptoAccount
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CryptoRepository

import kotlinx.coroutines.flow.Flow

class GetBalanceCryptoAccountUseCaseImpl(
    private val repository: CryptoRepository
) : GetBalanceCryptoAccountUseCase {
    /**
     * toString gives the decimal form, so 3 becomes "3" and -1 becomes "-1".
     */
    override suspend operator fun invoke(user: String, idBrand: Int, identification: String, operationType: Int): Flow<DrarinoResult<BalanceCryptoAccount>> =
        repository.getBalanceCryptoAccount(user, idBrand, identification, operationType.toString())
}
