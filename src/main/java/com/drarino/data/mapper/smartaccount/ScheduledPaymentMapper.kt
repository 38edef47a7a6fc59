package com.drarino.data.mapper.smartaccount

import com.drarino.data.networking.graphql.apollomodel.DisableScheduledPaymentMutation
import com.drarino.data.networking.graphql.apollomodel.GetScheduleCatalogQuery
import com.drarino.data.networking.graphql.apollomodel.PaymentRecurrenceQuery
import com.drarino.data.networking.graphql.apollomodel.ScheduledPaymentsQuery
import com.drarino.data.networking.graphql.apollomodel.SendingTypesQuery
import com.drarino.data.networking.graphql.apollomodel.SmartProcessScheduledPaymentMutation
import com.drarino.domain.model.accountsmart.DisableScheduledPaymentResult
import com.drarino.domain.model.accountsmart.PaymentRecurrence
import com.drarino.domain.model.accountsmart.ProcessScheduledPaymentResult
import com.drarino.domain.model.accountsmart.ScheduleCatalog
import com.drarino.domain.model.accountsmart.ScheduledPayments
import com.drarino.domain.model.accountsmart.SendingTypesResult

/*
 * Scheduled payments: their catalogs, the list and the schedule and disable outcomes. These
 * domain models carry no fields yet, so only the shape of the answer is kept.
 */

fun GetScheduleCatalogQuery.Data.mapToDomainModel(): ScheduleCatalog = ScheduleCatalog()

fun PaymentRecurrenceQuery.Data.mapToDomainModel(): PaymentRecurrence = PaymentRecurrence()

/**
 * One entry per sending type, in server order; an absent list gives an empty one.
 */
fun SendingTypesQuery.Data.mapToDomainModel(): List<SendingTypesResult> =
    sendingTypes.orEmpty().map { SendingTypesResult() }

fun ScheduledPaymentsQuery.Data.mapToDomainModel(): ScheduledPayments = ScheduledPayments()

fun SmartProcessScheduledPaymentMutation.Data.mapToDomainModel(): ProcessScheduledPaymentResult =
    ProcessScheduledPaymentResult()

fun DisableScheduledPaymentMutation.Data.mapToDomainModel(): DisableScheduledPaymentResult =
    DisableScheduledPaymentResult()
