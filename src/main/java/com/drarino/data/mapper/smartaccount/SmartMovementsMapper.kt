package com.drarino.data.mapper.smartaccount

import com.drarino.data.networking.graphql.apollomodel.GetCoreBankMovementsQuery
import com.drarino.domain.model.accountsmart.SmartMovement
import com.drarino.domain.model.accountsmart.SmartMovementsResult

/**
 * One movement of a page; the paging source maps its pages with this too.
 */
fun GetCoreBankMovementsQuery.Movement.mapToDomainModel(): SmartMovement =
    SmartMovement(
        id = idMovement,
        date = date,
        description = description,
        amount = amount,
        currency = currency,
        movementType = movementType,
        referenceNumber = referenceNumber,
        balance = balance,
    )

/**
 * The movements of the page asked for, in server order; accountToken is left for the caller to set.
 */
fun GetCoreBankMovementsQuery.Data.mapToDomainModel(): SmartMovementsResult =
    SmartMovementsResult(
        movements = getCoreBankMovements?.movements?.map { it.mapToDomainModel() },
    )
