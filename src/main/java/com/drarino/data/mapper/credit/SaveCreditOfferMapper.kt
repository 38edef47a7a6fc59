/*
 * Maps the save-credit-offer reply into SaveCreditOffer, passing each product through the helper
 * below; a null entry in the product list stays null in place.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.SaveCreditOfferMutation
import com.drarino.domain.model.credit.CreditOfferProduct
import com.drarino.domain.model.credit.SaveCreditOffer

/**
 * Only maximumDisbursementLabel reaches the domain product; other product data is dropped.
 */
private fun SaveCreditOfferMutation.Product.mapToDomainModel(): CreditOfferProduct =
    CreditOfferProduct(maximumDisbursementLabel = maximumDisbursementLabel)

/**
 * A missing rejectedBlaze counts as not rejected; null products stay null.
 */
fun SaveCreditOfferMutation.Data.mapToDomainModel(): SaveCreditOffer =
    SaveCreditOffer(
        rejectedBlaze = saveCreditOffer.rejectedBlaze ?: false,
        products = saveCreditOffer.products?.map { it?.mapToDomainModel() }
    )
