/*
 * Draws one info entry as a row: an optional tinted icon on the left, then a column with a label
 * stacked above its value text. The caller supplies the styles and colors for both texts, while
 * the icon color defaults to the theme's icon color.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.drarino.shared.theme.DrarinoTheme

@Composable
fun CustomLabeledInfoText(
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    iconColor: Color = DrarinoTheme.colors.iconColor,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    label: String,
    text: String,
    labelStyle: TextStyle,
    textStyle: TextStyle,
    labelColor: Color,
    textColor: Color
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = verticalAlignment
    ) {

        // The icon is drawn only when a resource id is given; with null, nothing takes its place.
        iconRes?.let {
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = iconColor
            )
        }

        // The 12dp start padding applies even when no icon is shown, so the texts stay indented by
        // 12dp in that case too.
        Column(
            modifier = Modifier.padding(start = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // The explicit color takes precedence over any color set inside the passed style, so
            // the style only controls font, size and spacing here.
            Text(
                text = label,
                color = labelColor,
                style = labelStyle
            )

            Text(
                text = text,
                color = textColor,
                style = textStyle
            )
        }
    }
}
