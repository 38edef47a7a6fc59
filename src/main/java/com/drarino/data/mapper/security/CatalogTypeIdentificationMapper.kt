/*
 * Maps the catalog of identification types into a CatalogType. The public Data mapper walks the
 * list and passes each entry to the private mapper, which builds a CatalogDocument with a numeric
 * key.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.CatalogTypeIndentificationQuery
import com.drarino.domain.model.security.CatalogDocument
import com.drarino.domain.model.security.CatalogType

private fun CatalogTypeIndentificationQuery.CatalogTypeIndentification.mapToDomainModel(): CatalogDocument{
    // The key goes through toString() and then toInt(), so a value whose text is not a plain
    // integer throws NumberFormatException and aborts the whole mapping.
    return CatalogDocument(
        pkSuvCatCatalogo = this.pk_Suv_Cat_Catalogo.toString().toInt(),
        descripcion = this.descripcion,
        formato = this.formato,
        valor= this.valor
    )
}

fun CatalogTypeIndentificationQuery.Data.mapToDomainModel(): CatalogType{
    val listCatalogType = this.catalogTypeIndentification.map{ catalogTypeIndentification -> catalogTypeIndentification.mapToDomainModel()}
    return CatalogType(
        catalogTypeIndentification = listCatalogType
    )
}
