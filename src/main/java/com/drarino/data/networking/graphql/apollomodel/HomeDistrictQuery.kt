/*
 * Defines a GraphQL query operation for Apollo Kotlin. It holds the five request variables, writes
 * them through the variables adapter, and parses the response through the response adapter into
 * Data. Data is a list of HomeDistrict rows, each with an optional nested list of SubOpcione
 * items. The operation id, document text and name come from the companion object, and rootField
 * links the response to its generated selection set.
 */
package com.drarino.data.networking.graphql.apollomodel

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.drarino.data.networking.graphql.apollomodel.adapter.HomeDistrictQuery_ResponseAdapter
import com.drarino.data.networking.graphql.apollomodel.adapter.HomeDistrictQuery_VariablesAdapter
import com.drarino.data.networking.graphql.apollomodel.selections.HomeDistrictQuerySelections

/**
 * All five constructor values are non-null and map one-to-one onto the required variables in
 * OPERATION_DOCUMENT, where they are packed into the single homeDistrictInput object.
 */
data class HomeDistrictQuery(
  val pkUser: Int,
  val user: String,
  val idBrand: Int,
  val fkCatalogIdentifier: String,
  val idUserRequest: Int,
) : Query<HomeDistrictQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    // The generated adapter writes the variables from this instance's properties, so renaming a
    // property needs a matching adapter change.
    HomeDistrictQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so it reads a JSON object.
   */
  override fun adapter(): Adapter<Data> = HomeDistrictQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.drarino.data.networking.graphql.apollomodel.type.Query.type
  ).selections(HomeDistrictQuerySelections.root).build()

  /**
   * Only the first two fields are non-null; every other field, including the subOpciones list, may
   * come back null.
   */
  data class HomeDistrict(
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

  /**
   * homeDistrict itself is non-null but may be an empty list.
   */
  data class Data(
    val homeDistrict: List<HomeDistrict>,
  ) : Query.Data

  companion object {
    const val OPERATION_ID: String =
        "3d0baf293a55c1875b6555003d443f3c28a385f2bbf4e567bb8a77e268baa671"

    /**
     * The escaped dollar signs keep the GraphQL variable names literal instead of becoming Kotlin
     * string templates.
     */
    val OPERATION_DOCUMENT: String
      get() = 
        "query HomeDistrict(\$pkUser: Int!, \$user: String!, \$idBrand: Int!, \$fkCatalogIdentifier: String!, \$idUserRequest: Int!) { homeDistrict(homeDistrictInput: { pkUser: \$pkUser user: \$user idBrand: \$idBrand fkCatalogIdentifier: \$fkCatalogIdentifier idUserRequest: \$idUserRequest } ) { pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito fk_Suv_Cat_Pregunta_Solicitud_Credito tipo_Control descripcion es_Catalogo_Core pk_Identificador_Catalogo es_Catalogo_Sucursal utiliza_Valor valor_Catalogo llave_Formulario monto_Maximo subOpciones { descripcion pk_Identificador_Catalogo fk_Identificador_Catalogo } fk_Identificador_Catalogo valor } }"

    /**
     * Matches the operation name declared in the document's query header.
     */
    const val OPERATION_NAME: String = "HomeDistrict"
  }
}
