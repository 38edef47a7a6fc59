package com.drarino.drarino.presentation.navigation.util

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import androidx.core.os.BundleCompat
import androidx.navigation.NavType

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A route argument holding one [T], written in the route as [encodeData] writes it (URI-encoded
 * JSON) and kept in the arguments as the Parcelable itself, so that a SavedStateHandle reads it
 * back as a [T]. The argument may be null.
 */
abstract class ParcelableNavType<T : Parcelable>(private val type: Class<T>) : NavType<T?>(isNullableAllowed = true) {

    override fun get(bundle: Bundle, key: String): T? = BundleCompat.getParcelable(bundle, key, type)

    override fun put(bundle: Bundle, key: String, value: T?) = bundle.putParcelable(key, value)

    /**
     * A route with no value carries the text "null"; it is checked before Gson so that it gives a
     * null argument.
     */
    override fun parseValue(value: String): T? = if (value == NULL) null else Gson().fromJson(value, type)

    /**
     * The JSON is URI-encoded so its quotes, braces and slashes stay inside one route argument. A
     * null value serializes to "null", which parseValue maps back to null.
     */
    override fun serializeAsValue(value: T?): String = Uri.encode(Gson().toJson(value))
}

/**
 * A route argument holding a list of [T], written as [encodeData] writes a list and kept in the
 * arguments as an ArrayList of the Parcelables.
 */
abstract class ParcelableListNavType<T : Parcelable>(private val type: Class<T>) :
    NavType<List<T>?>(isNullableAllowed = true) {

    override fun get(bundle: Bundle, key: String): List<T>? = BundleCompat.getParcelableArrayList(bundle, key, type)

    /**
     * The Bundle only takes an ArrayList, so any other List is copied into one; null stays null.
     */
    override fun put(bundle: Bundle, key: String, value: List<T>?) =
        bundle.putParcelableArrayList(key, value?.let { ArrayList(it) })

    /**
     * The parameterized type keeps the element class, so Gson builds [T] items instead of untyped
     * maps.
     */
    override fun parseValue(value: String): List<T>? =
        if (value == NULL) null else Gson().fromJson(value, TypeToken.getParameterized(List::class.java, type).type)

    override fun serializeAsValue(value: List<T>?): String = Uri.encode(Gson().toJson(value))
}

// What a route carries for a nullable argument left empty.
private const val NULL = "null"
