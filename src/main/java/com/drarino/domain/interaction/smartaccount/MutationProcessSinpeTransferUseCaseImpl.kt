/*
 * Runs a SINPE transfer by passing all sixteen values positionally to
 * SmartAccountRepository.mutationProcessSinpeTransfer and returning its Flow of
 * SinpeTransferResult unchanged.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.SinpeTransferResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.util.catalog.SmartSinpeTransferType
import com.drarino.domain.repository.SmartAccountRepository

import kotlinx.coroutines.flow.Flow

/**
 * Depends only on the injected repository and keeps no state of its own.
 */
class MutationProcessSinpeTransferUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : MutationProcessSinpeTransferUseCase {
    /**
     * This method computes nothing from the exchange rate. An amountToTransfer of 100.0 with an
     * exchangeRate of 540.5 reaches the repository as those same two numbers. The origin and
     * destination groups have identical types side by side, so swapping, say, ibanAccountOrigin
     * and ibanAccountDestination still compiles.
     */
    override suspend operator fun invoke(
        pkUser: Int,
        identification: String,
        originCustomerIdentification: String,
        ibanAccountOrigin: String,
        originCustomerName: String,
        idCurrencyOrigin: String,
        ibanAccountDestination: String,
        destinationCustomerIdentification: String,
        destinationCustomerName: String,
        idCurrencyDestination: String,
        reasonOfTransfer: String,
        transferType: SmartSinpeTransferType,
        amountToTransfer: Double,
        exchangeRate: Double,
        idBrand: Int,
        user: String
    ): Flow<DrarinoResult<SinpeTransferResult>> =
        smartAccountRepository.mutationProcessSinpeTransfer(
            pkUser, identification, originCustomerIdentification, ibanAccountOrigin, originCustomerName,
            idCurrencyOrigin, ibanAccountDestination, destinationCustomerIdentification,
            destinationCustomerName, idCurrencyDestination, reasonOfTransfer, transferType,
            amountToTransfer, exchangeRate, idBrand, user
        )
}
