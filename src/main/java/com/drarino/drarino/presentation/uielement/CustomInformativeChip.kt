/*
 * Draws a clickable chip that shows text between an optional leading icon and an optional trailing
 * icon, clipped to a shape and filled with a background color. calculatePadding picks each side's
 * horizontal padding from whether that side has an icon, and the Size value picks the top and
 * bottom padding.
 */
package com.drarino.drarino.presentation.uielement

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.drarino.drarino.R
import com.drarino.shared.theme.defaultWhite

/**
 * An icon id of 0, the default, means no icon on that side. onClick defaults to an empty lambda,
 * so the chip is still clickable.
 */
@Composable
fun CustomInformativeChip(
    text: String,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    shape: Shape = RectangleShape,
    background: Color = Color.Transparent,
    @DrawableRes startIcon: Int = 0,
    startIconTint: Color = defaultWhite,
    @DrawableRes endIcon: Int = 0,
    endIconTint: Color = defaultWhite,
    size: Size = Size.Small
) {
    // For example, startIcon 0 gives 4.dp, and any positive resource id gives 12.dp.
    val startIconPadding = calculatePadding(startIcon)
    // 12.dp when an end icon id is positive, else 4.dp.
    val endIconPadding = calculatePadding(endIcon)
    // The same value is applied to both top and bottom: 3.dp for Small and 8.dp for Large.
    val paddingVertical = when (size) {
        is Size.Small -> 3.dp
        is Size.Large -> 8.dp
    }

    // clip comes before background and clickable, so the fill and the touch feedback follow the
    // shape.
    Box(
        modifier = modifier
            .clip(shape = shape)
            .background(background)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {

        // For a Small chip with only a start icon, the padding is 12.dp start, 4.dp end and 3.dp
        // top and bottom.
        Row(
            modifier = Modifier.padding(
                start = startIconPadding,
                top = paddingVertical,
                end = endIconPadding,
                bottom = paddingVertical
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {

            if (startIcon != 0) {
                Icon(
                    painter = painterResource(startIcon),
                    contentDescription = stringResource(id = R.string.image_content_generic),
                    tint = startIconTint
                )
            }

            // With includeFontPadding off, the chip's height comes from the text line and
            // paddingVertical, without extra font padding.
            Text(
                text = text, modifier = Modifier.padding(horizontal = 8.dp),
                style = textStyle.copy(
                    platformStyle = PlatformTextStyle(
                        includeFontPadding = false
                    )
                )
            )

            if (endIcon != 0) {
                // The trailing icon gets an empty content description, while the leading icon uses
                // the generic string resource.
                Icon(painter = painterResource(id = endIcon), "", tint = endIconTint)
            }

        }

    }
}

// Wider horizontal padding on a side that shows an icon
fun calculatePadding(@DrawableRes icon: Int): Dp = if (icon > 0) 12.dp else 4.dp
