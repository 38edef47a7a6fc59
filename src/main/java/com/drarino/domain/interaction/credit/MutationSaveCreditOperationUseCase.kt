package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.SaveCreditOperation
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** Saves the credit operation of a user request; its idPrint is the contract to sign. */
interface MutationSaveCreditOperationUseCase {
    /**
     * idUserRequest comes first here, unlike the offer use case; positional callers must keep this
     * order.
     */
    suspend operator fun invoke(
        idUserRequest: Long,
        pkUser: Long,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<SaveCreditOperation>>
}
