/*
 * Draws a tappable rounded card that shows a bold main label and an optional secondary label. The
 * colours are picked first from the current system theme. The `highlighted` flag then chooses
 * which of two vertical-gradient colour lists draws the border. `isSingleLine` switches the
 * content between a compact centred row and a top-aligned column that fills the card. Every tap on
 * the card goes to `onClick`.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.drarino.shared.theme.DrarinoTheme
import com.drarino.shared.theme.complementaryBlack
import com.drarino.shared.theme.complementaryGray
import com.drarino.shared.theme.gradientGrey1
import com.drarino.shared.theme.gradientGrey2
import com.drarino.shared.theme.typography

@Composable
fun RoundedPaymentButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    borderWidth: Dp,
    cornerRadius: Dp,
    mainText: String,
    secondaryText: String? = null,
    highlighted: Boolean,
    isSingleLine: Boolean = false,
    textAlign: Alignment.Horizontal = Alignment.Start,
) {
    // These vals have no initializer, so each must be assigned once in both branches of the theme
    // check before it is used below.
    val colorStops: List<Color>
    val colorStops2: List<Color>
    val backgroundColor: Color
    val mainTextColor: Color
    val secondaryTextColor: Color

    // `isSystemInDarkTheme` reads the system setting during composition, so the colours are chosen
    // again when that setting changes.
    if (isSystemInDarkTheme()) {
        colorStops = listOf(
            gradientGrey1,
            gradientGrey2,
        )
        // Both stops are the same link colour, so the vertical gradient draws as one solid colour
        // while still fitting the `Brush.verticalGradient` call below.
        colorStops2 = listOf(
            DrarinoTheme.colors.textLink,
            DrarinoTheme.colors.textLink,
        )
        backgroundColor = complementaryBlack
        mainTextColor = DrarinoTheme.colors.textLink
        secondaryTextColor = complementaryGray
    } else {
        colorStops = listOf(
            gradientGrey1,
            gradientGrey2,
        )
        colorStops2 = listOf(
            DrarinoTheme.colors.textLink,
            DrarinoTheme.colors.textLink,
        )
        backgroundColor = complementaryBlack
        mainTextColor = DrarinoTheme.colors.textLink
        secondaryTextColor = complementaryGray
    }

    // The same shape is passed to the `Card`, so the border follows the card's rounded outline.
    val roundedCornerShape = RoundedCornerShape(cornerRadius)
    // Highlighted buttons get a link-colored border instead of the grey gradient
    val border = BorderStroke(
        borderWidth,
        Brush.verticalGradient(
            colors = if (highlighted) {
                colorStops2
            } else {
                colorStops
            },
        )
    )
    // `clickable` is chained onto the caller's modifier, so the whole card surface triggers
    // `onClick`, including its padding and border area.
    Card(
        modifier.clickable { onClick() },
        shape = roundedCornerShape,
        backgroundColor = backgroundColor,
        border = border,
    ) {
        // For example, `isSingleLine = true` with `secondaryText = "x"` puts both texts side by
        // side, centred, with 30dp horizontal and 10dp vertical padding.
        if (isSingleLine) {
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(horizontal = 30.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = mainText,
                    color = mainTextColor,
                    style = typography.subtitle1.copy(fontWeight = FontWeight.W700),
                    textAlign = TextAlign.Center
                )
                // When `secondaryText` is null, only the main label is drawn. Otherwise the 6dp
                // padding spaces it from the main label.
                if (secondaryText != null) {
                    Text(
                        modifier = Modifier.padding(6.dp),
                        text = secondaryText, color = secondaryTextColor,
                        style = typography.subtitle2,
                        textAlign = TextAlign.Center,
                    )
                }

            }
        } else {
            // `horizontalAlignment` takes the caller's `textAlign` and positions each `Text`
            // inside the full-size column. `TextAlign.Left` only aligns the lines within each
            // `Text`.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = textAlign,
            ) {
                Text(text = mainText,
                    color = mainTextColor,
                    style = typography.subtitle1.copy(fontWeight = FontWeight.W700),
                    textAlign = TextAlign.Left
                )
                // In the column layout, the secondary label sits below the main label in the
                // smaller caption style, with no extra spacing.
                if (secondaryText != null) {
                    Text(text = secondaryText, color = secondaryTextColor,
                        style = typography.caption,
                        textAlign = TextAlign.Left,
                    )
                }

            }
        }
    }
}
