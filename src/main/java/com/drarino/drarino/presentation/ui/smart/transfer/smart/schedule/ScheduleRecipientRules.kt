package com.drarino.drarino.presentation.ui.smart.transfer.smart.schedule

import android.util.Patterns
import com.drarino.domain.model.security.CatalogDocument

/** The checks the scheduled-payment recipient forms share. */
internal object ScheduleRecipientRules {

    const val NAME = "NAME"
    const val LAST_NAME = "LAST_NAME"
    private const val NAME_MAX = 30
    private const val LAST_NAME_MAX = 40
    const val NAME_MIN = 2

    /** Keeps letters and single spaces, no leading space, cut to the field's length ([tag]). */
    fun validateName(value: String, tag: String): String =
        value.filter { it.isLetter() || it == ' ' }
            .trimStart()
            .replace(Regex(" {2,}"), " ")
            .take(if (tag == LAST_NAME) LAST_NAME_MAX else NAME_MAX)

    /**
     * A blank value is not "short", so an empty field shows no error. Example: " a " trims to "a",
     * and length 1 < 2 gives true.
     */
    fun isShortName(value: String): Boolean = value.isNotBlank() && value.trim().length < NAME_MIN

    /** How many characters the document's mask takes; null when the type has no mask. */
    fun documentLength(document: CatalogDocument?): Int? =
        document?.formato?.takeIf { it.isNotBlank() }?.let { format -> format.count { it == format.last() } }

    /**
     * Only letters and digits are kept, then the text is cut to the mask's length. Example: a mask
     * "0-0000-0000" counts nine '0', so "1-2345-67890" becomes "123456789". With no mask nothing
     * is cut.
     */
    fun cleanDocument(value: String, document: CatalogDocument?): String =
        value.filter { it.isLetterOrDigit() }.let { clean -> documentLength(document)?.let { clean.take(it) } ?: clean }

    /**
     * A null document type is never valid. Without a mask any non-blank value passes; with one,
     * the length must match exactly.
     */
    fun isValidDocument(value: String, document: CatalogDocument?): Boolean =
        document != null && value.isNotBlank() && (documentLength(document)?.let { value.length == it } ?: true)

    /**
     * The value is trimmed before matching Android's EMAIL_ADDRESS pattern.
     */
    fun isValidEmail(value: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches()
}
