/*
 * Converts the GetPromissoryNoteDetailQuery result into a PromissoryNoteDetail in three nested
 * steps. The paging wrapper (totalRecords, pageNumber, pageSize) holds values. Each value holds a
 * title and its transactions, which become CreditMovement items. Each step calls the private
 * mapper for the level below.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.GetPromissoryNoteDetailQuery
import com.drarino.domain.model.credit.CreditMovement
import com.drarino.domain.model.credit.CreditMovementsResult
import com.drarino.domain.model.credit.PromissoryNoteDetail

/**
 * Copies the transaction fields one to one. Only the labelled application date is kept, not a raw
 * date.
 */
private fun GetPromissoryNoteDetailQuery.Values_Transaction.mapToDomainModel(): CreditMovement =
    CreditMovement(
        type = this.tipo,
        amount = this.monto,
        amountLabel = this.monto_Label,
        transactionType = this.tipo_Transaccion,
        applicationDate = this.fecha_Aplicacion_Label
    )

/**
 * values_Transactions is mapped with ?.map, so a group without transactions has null movements and
 * not an empty list.
 */
private fun GetPromissoryNoteDetailQuery.Value.mapToDomainModel(): CreditMovementsResult =
    CreditMovementsResult(
        title = this.title,
        movements = this.values_Transactions?.map { it.mapToDomainModel() }
    )

/**
 * The paging numbers are copied unchanged. values uses ?.map, so a null page body stays null.
 */
private fun GetPromissoryNoteDetailQuery.GetPromissoryNoteDetail.mapToDomainModel(): PromissoryNoteDetail =
    PromissoryNoteDetail(
        totalRecords = this.totalRecords,
        pageNumber = this.pageNumber,
        pageSize = this.pageSize,
        values = this.values?.map { it.mapToDomainModel() }
    )

fun GetPromissoryNoteDetailQuery.Data.mapToDomainModel(): PromissoryNoteDetail =
    getPromissoryNoteDetail.mapToDomainModel()
