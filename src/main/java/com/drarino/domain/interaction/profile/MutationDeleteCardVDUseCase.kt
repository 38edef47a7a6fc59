/*
 * Declares removal of a saved card identified by idCard, with request and transaction codes.
 */
package com.drarino.domain.interaction.profile

import com.drarino.domain.model.virtualcard.DeleteCardVD
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationDeleteCardVDUseCase {
    /**
     * The result's data type is nullable, so a success may carry no DeleteCardVD.
     */
    suspend operator fun invoke(
        requestCode: String,
        transactionCode: String,
        idBrand: Int,
        idCard: Long
    ): Flow<DrarinoResult<DeleteCardVD?>>
}
