package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.CreditOfferEventSubscription
import com.drarino.data.networking.graphql.apollomodel.CreditOfferQuery
import com.drarino.domain.model.credit.CreditOffer
import com.drarino.domain.model.credit.CreditOfferEvent

/**
 * CreditOffer carries no fields yet, so the reply is only acknowledged.
 */
fun CreditOfferQuery.Data.mapToDomainModel(): CreditOffer = CreditOffer()

/**
 * CreditOfferEvent carries no fields yet: each event only signals that the offer changed.
 */
fun CreditOfferEventSubscription.Data.mapToDomainModel(): CreditOfferEvent = CreditOfferEvent()
