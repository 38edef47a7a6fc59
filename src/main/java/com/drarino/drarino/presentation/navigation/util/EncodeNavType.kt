package com.drarino.drarino.presentation.navigation.util

import android.net.Uri
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Serializes a Parcelable to JSON, then URI-encodes it for embedding in a route.
 */
inline fun <reified T : Parcelable> encodeData(data: T): String {
    return Uri.encode(Gson().toJson(data))
}

inline fun <reified T : Parcelable> encodeData(list: List<T>): String {
    // Keeps the element type so Gson serializes the list generically
    val listType = object : TypeToken<List<T>>() {}.type
    // Percent-encodes the JSON so characters like slashes and braces survive as a navigation route
    // argument.
    return Uri.encode(Gson().toJson(list, listType))
}
