/*
 * Converts validate deposit address mutation data into a domain response wrapped in Success,
 * packaged as a suspend function value invoked with that data.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.crypto.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.ValidateDepositAddressMutation
import com.drarino.domain.model.crypto.ValidateDepositAddressResponse
import com.drarino.domain.model.util.DrarinoResult

internal class CryptoRepositoryImplValidateDepositAddressClosure2 :
    suspend (ValidateDepositAddressMutation.Data) -> DrarinoResult<ValidateDepositAddressResponse> {

    override suspend fun invoke(data: ValidateDepositAddressMutation.Data): DrarinoResult<ValidateDepositAddressResponse> {
        // No field is checked here, so this result is Success for every response the mapper
        // accepts.
        return DrarinoResult.Success(data.mapToDomainModel())
    }
}
