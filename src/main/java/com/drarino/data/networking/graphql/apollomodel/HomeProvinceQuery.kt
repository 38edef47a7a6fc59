package com.drarino.data.networking.graphql.apollomodel

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.drarino.data.networking.graphql.apollomodel.adapter.HomeProvinceQuery_ResponseAdapter
import com.drarino.data.networking.graphql.apollomodel.adapter.HomeProvinceQuery_VariablesAdapter
import com.drarino.data.networking.graphql.apollomodel.selections.HomeProvinceQuerySelections

/**
 * All four variables are required (Int!/String!) in the document and are written by the variables
 * adapter under the same names.
 */
data class HomeProvinceQuery(
  val pkUser: Int,
  val user: String,
  val idBrand: Int,
  val idUserRequest: Int,
) : Query<HomeProvinceQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    HomeProvinceQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = HomeProvinceQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.drarino.data.networking.graphql.apollomodel.type.Query.type
  )
  .selections(selections = HomeProvinceQuerySelections.root)
  .build()

  /**
   * homeProvince is a non-null list, though it may still be empty.
   */
  data class Data(
    val homeProvince: List<HomeProvince>,
  ) : Query.Data

  /**
   * Nullability follows the query's selection: only the two key Int fields are non-null, so every
   * other field may come back null and callers must handle that.
   */
  data class HomeProvince(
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
    /**
     * Apollo's operation id for this document; it is meant to match OPERATION_DOCUMENT, so an edit
     * to the query text calls for a new id, or servers that look operations up by id may resolve
     * the old query.
     */
    const val OPERATION_ID: String =
        "8fb3e431d27f71b024d5024b18789f96d6fdef886e7fa92c352c83250ae6aa52"

    /**
     * The ${'$'} escapes write a literal dollar sign, so the GraphQL text keeps its $pkUser-style
     * variables rather than Kotlin string templates.
     */
    val OPERATION_DOCUMENT: String =
        "query HomeProvince(${'$'}pkUser: Int!, ${'$'}user: String!, ${'$'}idBrand: Int!, ${'$'}idUserRequest: Int!) { homeProvince(homeProvinceInput: { pkUser: ${'$'}pkUser user: ${'$'}user idBrand: ${'$'}idBrand idUserRequest: ${'$'}idUserRequest } ) { pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito fk_Suv_Cat_Pregunta_Solicitud_Credito tipo_Control descripcion es_Catalogo_Core pk_Identificador_Catalogo es_Catalogo_Sucursal utiliza_Valor valor_Catalogo llave_Formulario monto_Maximo subOpciones { descripcion pk_Identificador_Catalogo fk_Identificador_Catalogo } fk_Identificador_Catalogo valor } }"

    const val OPERATION_NAME: String = "HomeProvince"
  }
}
