/*
 * Declares two card operations, both suspend functions returning
 * Flow<DrarinoResult<CardIssuanceNV>>, so the issuance query and the device-token deletion share
 * one result type; idClient is a Long in the query but an Int in the deletion.
 */
package com.drarino.domain.repository

import com.drarino.domain.model.mmvisa.CardIssuanceNV
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface DrarinoVisaRepository {

    suspend fun queryCardIssuanceNV(
        idClient: Long,
        requestType: String,
        identification: String,
        idLoanClient: Int,
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<CardIssuanceNV>>

    suspend fun mutationDeleteTokenDeviceNVMutation(
        identification: String,
        user: String,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
        idDevice: String
    ): Flow<DrarinoResult<CardIssuanceNV>>

}
