/*
 * Builds the domain ConfigurationVersion from the configuration query by mapping a tree of nested
 * response types from the bottom up. The Data mapper unwraps getConfigurationVersion, which maps
 * the optional configuracionVersion into Configuration. Configuration in turn maps currencies, the
 * smart account, credit, crypto and the virtual card through their own private mappers. Three
 * distinct response types, MetodoAbono, MetodoTransferencium and MetodoPago, all collapse into the
 * same PaymentMethod domain type.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.GetConfigurationVersionQuery
import com.drarino.domain.model.security.AccountSmart
import com.drarino.domain.model.security.Configuration
import com.drarino.domain.model.security.ConfigurationVersion
import com.drarino.domain.model.security.Credit
import com.drarino.domain.model.security.Crypto
import com.drarino.domain.model.security.Currency
import com.drarino.domain.model.security.PaymentMethod
import com.drarino.domain.model.security.SmartTransferLimit
import com.drarino.domain.model.security.TransferAccount
import com.drarino.domain.model.security.VirtualCard

private fun GetConfigurationVersionQuery.Moneda.mapToDomainModel(): Currency {
    return Currency(
        codigo = this.codigo,
        descripcion = this.descripcion
    )
}

/**
 * Deposit-method entries map field for field to PaymentMethod; the mappers for
 * MetodoTransferencium and MetodoPago repeat this because each is a separate generated class.
 */
private fun GetConfigurationVersionQuery.MetodoAbono.mapToDomainModel(): PaymentMethod {
    return PaymentMethod(
        descripcion = this.descripcion,
        tipo = this.tipo,
        mascara = this.mascara,
        activo = this.activo
    )
}

private fun GetConfigurationVersionQuery.MetodoTransferencium.mapToDomainModel(): PaymentMethod {
    return PaymentMethod(
        descripcion = this.descripcion,
        tipo = this.tipo,
        mascara = this.mascara,
        activo = this.activo
    )
}

private fun GetConfigurationVersionQuery.LimiteTransacion.mapToDomainModel(): SmartTransferLimit {
    return SmartTransferLimit(
        codigo = this.codigo,
        descripcion = this.descripcion,
        monto = this.monto.toString().toDoubleOrNull()
    )
}

/**
 * The deposit and transfer method lists are mapped directly. limiteTransacion is nullable both as
 * a list and per element, so a missing list stays null and null entries stay null in place.
 */
private fun GetConfigurationVersionQuery.AccountSmart.mapToDomainModel(): AccountSmart {
    return AccountSmart(
        activo = this.activo,
        metodoAbono = this.metodoAbono.map { it.mapToDomainModel() },
        metodoTransferencia = this.metodoTransferencia.map { it.mapToDomainModel() },
        limiteTransacion = this.limiteTransacion?.map { it?.mapToDomainModel() }
    )
}

private fun GetConfigurationVersionQuery.MetodoPago.mapToDomainModel(): PaymentMethod {
    return PaymentMethod(
        descripcion = this.descripcion,
        tipo = this.tipo,
        mascara = this.mascara,
        activo = this.activo
    )
}

private fun GetConfigurationVersionQuery.CuentaTransferencia.mapToDomainModel(): TransferAccount {
    return TransferAccount(
        numeroCuenta = this.numeroCuenta,
        banco = this.banco,
        tipoTransferencia = this.tipoTransferencia,
        nombreBeneficiario = this.nombreBeneficiario
    )
}

/**
 * Credit combines its list of payment methods with a single transfer account mapped from
 * cuentaTransferencia.
 */
private fun GetConfigurationVersionQuery.Credit.mapToDomainModel(): Credit {
    return Credit(
        activo = this.activo,
        metodoPago = this.metodoPago.map { it.mapToDomainModel() },
        cuentaTransferencia = this.cuentaTransferencia.mapToDomainModel()
    )
}

private fun GetConfigurationVersionQuery.Crypto.mapToDomainModel(): Crypto {
    return Crypto(
        activo = this.activo,
        origen = this.origen,
        habilitarTransferencias = this.habilitarTransferencias
    )
}

private fun GetConfigurationVersionQuery.VirtualCard.mapToDomainModel(): VirtualCard {
    return VirtualCard(
        activo = this.activo
    )
}

/**
 * Each section goes through its own private mapper, and the currency list keeps response order.
 */
private fun GetConfigurationVersionQuery.ConfiguracionVersion.mapToDomainModel(): Configuration {
    return Configuration(
        timeSesion = this.timeSesion,
        backendVersion = this.backendVersion,
        moneda = this.moneda.map { it.mapToDomainModel() },
        accountSmart = this.accountSmart.mapToDomainModel(),
        credit = this.credit.mapToDomainModel(),
        crypto = this.crypto.mapToDomainModel(),
        virtualCard = this.virtualCard.mapToDomainModel()
    )
}

/**
 * configuracionVersion is optional, so when it is absent the result carries only the ACTIVA flag
 * and a null configuration.
 */
private fun GetConfigurationVersionQuery.GetConfigurationVersion.mapToDomainModel(): ConfigurationVersion {
    return ConfigurationVersion(
        ACTIVA = this.aCTIVA,
        configuracionVersion = this.configuracionVersion?.mapToDomainModel()
    )
}

fun GetConfigurationVersionQuery.Data.mapToDomainModel(): ConfigurationVersion {
    return this.getConfigurationVersion.mapToDomainModel()
}
