/*
 * Converts the JSON response of the EmissionPlaceQuery GraphQL operation to and from its Kotlin
 * model objects, using Apollo 3's streaming JsonReader and JsonWriter. Data reads the top-level
 * "emissionPlace" array and hands each element to EmissionPlace, which hands its optional
 * "subOpciones" array to SubOpcione. Each fromJson fills nullable locals as selectName matches
 * keys, then builds the model; a required field that never appeared makes its !! throw. Each
 * toJson writes name and value pairs in a fixed order, and the obj() wrapper around the nested
 * adapters opens and closes their JSON objects.
 */
package com.drarino.data.networking.graphql.apollomodel.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.drarino.data.networking.graphql.apollomodel.EmissionPlaceQuery

/**
 * Apollo 3's adapters under the names this file calls them by (Apollo's own Adapters is a file
 * facade that Kotlin code cannot name).
 */
private object Adapters {
  /**
   * IntAdapter reads and writes non-null ints, while the Nullable* adapters below also accept and
   * emit JSON null.
   */
  val IntAdapter = com.apollographql.apollo3.api.IntAdapter
  val NullableIntAdapter = com.apollographql.apollo3.api.NullableIntAdapter
  val NullableStringAdapter = com.apollographql.apollo3.api.NullableStringAdapter
  val NullableBooleanAdapter = com.apollographql.apollo3.api.NullableBooleanAdapter
  /**
   * Wraps an adapter so that it begins the JSON object, runs the wrapped field loop, and ends the
   * object; the per-type adapters below never call beginObject or endObject themselves.
   */
  fun <T> _obj(adapter: Adapter<T>) = adapter.obj()
  /**
   * Reads or writes a JSON array, applying the given adapter to each element in order.
   */
  fun <T> _list_2(adapter: Adapter<T>) = adapter.list()
  /**
   * Maps a JSON null to a Kotlin null and back; T is bound to Any because only a non-null adapter
   * can be wrapped this way.
   */
  fun <T : Any> _nullable(adapter: Adapter<T>) = adapter.nullable()
}

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object EmissionPlaceQuery_ResponseAdapter {
  object Data : Adapter<EmissionPlaceQuery.Data> {
    /**
     * A key's position in this list is the number selectName returns for it, so it must stay in
     * step with the when branches in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("emissionPlace")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EmissionPlaceQuery.Data {
      // Stays null if the response has no "emissionPlace" key, and then the !! below throws
      // instead of building Data.
      var emissionPlace: List<EmissionPlaceQuery.EmissionPlace>? = null
      while(true) {
        // selectName skips keys that are not in RESPONSE_NAMES and returns -1 once the object has
        // no names left, which is what ends the loop through else.
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list has no nullable wrapper, so a JSON null here is not turned into an empty or
          // null list; each element is read by EmissionPlace inside the obj wrapper.
          0 -> emissionPlace = Adapters._list_2(Adapters._obj(EmissionPlace)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // For {"emissionPlace": []} this returns Data with an empty list, while for {} the !! throws
      // a NullPointerException.
      return EmissionPlaceQuery.Data(
        emissionPlace = emissionPlace!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: EmissionPlaceQuery.Data
    ) {
      // Writes only the name and value, so the caller must already have opened the enclosing JSON
      // object.
      writer.name("emissionPlace")
      Adapters._list_2(Adapters._obj(EmissionPlace)).toJson(writer, customScalarAdapters,
          value.emissionPlace)
    }
  }

  object EmissionPlace : Adapter<EmissionPlaceQuery.EmissionPlace> {
    /**
     * The index matches the when branch in fromJson; for example, "descripcion" is index 4 and
     * "subOpciones" is index 12.
     */
    val RESPONSE_NAMES: List<String> = listOf("pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito", "fk_Suv_Cat_Pregunta_Solicitud_Credito",
        "fk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito", "tipo_Control", "descripcion",
        "es_Catalogo_Core", "pk_Identificador_Catalogo", "es_Catalogo_Sucursal", "utiliza_Valor",
        "valor_Catalogo", "llave_Formulario", "monto_Maximo", "subOpciones",
        "fk_Identificador_Catalogo", "grupo", "evento", "interno", "valor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EmissionPlaceQuery.EmissionPlace {
      // Only the first two fields are required (non-null IntAdapter plus !! below); every other
      // field may be absent or null.
      var pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito: Int? = null
      var fk_Suv_Cat_Pregunta_Solicitud_Credito: Int? = null
      var fk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito: Int? = null
      var tipo_Control: String? = null
      var descripcion: String? = null
      var es_Catalogo_Core: Boolean? = null
      var pk_Identificador_Catalogo: String? = null
      var es_Catalogo_Sucursal: Boolean? = null
      var utiliza_Valor: Boolean? = null
      var valor_Catalogo: String? = null
      var llave_Formulario: String? = null
      var monto_Maximo: String? = null
      var subOpciones: List<EmissionPlaceQuery.SubOpcione>? = null
      var fk_Identificador_Catalogo: Int? = null
      var grupo: String? = null
      var evento: String? = null
      var interno: String? = null
      var valor: String? = null
      // If a key repeats, the later value overwrites the earlier one, because each branch simply
      // reassigns its local.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Uses the non-null IntAdapter, so a JSON null for this key does not yield a null here.
          0 -> pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> fk_Suv_Cat_Pregunta_Solicitud_Credito = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          // Unlike the two keys above, this one accepts null, and a null or missing value passes
          // through to the model unchanged.
          2 -> fk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> tipo_Control = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> descripcion = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> es_Catalogo_Core = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          6 -> pk_Identificador_Catalogo = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> es_Catalogo_Sucursal = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          8 -> utiliza_Valor = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          9 -> valor_Catalogo = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          10 -> llave_Formulario = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          11 -> monto_Maximo = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The nullable wrapper sits outermost, so a JSON null gives a null list; otherwise the
          // array is read element by element, each element being a SubOpcione object.
          12 -> subOpciones = Adapters._nullable(Adapters._list_2(Adapters._obj(SubOpcione)))
                .fromJson(reader, customScalarAdapters)
          13 -> fk_Identificador_Catalogo = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          14 -> grupo = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          15 -> evento = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          16 -> interno = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          17 -> valor = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A response missing either primary or foreign key throws here even if every other field was
      // read; missing optional keys simply stay null.
      return EmissionPlaceQuery.EmissionPlace(
        pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito = pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito!!,
        fk_Suv_Cat_Pregunta_Solicitud_Credito = fk_Suv_Cat_Pregunta_Solicitud_Credito!!,
        fk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito = fk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito,
        tipo_Control = tipo_Control,
        descripcion = descripcion,
        es_Catalogo_Core = es_Catalogo_Core,
        pk_Identificador_Catalogo = pk_Identificador_Catalogo,
        es_Catalogo_Sucursal = es_Catalogo_Sucursal,
        utiliza_Valor = utiliza_Valor,
        valor_Catalogo = valor_Catalogo,
        llave_Formulario = llave_Formulario,
        monto_Maximo = monto_Maximo,
        subOpciones = subOpciones,
        fk_Identificador_Catalogo = fk_Identificador_Catalogo,
        grupo = grupo,
        evento = evento,
        interno = interno,
        valor = valor
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: EmissionPlaceQuery.EmissionPlace
    ) {
      // Fields are written in the same order as RESPONSE_NAMES, but fromJson matches by name, so
      // the order only affects the output text and not round-tripping.
      writer.name("pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito")
      // IntAdapter takes a non-null Int, which the model guarantees for this field.
      Adapters.IntAdapter.toJson(writer, customScalarAdapters,
          value.pk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito)
      writer.name("fk_Suv_Cat_Pregunta_Solicitud_Credito")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters,
          value.fk_Suv_Cat_Pregunta_Solicitud_Credito)
      writer.name("fk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters,
          value.fk_Suv_Cat_Opcion_Pregunta_Solicitud_Credito)
      writer.name("tipo_Control")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.tipo_Control)
      writer.name("descripcion")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.descripcion)
      writer.name("es_Catalogo_Core")
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.es_Catalogo_Core)
      writer.name("pk_Identificador_Catalogo")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.pk_Identificador_Catalogo)
      writer.name("es_Catalogo_Sucursal")
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters,
          value.es_Catalogo_Sucursal)
      writer.name("utiliza_Valor")
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.utiliza_Valor)
      writer.name("valor_Catalogo")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.valor_Catalogo)
      writer.name("llave_Formulario")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.llave_Formulario)
      writer.name("monto_Maximo")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.monto_Maximo)
      writer.name("subOpciones")
      // A null subOpciones is written as JSON null instead of being left out, so the key is always
      // present in the output.
      Adapters._nullable(Adapters._list_2(Adapters._obj(SubOpcione))).toJson(writer,
          customScalarAdapters, value.subOpciones)
      writer.name("fk_Identificador_Catalogo")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters,
          value.fk_Identificador_Catalogo)
      writer.name("grupo")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.grupo)
      writer.name("evento")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.evento)
      writer.name("interno")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.interno)
      writer.name("valor")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.valor)
    }
  }

  object SubOpcione : Adapter<EmissionPlaceQuery.SubOpcione> {
    /**
     * Eight keys that repeat some of EmissionPlace's fields but leave out its required keys, so a
     * sub-option has no required field at all.
     */
    val RESPONSE_NAMES: List<String> = listOf("tipo_Control", "descripcion",
        "pk_Identificador_Catalogo", "utiliza_Valor", "valor_Catalogo",
        "fk_Identificador_Catalogo", "interno", "valor")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EmissionPlaceQuery.SubOpcione {
      // All eight locals start as null and may stay null, so no missing key can make this fromJson
      // throw.
      var tipo_Control: String? = null
      var descripcion: String? = null
      var pk_Identificador_Catalogo: String? = null
      var utiliza_Valor: Boolean? = null
      var valor_Catalogo: String? = null
      var fk_Identificador_Catalogo: Int? = null
      var interno: String? = null
      var valor: String? = null
      // This uses the same selectName loop as EmissionPlace: unknown keys are skipped, and the
      // loop ends on -1 at the end of the object.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> tipo_Control = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> descripcion = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> pk_Identificador_Catalogo = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> utiliza_Valor = Adapters.NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          4 -> valor_Catalogo = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          5 -> fk_Identificador_Catalogo = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
          6 -> interno = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> valor = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An empty object {} here produces a SubOpcione with all eight fields null.
      return EmissionPlaceQuery.SubOpcione(
        tipo_Control = tipo_Control,
        descripcion = descripcion,
        pk_Identificador_Catalogo = pk_Identificador_Catalogo,
        utiliza_Valor = utiliza_Valor,
        valor_Catalogo = valor_Catalogo,
        fk_Identificador_Catalogo = fk_Identificador_Catalogo,
        interno = interno,
        valor = valor
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: EmissionPlaceQuery.SubOpcione
    ) {
      // All eight names are written even when their values are null, giving explicit JSON nulls;
      // the surrounding braces come from the obj wrapper used in EmissionPlace.
      writer.name("tipo_Control")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.tipo_Control)
      writer.name("descripcion")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.descripcion)
      writer.name("pk_Identificador_Catalogo")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.pk_Identificador_Catalogo)
      writer.name("utiliza_Valor")
      Adapters.NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.utiliza_Valor)
      writer.name("valor_Catalogo")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.valor_Catalogo)
      writer.name("fk_Identificador_Catalogo")
      Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters,
          value.fk_Identificador_Catalogo)
      writer.name("interno")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.interno)
      writer.name("valor")
      Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.valor)
    }
  }
}
