package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.GetFloatingMovementsNVQuery
import com.drarino.domain.model.credit.FloatingMovement

/**
 * FloatingMovement carries no fields yet, so only the number of movements survives the mapping.
 */
fun GetFloatingMovementsNVQuery.Data.mapToDomainModel(): List<FloatingMovement> =
    getFloatingMovementsNV.map { FloatingMovement() }
