/*
 * Defines a GraphQL query that sends five required variables, wrapped into one
 * companyDistrictInput object, and reads the reply into a list of CompanyDistrict records, each
 * with optional nested SubOpcione entries. Variables go out through
 * CompanyDistrictQuery_VariablesAdapter. The reply comes back through
 * CompanyDistrictQuery_ResponseAdapter. The companion object supplies the id, name and document
 * text that Apollo sends.
 */
package com.drarino.data.networking.graphql.apollomodel

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.drarino.data.networking.graphql.apollomodel.adapter.CompanyDistrictQuery_ResponseAdapter
import com.drarino.data.networking.graphql.apollomodel.adapter.CompanyDistrictQuery_VariablesAdapter
import com.drarino.data.networking.graphql.apollomodel.selections.CompanyDistrictQuerySelections

data class CompanyDistrictQuery(
  val pkUser: Int,
  val user: String,
  val idBrand: Int,
  val fkCatalogIdentifier: String,
  val idUserRequest: Int,
) : Query<CompanyDistrictQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes the five constructor properties as the variables JSON; their names must match the
   * dollar variables declared in OPERATION_DOCUMENT or the server rejects the request.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CompanyDistrictQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so the response is parsed as a JSON object.
   */
  override fun adapter(): Adapter<Data> = CompanyDistrictQuery_ResponseAdapter.Data.obj()

  /**
   * Describes the top-level data field, typed by the schema's Query type, with the shared
   * selection set that Apollo uses when it normalizes and caches the response.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    "data",
    com.drarino.data.networking.graphql.apollomodel.type.Query.type
  )
      .selections(CompanyDistrictQuerySelections.root)
      .build()

  data class Data(
    val companyDistrict: List<CompanyDistrict>,
  ) : Query.Data

  /**
   * Only the two Suv key fields are non-null; every other field, including subOpciones, may be
   * null and callers must check it.
   */
  data class CompanyDistrict(
    val pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito: Int,
    val fk_Suv_Cat_Pregunta_Solicitud_Credito: Int,
    val tipo_Control: String?,
    val descripcion: String?,
    val es_Catalogo_Core: Boolean?,
    val pk_Identificador_Catalogo: String?,
    val es_Catalogo_Sucursal: Boolean?,
    val utiliza_Valor: Boolean?,
    val valor_Catalogo: String?,
    val llave_Formulario: String?,
    val monto_Maximo: String?,
    val subOpciones: List<SubOpcione>?,
    val fk_Identificador_Catalogo: Int?,
    val valor: String?,
  )

  data class SubOpcione(
    val descripcion: String?,
    val pk_Identificador_Catalogo: String?,
    val fk_Identificador_Catalogo: Int?,
  )

  companion object {
    const val OPERATION_ID: String =
        "9b8c5d0054df9430dfd469fcbb185f7b191bb7ee81db2b726a789e508d871109"

    const val OPERATION_NAME: String = "CompanyDistrict"

    /**
     * The getter rebuilds the string on each access. ${'$'} emits a literal dollar so $pkUser is
     * not read as a Kotlin template. The selected field names must stay aligned with the
     * properties of CompanyDistrict and SubOpcione.
     */
    val OPERATION_DOCUMENT: String
      get() = "query CompanyDistrict(" +
        "${'$'}pkUser: Int!, " +
        "${'$'}user: String!, " +
        "${'$'}idBrand: Int!, " +
        "${'$'}fkCatalogIdentifier: String!, " +
        "${'$'}idUserRequest: Int!) " +
        "{ companyDistrict(companyDistrictInput: " +
          "{ pkUser: ${'$'}pkUser user: ${'$'}user idBrand: ${'$'}idBrand fkCatalogIdentifier: ${'$'}fkCatalogIdentifier idUserRequest: ${'$'}idUserRequest } ) " +
        "{ pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito fk_Suv_Cat_Pregunta_Solicitud_Credito tipo_Control descripcion es_Catalogo_Core pk_Identificador_Catalogo es_Catalogo_Sucursal utiliza_Valor valor_Catalogo llave_Formulario monto_Maximo subOpciones { descripcion pk_Identificador_Catalogo fk_Identificador_Catalogo } fk_Identificador_Catalogo valor } }"
  }
}
