/*
 * Turns the scheduled-payment GraphQL replies into domain models: the lookups used to build a
 * schedule, the list of existing schedules, and the outcomes of scheduling and disabling one. Each
 * function is independent and shares no state. List replies pass through orEmpty, so an absent
 * list yields an empty one, while the two mutation mappers carry a null payload through as null
 * fields.
 */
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
 * Scheduled payments: their catalogs, the list and the schedule and disable outcomes.
 */

fun GetScheduleCatalogQuery.Data.mapToDomainModel(): ScheduleCatalog =
    ScheduleCatalog(getScheduleCatalog.orEmpty().map { ScheduleCatalog.Item(it.code, it.description) })

/**
 * Same shape as the schedule catalog: a code and description per item, and an absent list gives a
 * PaymentRecurrence with no items.
 */
fun PaymentRecurrenceQuery.Data.mapToDomainModel(): PaymentRecurrence =
    PaymentRecurrence(paymentRecurrence.orEmpty().map { PaymentRecurrence.Item(it.code, it.description) })

/**
 * One entry per sending type, in server order; an absent list gives an empty one.
 */
fun SendingTypesQuery.Data.mapToDomainModel(): List<SendingTypesResult> =
    sendingTypes.orEmpty().map { SendingTypesResult(it.code, it.description) }

/**
 * An absent list yields a ScheduledPayments holding no payments rather than null.
 */
fun ScheduledPaymentsQuery.Data.mapToDomainModel(): ScheduledPayments =
    ScheduledPayments(scheduledPayments.orEmpty().map {
        // Arguments are positional, so their order must match the Payment constructor: correlative
        // number, nickname, destination account, amount, recurrence code, start date, end date.
        ScheduledPayments.Payment(
            it.correlativeNumber, it.nickname, it.destinationAccount, it.amount, it.recurrenceCode,
            it.startDate, it.endDate,
        )
    })

/**
 * Positional arguments again, in the order status, message, correlative number; a null payload
 * gives a result with all three null, indistinguishable from a payload whose fields are null.
 */
fun SmartProcessScheduledPaymentMutation.Data.mapToDomainModel(): ProcessScheduledPaymentResult =
    ProcessScheduledPaymentResult(
        smartProcessScheduledPayment?.status,
        smartProcessScheduledPayment?.message,
        smartProcessScheduledPayment?.correlativeNumber,
    )

/**
 * Like the scheduling outcome: a null payload leaves both status and message null.
 */
fun DisableScheduledPaymentMutation.Data.mapToDomainModel(): DisableScheduledPaymentResult =
    DisableScheduledPaymentResult(disableScheduledPayment?.status, disableScheduledPayment?.message)
