package com.drarino.data.mapper.virtualcard

import com.drarino.data.networking.graphql.apollomodel.PayCreditVDMutation
import com.drarino.domain.model.virtualcard.PayCreditVisaDirect

/**
 * The payment's message and detail; the status, read by the repository, tells the outcome.
 */
fun PayCreditVDMutation.Data.mapToDomainModel(): PayCreditVisaDirect =
    PayCreditVisaDirect(message = payCreditVD.message, detail = payCreditVD.detail)
