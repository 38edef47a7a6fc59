/*
 * Declares the contract for releasing one transaction, named by the String idTransaction, for a
 * given user and brand.
 */
package com.drarino.domain.interaction.crypto

import com.drarino.domain.model.crypto.ReleaseTransactionResponse
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/** Releases a held crypto transfer. */
interface ReleaseCryptoTransferUseCase {
    suspend operator fun invoke(
        user: String,
        idBrand: Int,
        identification: String,
        idTransaction: String,
    ): Flow<DrarinoResult<ReleaseTransactionResponse>>
}
