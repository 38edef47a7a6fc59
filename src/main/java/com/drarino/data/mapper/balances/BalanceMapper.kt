/*
 * Converts a BalanceQuery response into the domain Balance, with one private mapper per nested
 * response type. The public Data extension maps the credit list, the accounts under
 * balanceAccountSmart, the crypto account and the card information independently, and the crypto
 * account maps its own items. Numeric fields are turned into text with toString and then parsed,
 * so any value whose text is a number is accepted.
 */
package com.drarino.data.mapper.balances

import com.drarino.data.networking.graphql.apollomodel.BalanceQuery
import com.drarino.domain.model.balance.Account
import com.drarino.domain.model.balance.Balance
import com.drarino.domain.model.balance.BalanceCardInformation
import com.drarino.domain.model.balance.BalanceCredit
import com.drarino.domain.model.balance.BalanceCryptoAccount
import com.drarino.domain.model.balance.BalanceCryptoAccountItems
import com.drarino.domain.model.balance.BlockType
import com.drarino.domain.model.balance.CardInformation
import com.drarino.domain.model.balance.Summary

/**
 * A null resumen stays null rather than becoming an empty list, while pagare, limite_credito_label
 * and plazo fall back to an empty string.
 */
private fun BalanceQuery.BalanceCredit.mapToDomainModel():BalanceCredit{
    return BalanceCredit(
        resumen = this.resumen?.map {
            Summary(
                id_Moneda = it.id_Moneda,
                moneda = it.moneda,
                saldo_Actual = it.saldo_Actual.toString().toDouble(),
                saldo_Actual_Label = it.saldo_Actual_Label,
                saldo_Disponible = it.saldo_Disponible.toString().toDouble(),
                saldo_Disponible_Label = it.saldo_Disponible_Label,
                fec_Pago = it.fec_Pago.toString(),
                fecha_Pago_Label = it.fecha_Pago_Label,
                cuota_Mensual = it.cuota_Mensual.toString(),
                cuota_Mensual_Label = it.cuota_Mensual_Label,
                pago_Minimo = it.pago_Minimo.toString().toDouble(),
                pago_Minimo_Label = it.pago_Minimo_Label,
                pagos_Vencidos = it.pagos_Vencidos,
                dias_Vencidos = it.dias_Vencidos,
                cuenta_Iban = it.cuenta_Iban,
                saldo_Monto_Cancelar = it.saldo_Monto_Cancelar.toString(),
                dias_para_pago = it.dias_Vencidos,
                estado_Ampli =it.estado_Ampli,
                producto_Activo = it.producto_Activo,
                aplica_Ampli_Comercio = it.aplica_Ampli_Comercio,
                aplica_Crear_Tarjeta = it.aplica_Crear_Tarjeta
            )
        },
        limite_credito = this.limite_credito,
        pagare = this.pagare ?: "",
        limite_credito_label = this.limite_credito_label ?: "",
        plazo = this.plazo ?: "",
        aplica_Debito_Aut = this.aplica_Debito_Aut,
        debito_Aut_Activo = this.debito_Aut_Activo,
        expired_Debito_Aut_Card = this.expired_Debito_Aut_Card
    )
}

/**
 * totalBalance and gainedInterest are parsed strictly and throw on null or non-numeric input.
 * tokenNumber, idCurrencyAccount, customerId and rate use the OrNull parsers, so "12ab" yields
 * null instead of an error.
 */
private fun BalanceQuery.Account.mapToDomainModel():Account{
    return Account(
        totalBalance = this.totalBalance.toString().toDouble(),
        currencyCode = this.currencyCode,
        gainedInterest = this.gainedInterest.toString().toDouble(),
        accountNumber = this.accountNumber,
        accountStatus = this.accountStatus,
        ibanAccountNumber = this.ibanAccountNumber,
        totalInterest = this.totalInterest.toString(),
        tokenNumber = this.tokenNumber?.toLongOrNull(),
        idCurrencyAccount = this.idCurrencyAccount.toString().toIntOrNull(),
        month = this.month,
        customerId= this.customerId.toString().toLongOrNull(),
        rate = this.rate.toString().toDoubleOrNull(),
        productDescription = this.productDescription
    )
}

/**
 * status must parse as an Int and globalBalance as a Double, or the call throws. A missing
 * outOfService counts as false, and missing items become an empty list.
 */
private fun BalanceQuery.BalanceCryptoAccount.mapToDomainModel(): BalanceCryptoAccount {
    return BalanceCryptoAccount(
        status = this.status.toString().toInt(),
        message = this.message,
        outOfService = this.outOfService ?: false,
        globalBalance = this.globalBalance.toString().toDouble(),
        investedBalance = this.investedBalance.toString(),
        percentageInvested = this.percentageInvested.toString(),
        items = this.items?.map { it.mapToDomainModel() } ?: listOf()
    )

}

/**
 * Every field goes through toString, so a null text field arrives as the string "null". available,
 * balanceDollars and priceOfTheDay are parsed further and throw on non-numeric text.
 */
private fun BalanceQuery.Item.mapToDomainModel(): BalanceCryptoAccountItems {
    return BalanceCryptoAccountItems(
        asset = this.asset.toString(),
        available = this.available.toString().toDouble(),
        trading = this.trading.toString(),
        descriptionCurrency = this.descriptionCurrency.toString(),
        balanceDollars = this.balanceDollars.toString().toDouble(),
        investedBalanceCurrency = this.investedBalanceCurrency.toString(),
        percentageInvestedCurrency = this.percentageInvestedCurrency.toString(),
        priceOfTheDay = this.priceOfTheDay.toString().toDouble(),
        urlImage = this.url_image.toString(),
        cryptoNetwork = this.crypto_network.toString()
    )
}


/**
 * Same card mapping as in BalanceCardInformationMapper, but for BalanceQuery's own nested type, so
 * a change to one must be repeated in the other.
 */
private fun BalanceQuery.BalanceCardInformation.mapToDomainModel(): BalanceCardInformation{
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


/**
 * A missing section leaves its Balance field null. A section that is present but holds an
 * unparsable amount makes this whole call throw.
 */
fun BalanceQuery.Data.mapToDomainModel(): Balance {
    return Balance(
        balanceCredit = this.balanceCredit?.map { it.mapToDomainModel() },
        account = this.balanceAccountSmart?.accounts?.map { it.mapToDomainModel() },
        balanceCryptoAccount = this.balanceCryptoAccount?.mapToDomainModel(),
        cardInformation = this.balanceCardInformation?.mapToDomainModel()
    )
}
