/*
 * Declares the saving of a smart account for a customer's identification, tied to a request id
 * passed as globalRequest, and answers with a SaveSmartAccount.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.SaveSmartAccount
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationSaveSmartAccountUseCase {

    suspend operator fun invoke(
        user: String,
        idBrand: Int,
        identification: String,
        globalRequest: Long
    ): Flow<DrarinoResult<SaveSmartAccount>>
}
