/*
 * Maps the mini cards query into MiniCards, with one MiniCardsItem per response entry in order,
 * translating prioridad, tipo, imagenUrl, deeplink and flujo.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.ListMiniCardsQuery
import com.drarino.domain.model.security.MiniCards
import com.drarino.domain.model.security.MiniCardsItem

fun ListMiniCardsQuery.Data.mapToDomainModel(): MiniCards {
    // A null image URL, deep link or flow becomes an empty string, so every item has non-null
    // strings; priority and type pass through unchanged.
    val items = this.minicards.map { minicard ->
        MiniCardsItem(
            priority = minicard.prioridad,
            type = minicard.tipo,
            imageUrl = minicard.imagenUrl ?: "",
            deepLink = minicard.deeplink ?: "",
            flow = minicard.flujo ?: ""
        )
    }

    return MiniCards(
        miniCards = items
    )
}
