/*
 * Turns the data of the contract-link GraphQL query into a LinkCreditContract, copying its three
 * fields unchanged; only the Data-level function is visible outside this file.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.GetLinkCreditContractQuery
import com.drarino.domain.model.credit.LinkCreditContract

private fun GetLinkCreditContractQuery.GetLinkCreditContract.mapToDomainModel(): LinkCreditContract {
    return LinkCreditContract(
        linkAvailable = linkAvailable,
        link = link,
        statusEvicertia = statusEvicertia
    )
}


fun GetLinkCreditContractQuery.Data.mapToDomainModel(): LinkCreditContract {
    return getLinkCreditContract.mapToDomainModel()
}
