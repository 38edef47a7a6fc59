package com.drarino.data.mapper.virtualcard

import com.drarino.data.networking.graphql.apollomodel.CardUnblockingMutation
import com.drarino.domain.model.virtualcard.CardUnblocking

/** The card unblocking answer carries nothing the app keeps beyond its status. */
fun CardUnblockingMutation.Data.mapToDomainModel(): CardUnblocking = CardUnblocking()
