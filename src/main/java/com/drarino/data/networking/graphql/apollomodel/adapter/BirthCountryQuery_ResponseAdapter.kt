/*
 * Converts the JSON response of BirthCountryQuery to and from its Kotlin model objects using
 * Apollo adapters. Data reads the top-level "birthCountry" array and passes each element to
 * BirthCountry. Each element's optional "subOpciones" array goes through SubOpcione, and toJson
 * follows the same chain downward when writing. BirthCountry and SubOpcione read and write only
 * the fields inside an object, while the obj() wrapper placed around them supplies the object's
 * opening and closing. The objects keep no state between calls beyond their constant field-name
 * lists.
 */
package com.drarino.data.networking.graphql.apollomodel.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.drarino.data.networking.graphql.apollomodel.BirthCountryQuery

/**
 * Holds one adapter per nested model type. They refer to each other by name, so Data depends on
 * BirthCountry and BirthCountry depends on SubOpcione.
 */
object BirthCountryQuery_ResponseAdapter {
  /**
   * Adapter for one element of a "subOpciones" array. All eight of its fields are optional, so an
   * empty JSON object yields a SubOpcione whose properties are all null.
   */
  object  SubOpcione : Adapter<BirthCountryQuery.SubOpcione> {
    /**
     * The position of each name in this list is the index selectName returns, so the order must
     * match the when branches in fromJson: "tipo_Control" is 0 and "valor" is 7. Inserting or
     * reordering a name without renumbering the branches stores values in the wrong fields.
     */
    val RESPONSE_NAMES = listOf(
      "tipo_Control", "descripcion", "pk_Identificador_Catalogo",
      "utiliza_Valor", "valor_Catalogo", "fk_Identificador_Catalogo", "interno", "valor"
    )
    /**
     * Fields are matched by name, so they may arrive in any order. For
     * {"valor":"A","tipo_Control":"B"}, selectName returns 7 and then 0, and a result outside 0..7
     * then ends the loop, leaving the six unseen fields null. If a name repeats, the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BirthCountryQuery.SubOpcione {
      var _tipo_Control: String? = null
      var _descripcion: String? = null
      var _pk_Identificador_Catalogo: String? = null
      var _utiliza_Valor:Boolean? = null
      var _valor_Catalogo: String? = null
      var _fk_Identificador_Catalogo: Int? = null
      var _interno: String? = null
      var _valor: String? = null
      // The loop ends only through the else branch. Each matched branch consumes its value through
      // the adapter call, so the next selectName call starts at the following field name.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _tipo_Control = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _descripcion = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _pk_Identificador_Catalogo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _utiliza_Valor = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> _valor_Catalogo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _fk_Identificador_Catalogo = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> _interno = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _valor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // No !! is needed here because every SubOpcione property is nullable, so an absent field
      // never fails the parse.
      return BirthCountryQuery.SubOpcione(
        tipo_Control = _tipo_Control,
        descripcion = _descripcion,
        pk_Identificador_Catalogo = _pk_Identificador_Catalogo,
        utiliza_Valor = _utiliza_Valor,
        valor_Catalogo = _valor_Catalogo,
        fk_Identificador_Catalogo = _fk_Identificador_Catalogo,
        interno = _interno,
        valor = _valor
      )
    }

    /**
     * Writes name/value pairs only, and the enclosing braces come from the obj() wrapper in
     * BirthCountry.toJson. Null properties are written as JSON null rather than omitted, so the
     * output always carries all eight names in RESPONSE_NAMES order.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BirthCountryQuery.SubOpcione) {
      writer.name("tipo_Control")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.tipo_Control)
      writer.name("descripcion")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.descripcion)
      writer.name("pk_Identificador_Catalogo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.pk_Identificador_Catalogo)
      writer.name("utiliza_Valor")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.utiliza_Valor)
      writer.name("valor_Catalogo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.valor_Catalogo)
      writer.name("fk_Identificador_Catalogo")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.fk_Identificador_Catalogo)
      writer.name("interno")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.interno)
      writer.name("valor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.valor)
    }
  }

  /**
   * Adapter for each element of the top-level "birthCountry" array. Unlike SubOpcione, it has two
   * required integer fields.
   */
  object  BirthCountry : Adapter<BirthCountryQuery.BirthCountry> {
    /**
     * Indexes 0 to 18 must stay aligned with the when in fromJson. For instance, "subOpciones"
     * sits at 13 and is the only entry decoded by another adapter of this file.
     */
    val RESPONSE_NAMES = listOf(
      "pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito", "fk_Suv_Cat_Pregunta_Solicitud_Credito",
      "fk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito", "tipo_Control", "descripcion", "es_Catalogo_Core",
      "pk_Identificador_Catalogo", "es_Catalogo_Sucursal", "nombre_Catalogo", "utiliza_Valor", "valor_Catalogo",
      "llave_Formulario", "monto_Maximo", "subOpciones", "fk_Identificador_Catalogo", "grupo", "evento",
      "interno", "valor"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BirthCountryQuery.BirthCountry {
      var _pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito: Int? = null
      var _fk_Suv_Cat_Pregunta_Solicitud_Credito: Int? = null
      var _fk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito: Int? = null
      var _tipo_Control: String? = null
      var _descripcion: String? = null
      var _es_Catalogo_Core: Boolean? = null
      var _pk_Identificador_Catalogo: String? = null
      var _es_Catalogo_Sucursal: Boolean? = null
      var _nombre_Catalogo: String? = null
      var _utiliza_Valor: Boolean? = null
      var _valor_Catalogo: String? = null
      var _llave_Formulario: String? = null
      var _monto_Maximo: String? = null
      var _subOpciones: List<BirthCountryQuery.SubOpcione>? = null
      var _fk_Identificador_Catalogo: Int? = null
      var _grupo: String? = null
      var _evento: String? = null
      var _interno: String? = null
      var _valor: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Indexes 0 and 1 use the non-null IntAdapter, so an explicit JSON null there fails the
          // read instead of yielding null. Index 2 uses NullableIntAdapter and accepts null.
          0 -> _pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _fk_Suv_Cat_Pregunta_Solicitud_Credito = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _fk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _tipo_Control = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _descripcion = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _es_Catalogo_Core = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> _pk_Identificador_Catalogo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _es_Catalogo_Sucursal = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          8 -> _nombre_Catalogo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          9 -> _utiliza_Valor = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          10 -> _valor_Catalogo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          11 -> _llave_Formulario = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          12 -> _monto_Maximo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Reads a JSON array of objects, each parsed by SubOpcione inside obj(). The nullable()
          // wrapper lets the whole array be JSON null, which leaves _subOpciones null, while an
          // empty array gives an empty list.
          13 -> _subOpciones = SubOpcione.obj().list().nullable().fromJson(reader, customScalarAdapters)
          14 -> _fk_Identificador_Catalogo = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          15 -> _grupo = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          16 -> _evento = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          17 -> _interno = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          18 -> _valor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the object never contained either of the two required ids, its variable keeps its
      // initial null and !! throws NullPointerException. All other fields pass through as nullable
      // values.
      return BirthCountryQuery.BirthCountry(
        pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito = _pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito!!,
        fk_Suv_Cat_Pregunta_Solicitud_Credito = _fk_Suv_Cat_Pregunta_Solicitud_Credito!!,
        fk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito = _fk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito,
        tipo_Control = _tipo_Control,
        descripcion = _descripcion,
        es_Catalogo_Core = _es_Catalogo_Core,
        pk_Identificador_Catalogo = _pk_Identificador_Catalogo,
        es_Catalogo_Sucursal = _es_Catalogo_Sucursal,
        nombre_Catalogo = _nombre_Catalogo,
        utiliza_Valor = _utiliza_Valor,
        valor_Catalogo = _valor_Catalogo,
        llave_Formulario = _llave_Formulario,
        monto_Maximo = _monto_Maximo,
        subOpciones = _subOpciones,
        fk_Identificador_Catalogo = _fk_Identificador_Catalogo,
        grupo = _grupo,
        evento = _evento,
        interno = _interno,
        valor = _valor
      )
    }

    /**
     * Emits all nineteen fields in RESPONSE_NAMES order, nulls included. The two required ids are
     * written with IntAdapter because their properties are non-null Ints.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BirthCountryQuery.BirthCountry) {
      writer.name("pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito")
      IntAdapter.toJson(writer, customScalarAdapters, value.pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito)

      writer.name("fk_Suv_Cat_Pregunta_Solicitud_Credito")
      IntAdapter.toJson(writer, customScalarAdapters, value.fk_Suv_Cat_Pregunta_Solicitud_Credito)

      writer.name("fk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.fk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito)

      writer.name("tipo_Control")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.tipo_Control)

      writer.name("descripcion")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.descripcion)

      writer.name("es_Catalogo_Core")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.es_Catalogo_Core)

      writer.name("pk_Identificador_Catalogo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.pk_Identificador_Catalogo)

      writer.name("es_Catalogo_Sucursal")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.es_Catalogo_Sucursal)

      writer.name("nombre_Catalogo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.nombre_Catalogo)

      writer.name("utiliza_Valor")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.utiliza_Valor)

      writer.name("valor_Catalogo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.valor_Catalogo)

      writer.name("llave_Formulario")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.llave_Formulario)

      writer.name("monto_Maximo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.monto_Maximo)

      writer.name("subOpciones")
      // Each list element is written by SubOpcione.toJson inside an object that obj() opens and
      // closes. A null list is written as JSON null.
      SubOpcione.obj().list().nullable().toJson(writer, customScalarAdapters, value.subOpciones)

      writer.name("fk_Identificador_Catalogo")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.fk_Identificador_Catalogo)

      writer.name("grupo")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.grupo)

      writer.name("evento")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.evento)

      writer.name("interno")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.interno)

      writer.name("valor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.valor)
    }
  }

  /**
   * Adapter for the query's root data object, which holds the single field "birthCountry".
   */
  object Data : Adapter<BirthCountryQuery.Data> {
    val RESPONSE_NAMES = listOf(
      "birthCountry"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BirthCountryQuery.Data {
      var _birthCountry: List<BirthCountryQuery.BirthCountry>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike subOpciones, this list has no nullable() wrapper, so both the list and its
          // elements are read as non-null. Each element is parsed by BirthCountry.fromJson.
          0 -> _birthCountry = BirthCountry.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If "birthCountry" is absent, _birthCountry stays null and !! throws NullPointerException,
      // so the whole Data read fails rather than returning an empty list.
      return BirthCountryQuery.Data(
        birthCountry = _birthCountry!!
      )
    }

    /**
     * Writes only the "birthCountry" name and its array. No null case exists here, because
     * value.birthCountry is non-null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BirthCountryQuery.Data) {
      writer.name("birthCountry")
      BirthCountry.obj().list().toJson(writer, customScalarAdapters, value.birthCountry)
    }
  }
}
