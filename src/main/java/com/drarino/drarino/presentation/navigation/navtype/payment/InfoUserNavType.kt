package com.drarino.drarino.presentation.navigation.navtype.payment

import android.net.Uri
import android.os.Bundle

import androidx.navigation.NavType

import com.drarino.domain.model.security.InfoUser

import com.google.gson.Gson

/**
 * Route argument holding an [InfoUser]. InfoUser is not Parcelable, so the arguments keep it as
 * its JSON text and [get] turns that back into the object.
 */
class InfoUserNavType : NavType<InfoUser?>(isNullableAllowed = true) {

    override fun get(bundle: Bundle, key: String): InfoUser? =
        bundle.getString(key)?.let { Gson().fromJson(it, InfoUser::class.java) }

    override fun put(bundle: Bundle, key: String, value: InfoUser?) = bundle.putString(key, value?.let { Gson().toJson(it) })

    /**
     * The literal "null" in a route decodes to null; any other text must be InfoUser JSON.
     */
    override fun parseValue(value: String): InfoUser? = if (value == "null") null else Gson().fromJson(value, InfoUser::class.java)

    /**
     * The JSON is URI-encoded so its braces and quotes survive in the route; a null value is
     * written as "null", which parseValue reads back as null.
     */
    override fun serializeAsValue(value: InfoUser?): String = Uri.encode(Gson().toJson(value))
}
