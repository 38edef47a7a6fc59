package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.ActivatedClientAutomaticDebitMutation
import com.drarino.data.networking.graphql.apollomodel.DeactivatedCardAutomaticDebitMutation
import com.drarino.data.networking.graphql.apollomodel.DeactivatedClientAutomaticDebitMutation
import com.drarino.domain.model.credit.AutomaticDebit

/**
 * Only the applied flag is kept; the status that picks Success or Message is read by the closures.
 */
fun ActivatedClientAutomaticDebitMutation.Data.mapToDomainModel(): AutomaticDebit =
    AutomaticDebit(isUpdated = activatedClientAutomaticDebit.isUpdated)

/**
 * The card deactivation maps the same way, so the domain cannot tell which mutation produced the
 * result.
 */
fun DeactivatedCardAutomaticDebitMutation.Data.mapToDomainModel(): AutomaticDebit =
    AutomaticDebit(isUpdated = deactivatedCardAutomaticDebit.isUpdated)

/**
 * The client deactivation is also reduced to the isUpdated flag alone.
 */
fun DeactivatedClientAutomaticDebitMutation.Data.mapToDomainModel(): AutomaticDebit =
    AutomaticDebit(isUpdated = deactivatedClientAutomaticDebit.isUpdated)
