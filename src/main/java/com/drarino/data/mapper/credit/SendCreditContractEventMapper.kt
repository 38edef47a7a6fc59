package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.SendCreditContractEventMutation
import com.drarino.domain.model.credit.CreditContractEvent

/**
 * The event echoed by the server, parsed like the subscription's: a non-numeric idPrint throws
 * NumberFormatException.
 */
private fun SendCreditContractEventMutation.SendCreditContractEvent.mapToDomainModel() = CreditContractEvent(
    idPrint = idPrint.toLong(),
    idBrand = idBrand,
    link = link,
    statusEvicertia = statusEvicertia,
    statusIxsafen = statusIxsafen,
    active = active,
    currentStep = currentStep
)

/**
 * A NumberFormatException from a non-numeric idPrint reaches the caller, because nothing here
 * catches it.
 */
fun SendCreditContractEventMutation.Data.mapToDomainModel(): CreditContractEvent =
    sendCreditContractEvent.mapToDomainModel()
