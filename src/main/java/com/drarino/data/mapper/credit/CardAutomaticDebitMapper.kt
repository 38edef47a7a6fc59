/*
 * Turns the automatic-debit card reply into CardVisaDirect items, one per card.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.GetCardAutomaticDebitQuery
import com.drarino.domain.model.virtualcard.CardVisaDirect

/**
 * Copies each card field as received; the masked number and expiry pass through unchanged, with no
 * formatting or validation.
 */
private fun GetCardAutomaticDebitQuery.GetCardAutomaticDebit.mapToDomainModel(): CardVisaDirect =
    CardVisaDirect(
        idCard = idCard,
        cardMaskedNumber = cardMaskedNumber,
        expirationMonth = expirationMonth,
        expirationYear = expirationYear,
        verified = verified,
        detail = detail
    )

/**
 * The cards that can be debited automatically, in server order.
 */
fun GetCardAutomaticDebitQuery.Data.mapToDomainModel(): List<CardVisaDirect> =
    getCardAutomaticDebit.map { it.mapToDomainModel() }
