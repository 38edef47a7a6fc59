package com.drarino.data.mapper.credit

import com.apollographql.apollo3.api.Optional
import com.drarino.data.networking.graphql.apollomodel.type.ProccessPaymentListDestinyAccountInput
import com.drarino.domain.model.credit.DestinyAccount

/**
 * A null amount is sent as an explicit null.
 */
fun DestinyAccount.mapToApolloModel(): ProccessPaymentListDestinyAccountInput =
    ProccessPaymentListDestinyAccountInput(
        accountId = accountId,
        accountType = accountType,
        amount = Optional.Present(amount)
    )
