/*
 * Shows a label above a description in a left-aligned column, both in subtitle2 text. The label
 * uses whiteTransparency70 and the description uses defaultWhite.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Text
import com.drarino.shared.theme.defaultWhite
import com.drarino.shared.theme.typography
import com.drarino.shared.theme.whiteTransparency70

/**
 * Both strings default to empty, so a call with no arguments still lays out two empty Text items.
 */
@Composable
fun CustomLabelDescColumn(modifier: Modifier = Modifier, label: String = "", desc: String = "") {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(text = label, style = typography.subtitle2.copy(color = whiteTransparency70))
        // copy keeps the rest of subtitle2 and changes only colour and weight, so the description
        // differs from the label by weight as well as colour.
        Text(text = desc, style = typography.subtitle2.copy(color = defaultWhite, fontWeight = FontWeight.SemiBold))
    }
}
