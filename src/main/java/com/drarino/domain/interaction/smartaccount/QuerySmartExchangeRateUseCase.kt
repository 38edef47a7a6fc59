/*
 * Contract for the smart exchange-rate lookup, taking nine inputs, among them the amount as a
 * Double and a flagApi switch; operator is a soft keyword and valid as a parameter name.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.ExchangeRateResultData
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface QuerySmartExchangeRateUseCase {

    suspend operator fun invoke(
        userName: String,
        operator: String,
        brandId: Int,
        abrev: String,
        source: String,
        destination: String,
        amount: Double,
        flagApi: Boolean,
        propertyEntity: String
    ): Flow<DrarinoResult<ExchangeRateResultData>>
}
