/*
 * Defines a GraphQL query that fetches crypto currency movements for one user, brand,
 * identification and market within a time window, paged by limit and offset. The Apollo runtime
 * reads the request text, name and id from the companion constants. serializeVariables writes the
 * constructor properties as JSON variables. adapter() parses the reply into Data, then
 * CryptoCurrencyMovement, then a list of Item.
 */
package com.drarino.data.networking.graphql.apollomodel

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.drarino.data.networking.graphql.apollomodel.adapter.GetCryptoMovementsQuery_ResponseAdapter
import com.drarino.data.networking.graphql.apollomodel.adapter.GetCryptoMovementsQuery_VariablesAdapter
import com.drarino.data.networking.graphql.apollomodel.selections.GetCryptoMovementsQuerySelections

/**
 * Each property fills the matching $-variable in OPERATION_DOCUMENT. The two order_time values are
 * typed Any, so how they are written depends on the CustomScalarAdapters given to
 * serializeVariables.
 */
data class GetCryptoMovementsQuery(
  val user: String,
  val idBrand: Int,
  val identification: String,
  val market: String,
  val order_time_begin: Any,
  val order_time_end: Any,
  val pagination_limit: Int,
  val pagination_offset: Int,
) : Query<GetCryptoMovementsQuery.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun id(): String = OPERATION_ID

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = GetCryptoMovementsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = GetCryptoMovementsQuery_ResponseAdapter.Data.obj()

  /**
   * Builds the "data" root from the generated selections, so the field tree matches the one in the
   * query text.
   */
  override fun rootField(): CompiledField {
    return CompiledField.Builder(
        name = "data",
        type = com.drarino.data.networking.graphql.apollomodel.type.Query.type
      ).selections(GetCryptoMovementsQuerySelections.root).build()
  }

  public data class Data(
    public val cryptoCurrencyMovement: CryptoCurrencyMovement,
  ) : Query.Data

  /**
   * Both fields are nullable, so a reply without a count or list still parses and callers must
   * handle null.
   */
  public data class CryptoCurrencyMovement(
    public val total_count: Int?,
    public val items: List<Item>?,
  )

  /**
   * Every field is nullable. created_at and modified_at are Any because their scalar type has no
   * Kotlin class here.
   */
  public data class Item(
    public val id: String?,
    public val profile_id: String?,
    public val side: String?,
    public val market: String?,
    public val type: String?,
    public val base_amount: String?,
    public val price: String?,
    public val quote_amount: String?,
    public val created_at: Any?,
    public val modified_at: Any?,
    public val amount_filled: String?,
    public val volume_weighted_average_price: String?,
    public val dateCreated: String?,
    public val decriptionMovement: String?,
    public val abbreviationCurrency: String?,
    public val held: Boolean?,
    public val month_limit_exceeded: Boolean?,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "82f8954643d83f21cb816067fe2472eeb65bee806bbd49a62ae5288da33d1b61"

    public const val OPERATION_NAME: String = "GetCryptoMovements"

    /**
     * The getter returns the same text on each read. The \$ escapes keep a literal $ for GraphQL
     * variables instead of Kotlin templates. All eight variables go in one cryptoMovementInput
     * argument.
     */
    public val OPERATION_DOCUMENT: String
      get() =
        "query GetCryptoMovements(\$user: String!, \$idBrand: Int!, \$identification: String!, \$market: String!, \$order_time_begin: DateTime!, \$order_time_end: DateTime!, \$pagination_limit: Int!, \$pagination_offset: Int!) { cryptoCurrencyMovement(cryptoMovementInput: { user: \$user idBrand: \$idBrand identification: \$identification market: \$market order_time_begin: \$order_time_begin order_time_end: \$order_time_end pagination_limit: \$pagination_limit pagination_offset: \$pagination_offset } ) { total_count items { id profile_id side market type base_amount price quote_amount created_at modified_at amount_filled volume_weighted_average_price dateCreated decriptionMovement abbreviationCurrency held month_limit_exceeded } } }"
  }
}
