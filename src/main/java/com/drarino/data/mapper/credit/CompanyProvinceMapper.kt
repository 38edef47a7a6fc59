/*
 * Converts the CompanyProvinceQuery response into a list of domain CreditCatalog entries. It works
 * in three layers: the public Data mapper calls the per-province mapper, which calls the
 * per-sub-option mapper. Overload resolution on the receiver type picks the right private
 * function.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.CompanyProvinceQuery
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.credit.CreditCatalogOption

/**
 * The sub-option list is mapped through ?.map, so a missing subOpciones arrives as null and an
 * empty one as an empty list.
 */
private fun CompanyProvinceQuery.CompanyProvince.mapToDomainModel(): CreditCatalog =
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
 * Keeps description, the option's own catalog identifier and its parent's, so the option can be
 * linked to its parent catalog.
 */
private fun CompanyProvinceQuery.SubOpcione.mapToDomainModel(): CreditCatalogOption =
    CreditCatalogOption(
        description = descripcion,
        identifier = pk_Identificador_Catalogo,
        parentIdentifier = fk_Identificador_Catalogo
    )

/**
 * Each companyProvince item gives one CreditCatalog, in the same order.
 */
fun CompanyProvinceQuery.Data.mapToDomainModel(): List<CreditCatalog> =
    companyProvince.map {
        it.mapToDomainModel()
    }
