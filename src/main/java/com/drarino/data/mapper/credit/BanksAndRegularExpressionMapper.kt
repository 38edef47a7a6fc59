/*
 * Maps the combined bank and account-expression reply to domain types: the public mapper at the
 * end converts both lists, calling a private mapper for each bank, for each bank's sub-options and
 * for each expression.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.BanksAndRegularExpressionQuery
import com.drarino.domain.model.credit.BanksAndRegularExpression
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.credit.CreditCatalogOption
import com.drarino.domain.model.credit.RegularExpression

/**
 * Fields are copied as received with no defaults, so a null in the reply stays null in
 * CreditCatalog; a null subOpciones stays null instead of becoming an empty list.
 */
private fun BanksAndRegularExpressionQuery.Bank.mapToDomainModel(): CreditCatalog =
    CreditCatalog(
        id = pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito,
        idParent = fk_Suv_Cat_Pregunta_Solicitud_Credito,
        type = tipo_Control,
        description = descripcion,
        identifier = pk_Identificador_Catalogo,
        isBranchCatalog = es_Catalogo_Sucursal,
        whatUsesValue = utiliza_Valor,
        isCoreCatalog = es_Catalogo_Core,
        formKey = llave_Formulario,
        catalogValue = valor_Catalogo,
        maximumAmount = monto_Maximo,
        value = valor,
        subOptions = subOpciones?.map { it.mapToDomainModel() }
    )

/**
 * Each sub-option keeps only description, identifier and parentIdentifier.
 */
private fun BanksAndRegularExpressionQuery.SubOpcione.mapToDomainModel(): CreditCatalogOption =
    CreditCatalogOption(
        description = descripcion,
        identifier = pk_Identificador_Catalogo,
        parentIdentifier = fk_Identificador_Catalogo
    )

/**
 * Copied field for field under the same names, with no check on the expressions themselves.
 */
private fun BanksAndRegularExpressionQuery.RegularExpression.mapToDomainModel(): RegularExpression =
    RegularExpression(
        regularExpression = regularExpression,
        key = key,
        description = description,
        expression = expression,
        foreignKey = foreignKey,
        disbursementAccount = disbursementAccount
    )

/**
 * The bank catalog and the account number expressions come in one reply, each in server order.
 */
fun BanksAndRegularExpressionQuery.Data.mapToDomainModel(): BanksAndRegularExpression =
    BanksAndRegularExpression(
        banks = banks.map { it.mapToDomainModel() },
        regularExpression = regularExpression.map { it.mapToDomainModel() }
    )
