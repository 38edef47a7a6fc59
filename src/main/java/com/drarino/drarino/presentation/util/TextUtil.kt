package com.drarino.drarino.presentation.util

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString

import com.google.gson.Gson

import java.security.MessageDigest
import java.util.Locale

/** Each word with its first letter in upper case and the rest in lower case. */
fun String.capitalizeAllWords(): String =
    lowercase(Locale.getDefault()).split(" ").joinToString(" ") { word -> word.capitalized() }

/** The text with its first letter in upper case; a missing text is empty. */
fun String?.capitalized(): String =
    orEmpty().replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

/** [text] with [style] on the first place [textPortion] appears in it. */
fun addTextStyleToTextPortion(text: String, textPortion: String, style: TextStyle): AnnotatedString =
    buildAnnotatedString {
        append(text)
        val start = text.indexOf(textPortion)
        if (textPortion.isNotEmpty() && start >= 0) {
            addStyle(style.toSpanStyle(), start, start + textPortion.length)
        }
    }

/**
 * The hint of a document field whose mask is [format]: the mask's placeholder, its last
 * character, shown as zeros and its separators as they are, e.g. "#-####-####" gives "0-0000-0000".
 */
fun formatDocumentPlaceholder(format: String): String {
    if (format.isEmpty()) return ""
    val maskChar = format.last()
    return format.map { if (it == maskChar) '0' else it }.joinToString("")
}

/** The IBAN with all but its last four characters hidden. */
fun getMaskedAccountIban(iban: String): String = if (iban.length > 4) "**** ${iban.takeLast(4)}" else iban

/** The card number with all but its last four digits hidden. */
fun getMaskedVisaAccount(cardNumber: String): String =
    cardNumber.filter { it.isDigit() }.takeLast(4).let { if (it.isEmpty()) "" else "**** $it" }

/** The number the text holds, or 0 when it holds none; a comma counts as the decimal point. */
fun String.toSafeDouble(): Double = replace(",", ".").toDoubleOrNull() ?: 0.0

fun String.toSafeFloat(): Float = replace(",", ".").toFloatOrNull() ?: 0f

/** Whether the text is an amount being typed: digits with at most two decimals. */
fun String.validateDecimalIncome(): Boolean = isEmpty() || matches(Regex("^\\d{0,12}([.,]\\d{0,2})?$"))

/** The object as JSON. */
fun Any.toJson(): String = Gson().toJson(this)

/** The SHA-256 digest of [password] in hexadecimal, which is what the backend receives. */
fun encryptPassword(password: String): String =
    MessageDigest.getInstance("SHA-256").digest(password.toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
