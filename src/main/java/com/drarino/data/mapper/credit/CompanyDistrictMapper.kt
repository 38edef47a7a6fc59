/*
 * Turns the CompanyDistrictQuery response into domain CreditCatalog entries. The public Data
 * mapper walks companyDistrict and converts each district field by field. Any nested sub-options
 * become CreditCatalogOption values. The private overloads share one name and are told apart by
 * receiver type.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.CompanyDistrictQuery
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.credit.CreditCatalogOption

/**
 * Uses ?.map, so a null subOpciones stays null in subOptions and is not turned into an empty list.
 * An empty list stays empty.
 */
private fun CompanyDistrictQuery.CompanyDistrict.mapToDomainModel(): CreditCatalog =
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
 * Only description and the two catalog identifiers are kept, so parentIdentifier ties the option
 * back to a parent catalog identifier.
 */
private fun CompanyDistrictQuery.SubOpcione.mapToDomainModel(): CreditCatalogOption =
    CreditCatalogOption(
        description = descripcion,
        identifier = pk_Identificador_Catalogo,
        parentIdentifier = fk_Identificador_Catalogo
    )

/**
 * Keeps order and count: each companyDistrict entry yields exactly one CreditCatalog, and an empty
 * list gives an empty result.
 */
fun CompanyDistrictQuery.Data.mapToDomainModel(): List<CreditCatalog> =
    companyDistrict.map {
        it.mapToDomainModel()
    }
