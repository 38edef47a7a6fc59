/*
 * Builds an Apollo GraphQL query that wraps four required values into a single emissionPlace input
 * object and reads back a list of options. Apollo writes the variables through serializeVariables,
 * sends document(), and parses the reply with adapter() into Data, whose EmissionPlace entries may
 * hold nested SubOpcione lists. rootField exposes the same selection set under the root Query
 * type.
 */
package com.drarino.data.networking.graphql.apollomodel

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.drarino.data.networking.graphql.apollomodel.adapter.EmissionPlaceQuery_ResponseAdapter
import com.drarino.data.networking.graphql.apollomodel.adapter.EmissionPlaceQuery_VariablesAdapter
import com.drarino.data.networking.graphql.apollomodel.selections.EmissionPlaceQuerySelections

data class EmissionPlaceQuery(
  val pkUser: Int,
  val idUserRequest: Int,
  val idBrand: Int,
  val user: String
) : Query<EmissionPlaceQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    // The variables adapter writes the four constructor properties as $pkUser, $idUserRequest,
    // $idBrand and $user, which the document declares as non-null (Int!, String!).
    EmissionPlaceQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() makes the Data adapter read a JSON object; the reply must carry an emissionPlace array,
   * because Data.emissionPlace is non-null.
   */
  override fun adapter(): Adapter<Data> = EmissionPlaceQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      com.drarino.data.networking.graphql.apollomodel.type.Query.type)
      .selections(EmissionPlaceQuerySelections.root)
      .build()

  /**
   * An empty emissionPlace array in the reply gives an empty list.
   */
  data class Data(
    val emissionPlace: List<EmissionPlace>
  ) : Query.Data

  /**
   * Only the first two ids are non-null; a null subOpciones is distinct from an empty list.
   */
  data class EmissionPlace(
    val pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito: Int,
    val fk_Suv_Cat_Pregunta_Solicitud_Credito: Int,
    val fk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito: Int?,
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
    val grupo: String?,
    val evento: String?,
    val interno: String?,
    val valor: String?
  )

  /**
   * Holds only the fields selected under subOpciones, so it carries no further nested options.
   */
  data class SubOpcione(
    val tipo_Control: String?,
    val descripcion: String?,
    val pk_Identificador_Catalogo: String?,
    val utiliza_Valor: Boolean?,
    val valor_Catalogo: String?,
    val fk_Identificador_Catalogo: Int?,
    val interno: String?,
    val valor: String?
  )

  companion object {
    const val OPERATION_ID: String =
        "e9adc0b383ef5f3c22a0cd65de1813a80b27e6294f01cb6e018b7ad572758358"

    /**
     * Adding or renaming a field here needs matching changes in EmissionPlace, SubOpcione, the
     * selections and the response adapter, which mirror this selection set.
     */
    val OPERATION_DOCUMENT: String
      get() = "query EmissionPlace(\$pkUser: Int!, \$idUserRequest: Int!, \$idBrand: Int!, \$user: String!) { emissionPlace(emissionPlaceInput: { pkUser: \$pkUser idUserRequest: \$idUserRequest idBrand: \$idBrand user: \$user } ) { pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito fk_Suv_Cat_Pregunta_Solicitud_Credito fk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito tipo_Control descripcion es_Catalogo_Core pk_Identificador_Catalogo es_Catalogo_Sucursal utiliza_Valor valor_Catalogo llave_Formulario monto_Maximo subOpciones { tipo_Control descripcion pk_Identificador_Catalogo utiliza_Valor valor_Catalogo fk_Identificador_Catalogo interno valor } fk_Identificador_Catalogo grupo evento interno valor } }"

    const val OPERATION_NAME: String = "EmissionPlace"
  }
}
