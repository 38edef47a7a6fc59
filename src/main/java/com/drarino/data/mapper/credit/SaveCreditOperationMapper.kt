package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.SaveCreditOperationMutation
import com.drarino.domain.model.credit.SaveCreditOperation

/**
 * The print id arrives as text; a missing or non-numeric one gives 0, meaning no contract to sign.
 */
fun SaveCreditOperationMutation.Data.mapToDomainModel(): SaveCreditOperation =
    SaveCreditOperation(idPrint = saveCreditOperation.idPrint?.toLongOrNull() ?: 0L)
