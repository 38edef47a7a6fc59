/*
 * Maps a price quote and commission query result into domain data: the Data mapper wraps what the
 * public quote mapper builds, which renames fields and parses numeric fields into doubles.
 */
package com.drarino.data.mapper.crypto

import com.drarino.data.networking.graphql.apollomodel.GetPricesQuoteAndCommissionQuery
import com.drarino.domain.model.crypto.PricesQuoteAndCommissionData
import com.drarino.domain.model.crypto.PricesQuoteAndCommissions

fun GetPricesQuoteAndCommissionQuery.Data.mapToDomainModel(): PricesQuoteAndCommissionData =
    PricesQuoteAndCommissionData(this.pricesQuote.mapToDomainModel())

fun GetPricesQuoteAndCommissionQuery.PricesQuote.mapToDomainModel() =
    PricesQuoteAndCommissions(
        comissionAmount = this.fee,
        internalFee = this.internal_fee.toString().toDouble(),
        taxAmount = this.taxAmount.toString().toDouble(),
        totalFee = this.totalFee.toString().toDouble(),
        quoteId = this.quote_id,
        side = this.side,
        price = this.price.toString().toDouble(),
        createdAt = this.created_at,
        expiresAt = this.expires_at,
        quoteAmount = this.quote_amount.toString().toDouble(),
        baseAmount = this.base_amount.toString().toDouble(),
        isHQR = this.isHQR ?: false,
    )
