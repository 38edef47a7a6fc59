/*
 * Maps the screen configuration reply into CreditCatalog entries, one per item and in reply order.
 * The public Data extension walks the list, each item goes through the first helper below, and
 * each of its sub-options through the second.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.ScreenConfigQuery
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.credit.CreditCatalogOption

/**
 * Copies every field across unchanged; a null subOpciones stays null in subOptions instead of
 * becoming an empty list.
 */
private fun ScreenConfigQuery.ScreenConfig.mapToDomainModel(): CreditCatalog =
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
 * Only the description and the two identifiers reach the option, the foreign one landing in
 * parentIdentifier.
 */
private fun ScreenConfigQuery.SubOpcione.mapToDomainModel(): CreditCatalogOption =
    CreditCatalogOption(
        description = descripcion,
        identifier = pk_Identificador_Catalogo,
        parentIdentifier = fk_Identificador_Catalogo
    )

/**
 * Keeps the server order of the screen configuration list; an empty response gives an empty list.
 */
fun ScreenConfigQuery.Data.mapToDomainModel(): List<CreditCatalog> =
    screenConfig.map { it.mapToDomainModel() }
