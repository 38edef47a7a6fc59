/*
 * Turns the ampliation bank reply into BanksAmpliationList, keeping only each bank's id.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.BanksAmpliationQuery
import com.drarino.domain.model.credit.BankAmpliation
import com.drarino.domain.model.credit.BanksAmpliationList

/**
 * Called once per bank by the public mapper below, in reply order.
 */
private fun BanksAmpliationQuery.BanksAmpliation.mapToDomainModel(): BankAmpliation =
    BankAmpliation(id = id)

/**
 * A missing bank list stays null.
 */
fun BanksAmpliationQuery.Data.mapToDomainModel(): BanksAmpliationList =
    BanksAmpliationList(banksAmpliationList = banksAmpliation?.map { it.mapToDomainModel() })
