package com.drarino.data.util

import com.google.gson.Gson

/**
 * Turns objects into JSON strings and back with Gson.
 */
class GsonHelper(private val gson: Gson = Gson()) {

    fun convertToString(data: Any): String = gson.toJson(data)

    /**
     * Malformed json throws Gson's JsonSyntaxException instead of returning a fallback.
     */
    fun <T> convertToData(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
