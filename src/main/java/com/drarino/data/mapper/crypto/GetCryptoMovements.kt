/*
 * Converts the movements query into GetCryptoCurrencyMovements and pushes defaults down each level
 * so that no mapped field is null. Data maps its movement node, and that node maps each item and
 * the total count. Null items and null fields are replaced with empty strings, false or zero
 * rather than dropped.
 */
package com.drarino.data.mapper.crypto

import com.drarino.data.networking.graphql.apollomodel.GetCryptoMovementsQuery
import com.drarino.domain.model.crypto.CryptoCurrencyMovement
import com.drarino.domain.model.crypto.CryptoCurrencyMovements
import com.drarino.domain.model.crypto.GetCryptoCurrencyMovements

fun GetCryptoMovementsQuery.Data.mapToDomainModel(): GetCryptoCurrencyMovements {

    return GetCryptoCurrencyMovements(
        cryptoCurrencyMovements = this.cryptoCurrencyMovement.mapToDomainModel()
    )

}

/**
 * A null item list gives an empty list, and a missing total_count gives 0. A null entry keeps its
 * position as a default movement, so the list length matches the response, while totalResults
 * comes from total_count and can differ from it.
 */
private fun GetCryptoMovementsQuery.CryptoCurrencyMovement.mapToDomainModel() : CryptoCurrencyMovements {
    return CryptoCurrencyMovements(
        cryptoCurrencyMovements = this.items?.map { item ->
            // Null entries become an all-default movement
            item?.mapToDomainModel() ?: CryptoCurrencyMovement()
        } ?: listOf(),
        totalResults = this.total_count ?: 0
    )
}

private fun GetCryptoMovementsQuery.Item.mapToDomainModel() : CryptoCurrencyMovement {
    return CryptoCurrencyMovement(
        abbreviationCurrency = this.abbreviationCurrency ?: "",
        amountFilled = this.amount_filled ?: "",
        baseAmount = this.base_amount ?: "",
        createdAt = this.created_at.toString(),
        dateCreated = this.dateCreated ?: "",
        decriptionMovement = this.decriptionMovement ?: "",
        flagIsHeld = this.held ?: false,
        id = this.id ?: "",
        market = this.market ?: "",
        modifiedAt = this.modified_at.toString(),
        monthLimitExceeded = this.month_limit_exceeded ?: false,
        price = this.price ?: "",
        profileId = this.profile_id ?: "",
        quoteAmount = this.quote_amount ?: "",
        side = this.side ?: "",
        type = this.type ?: "",
        volumeWeightAverage = this.volume_weighted_average_price ?: ""
    )
}
