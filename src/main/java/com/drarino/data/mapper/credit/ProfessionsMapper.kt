/*
 * Builds the professions catalog from its GraphQL query: one CreditCatalog per returned
 * profession, kept in query order. The public Data mapper drives the conversion, the private
 * Profession mapper renames each field to the domain model, and the private SubOpcione mapper
 * converts each nested option to a CreditCatalogOption.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.ProfessionsQuery
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.credit.CreditCatalogOption

private fun ProfessionsQuery.SubOpcione.mapToDomainModel(): CreditCatalogOption {
    return CreditCatalogOption(
        description = descripcion,
        pkIdentifierCatalogue = pk_Identificador_Catalogo,
        fkIdentifierCatalogue = fk_Identificador_Catalogo
    )
}

/**
 * When subOpciones is null, subOptions is null too; an empty list stays an empty list.
 */
private fun ProfessionsQuery.Profession.mapToDomainModel(): CreditCatalog {
    return CreditCatalog(
        pkSucCatOptionQuestionRequestCredit = pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito,
        fkSucCatQuestionRequestCredit = fk_Suv_Cat_Pregunta_Solicitud_Credito,
        ControlsType = tipo_Control,
        description = descripcion,
        pkIdentifierCatalogue = pk_Identificador_Catalogo,
        isBranchOfficeCatalogue = es_Catalogo_Sucursal,
        useValue = utiliza_Valor,
        isCoreCatalogue = es_Catalogo_Core,
        applicationKey = llave_Formulario,
        catalogueValue = valor_Catalogo,
        maximumAmount = monto_Maximo,
        value = valor,
        subOptions = subOpciones?.map { it.mapToDomainModel() }
    )
}

fun ProfessionsQuery.Data.mapToDomainModel(): List<CreditCatalog> {
    return profession.map { it.mapToDomainModel() }
}
