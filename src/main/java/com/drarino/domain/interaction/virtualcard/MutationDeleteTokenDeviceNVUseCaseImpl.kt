/*
 * Removes a device token by forwarding the six arguments to
 * DrarinoVisaRepository.mutationDeleteTokenDeviceNVMutation and returning its flow.
 */
package com.drarino.domain.interaction.virtualcard

import com.drarino.domain.model.mmvisa.CardIssuanceNV
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.DrarinoVisaRepository

import kotlinx.coroutines.flow.Flow

class MutationDeleteTokenDeviceNVUseCaseImpl(val repository: DrarinoVisaRepository) : MutationDeleteTokenDeviceNVUseCase {
    /**
     * identification, user and idDevice are all Strings, and idBrand, idClient and idLoanClient
     * are all Ints, so the argument order is not checked by the compiler.
     */
    override suspend fun invoke(
        identification: String,
        user: String,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
        idDevice: String,
    ): Flow<DrarinoResult<CardIssuanceNV>> =
        repository.mutationDeleteTokenDeviceNVMutation(identification, user, idBrand, idClient, idLoanClient, idDevice)
}
