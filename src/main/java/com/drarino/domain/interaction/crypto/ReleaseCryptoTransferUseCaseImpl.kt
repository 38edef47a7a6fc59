/*
 * Releases a transfer by forwarding to CryptoRepository.releaseCryptoTransfer and returning that
 * flow; this layer adds no confirmation or retry.
 */
package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.crypto.ReleaseTransactionResponse
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CryptoRepository

import kotlinx.coroutines.flow.Flow

class ReleaseCryptoTransferUseCaseImpl(
    private val cryptoRepository: CryptoRepository
) : ReleaseCryptoTransferUseCase {
    /**
     * identification and idTransaction are both Strings passed in position, so their order here
     * must match the repository's.
     */
    override suspend operator fun invoke(
        user: String,
        idBrand: Int,
        identification: String,
        idTransaction: String,
    ): Flow<DrarinoResult<ReleaseTransactionResponse>> = cryptoRepository.releaseCryptoTransfer(user, idBrand, identification, idTransaction)
}
