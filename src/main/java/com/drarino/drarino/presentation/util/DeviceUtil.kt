package com.drarino.drarino.presentation.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract.CommonDataKinds.Phone

import androidx.core.content.ContextCompat

import com.drarino.data.util.catalog.Brand
import com.drarino.domain.model.accountsmart.RelatedContact

import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException

/**
 * orEmpty turns a null Build field into an empty string.
 */
fun getDeviceManufacture(): String = Build.MANUFACTURER.orEmpty()

fun getDeviceModel(): String = Build.MODEL.orEmpty()

/** The device's first IPv4 address that is not the loopback one, or null without a network. */
fun getIPAddress(): String? = try {
    // A null interface list counts as none. IPv6 addresses are skipped.
    NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        .flatMap { it.inetAddresses.toList() }
        .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }
        ?.hostAddress
} catch (exception: SocketException) {
    // A failure while listing interfaces also gives null.
    null
}

/** The telephone country code of the brand [idBrand]; empty for an unknown brand. */
fun getCountryCodeByIdBrand(idBrand: Int): String = when (idBrand) {
    // Codes carry no leading plus, e.g. 506.
    Brand.CostaRica.id -> "506"
    Brand.ElSalvador.id -> "503"
    Brand.Guatemala.id -> "502"
    else -> ""
}

/** Opens the WhatsApp chat [link] points to, in WhatsApp or the browser. */
fun Context.openWhatsAppDeepLink(link: String) {
    if (link.isBlank()) return
    // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** The phone numbers of the device's contacts, digits only; none without the READ_CONTACTS permission. */
fun Context.getPhoneContacts(): List<RelatedContact> {
    // Without the permission no query is made.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) return emptyList()
    // Column 0 is Phone.NUMBER, the only one asked for, e.g. "+1 (555) 010-0000" becomes
    // 15550100000. A null cursor gives an empty list.
    return contentResolver.query(Phone.CONTENT_URI, arrayOf(Phone.NUMBER), null, null, null)?.use { cursor ->
        buildList { while (cursor.moveToNext()) add(RelatedContact(cursor.getString(0).orEmpty().filter(Char::isDigit))) }
    }.orEmpty()
}
