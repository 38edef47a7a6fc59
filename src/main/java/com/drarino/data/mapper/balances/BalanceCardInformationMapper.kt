/*
 * Turns the card-information part of a BalanceCardInformationQuery response into the domain
 * BalanceCardInformation. The public Data extension unwraps the optional field, and the private
 * mapper copies the nested card values.
 */
package com.drarino.data.mapper.balances

import com.drarino.data.networking.graphql.apollomodel.BalanceCardInformationQuery
import com.drarino.domain.model.balance.BalanceCardInformation
import com.drarino.domain.model.balance.BlockType
import com.drarino.domain.model.balance.CardInformation

/**
 * When cardInfo is missing, every CardInformation field is null, yet blockType is still built, as
 * BlockType(null, null).
 */
private fun BalanceCardInformationQuery.BalanceCardInformation.mapToDomainModel(): BalanceCardInformation{
    // The uppercase values follow the named information argument by position, so they depend on
    // the constructor's parameter order.
    return BalanceCardInformation(
        information = CardInformation(
            cardToken = this.cardInfo?.cardToken,
            cardNumber = this.cardInfo?.cardNumber,
            expDate = this.cardInfo?.expDate,
            holderName = this.cardInfo?.holderName,
            status = this.cardInfo?.status,
            blockType = BlockType(
                this.cardInfo?.blockType?.code,
                this.cardInfo?.blockType?.msg
            ),
            cvalidation = this.cardInfo?.cvalidation,
            type = this.cardInfo?.type
        ),
        SALDO_FLOTANTE,
        PERMITE_DESBLOQUEO,
        COMISION_DESEMBOLSO,
        TASA_INTERES,
        PLAZO,
        NOMBRE_COMPLETO,
        REMISION,
        ESTADO
    )
}

fun BalanceCardInformationQuery.Data.mapToDomainModel():BalanceCardInformation?{
    return this.balanceCardInformation?.mapToDomainModel()
}
