/*
 * Turns the query's list of signed terms and conditions into a TermsAndConditionsSigned. It wraps
 * one item per response entry, keeping response order.
 */
package com.drarino.data.mapper.profile

import com.drarino.data.networking.graphql.apollomodel.TermsAndConditionsSignedQuery
import com.drarino.domain.model.profile.TermsAndConditionsSigned
import com.drarino.domain.model.profile.TermsAndConditionsSignedItem

fun TermsAndConditionsSignedQuery.Data.mapToDomainModel(): TermsAndConditionsSigned {
    // fechaFirma is converted with toString(), so whatever scalar type the response uses becomes
    // its string form; an empty list yields an empty wrapper.
    val terms = this.termsConditionsSigned.map{item ->
        TermsAndConditionsSignedItem(
            tipo = item.tipo,
            fechaFirma = item.fechaFirma.toString(),
            version = item.version,
            html = item.html
        )
    }
    return TermsAndConditionsSigned(
        termsConditionsSigned = terms
    )
}
