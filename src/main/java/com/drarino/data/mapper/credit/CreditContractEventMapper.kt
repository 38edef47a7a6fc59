/*
 * Maps a CreditContractEvent subscription payload to the domain CreditContractEvent. Every field
 * is copied as is except idPrint.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.CreditContractEventSubscription
import com.drarino.domain.model.credit.CreditContractEvent

/**
 * idPrint is printed to text and parsed as Long. If that text is not a whole number,
 * NumberFormatException is thrown and no event is built.
 */
private fun CreditContractEventSubscription.CreditContractEvent.mapToDomainModel() = CreditContractEvent(
    idPrint = idPrint.toString().toLong(),
    idBrand = idBrand,
    link = link,
    statusEvicertia = statusEvicertia,
    statusIxsafen = statusIxsafen,
    active = active,
    currentStep = currentStep
)

fun CreditContractEventSubscription.Data.mapToDomainModel(): CreditContractEvent =
    creditContractEvent.mapToDomainModel()
