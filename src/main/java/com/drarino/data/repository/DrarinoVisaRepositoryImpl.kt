/*
 * Serves card issuance data from GraphQL: each method calls one GraphqlApi operation and passes
 * its result to the inherited fetchData with a lambda wrapping the mapped response in
 * DrarinoResult.Success.
 */
package com.drarino.data.repository

import com.drarino.data.base.BaseRepository
import com.drarino.data.mapper.mmvisa.mapToDomainModel
import com.drarino.data.networking.GraphqlApi
import com.drarino.domain.model.mmvisa.CardIssuanceNV
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.DrarinoVisaRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class DrarinoVisaRepositoryImpl @Inject constructor(
    private val graphqlApi: GraphqlApi,
) : BaseRepository(), DrarinoVisaRepository {
    /**
     * The API call is an argument, so it runs before fetchData receives it; named arguments keep
     * each value on its matching parameter.
     */
    override suspend fun queryCardIssuanceNV(
        idClient: Long,
        requestType: String,
        identification: String,
        idLoanClient: Int,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<CardIssuanceNV>> =
        fetchData(
            graphqlApi.queryCardIssuanceNV(
                idClient = idClient,
                requestType = requestType,
                identification = identification,
                idLoanClient = idLoanClient,
                user = user,
                idBrand = idBrand,
            )
        ) { response ->
            DrarinoResult.Success(response.mapToDomainModel())
        }

    /**
     * Arguments are positional, so their order must match mutationDeleteTokenDeviceNV; swapping
     * same-typed values such as identification, user and idDevice, or idBrand, idClient and
     * idLoanClient, would still compile.
     */
    override suspend fun mutationDeleteTokenDeviceNVMutation(
        identification: String,
        user: String,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
        idDevice: String,
    ): Flow<DrarinoResult<CardIssuanceNV>> = fetchData(
        graphqlApi.mutationDeleteTokenDeviceNV(
            identification,
            user,
            idBrand,
            idClient,
            idLoanClient,
            idDevice
        )
    ) { response ->
        DrarinoResult.Success(response.mapToDomainModel())
    }
}
