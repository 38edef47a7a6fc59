package com.drarino.data.mapper.virtualcard

import com.drarino.data.networking.graphql.apollomodel.CardBlockingMutation
import com.drarino.domain.model.virtualcard.CardBlocking

/** The card blocking answer carries nothing the app keeps beyond its status. */
fun CardBlockingMutation.Data.mapToDomainModel(): CardBlocking = CardBlocking()
