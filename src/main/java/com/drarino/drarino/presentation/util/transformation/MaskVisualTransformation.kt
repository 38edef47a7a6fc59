package com.drarino.drarino.presentation.util.transformation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Shows typed characters through [keyMask]: each [maskChar] of the mask takes the next typed
 * character and every other character of the mask is a separator shown as it is, e.g. the mask
 * "#-####-####" shows "112345678" as "1-1234-5678". Characters beyond the mask are not shown.
 */
class MaskVisualTransformation(
    private val keyMask: String,
    private val maskChar: Char,
) : VisualTransformation {

    // Where the n-th typed character lands in the mask.
    private val slots = keyMask.indices.filter { keyMask[it] == maskChar }

    override fun filter(text: AnnotatedString): TransformedText {
        val typed = text.text.take(slots.size)
        val masked = buildString {
            typed.forEachIndexed { index, char ->
                val from = if (index == 0) 0 else slots[index - 1] + 1
                append(keyMask, from, slots[index])
                append(char)
            }
        }
        return TransformedText(AnnotatedString(masked), MaskOffsetMapping(typed.length, masked.length))
    }

    private inner class MaskOffsetMapping(
        private val typedLength: Int,
        private val maskedLength: Int,
    ) : OffsetMapping {

        override fun originalToTransformed(offset: Int): Int = when {
            offset <= 0 -> 0
            offset >= typedLength -> maskedLength
            else -> slots[offset - 1] + 1
        }

        override fun transformedToOriginal(offset: Int): Int =
            slots.count { it < offset }.coerceAtMost(typedLength)
    }
}
