package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.GetInfoDepositQuery
import com.drarino.domain.model.credit.GetInfoDeposit

/**
 * GetInfoDeposit carries no fields yet; the status that picks Success or Message is read by the
 * closure.
 */
fun GetInfoDepositQuery.Data.mapToDomainModel(): GetInfoDeposit = GetInfoDeposit()
