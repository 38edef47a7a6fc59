/*
 * Draws a tappable list row with a leading icon, a one-line title, an optional one-line subtitle
 * and an optional trailing icon, followed by a gap and an optional divider. Text, row background
 * and divider colors are chosen once per composition from the system dark-theme flag. The caller's
 * modifier reaches only the outer column, while the inner row handles taps by calling onClick.
 */
package com.drarino.drarino.presentation.uielement

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.drarino.drarino.R
import com.drarino.shared.theme.grayScale800
import com.drarino.shared.theme.typography
import com.drarino.shared.theme.whiteTransparency50
import com.drarino.shared.theme.whiteTransparency60
import com.drarino.shared.theme.whiteTransparency90

@Composable
fun CustomItemRow(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = R.drawable.ic_payment_points,
    iconSize: Dp = 24.dp,
    @DrawableRes endIconRes: Int? = null,
    iconTint: Color? = null,
    endIconTint: Color? = null,
    title: String = "",
    titleWeight: FontWeight = FontWeight.Normal,
    titleColor: Color? = null,
    subtitle: String = "",
    showDivider:Boolean = true,
    onClick: () -> Unit = {},
    ) {
    val isDarkMode = isSystemInDarkTheme()
    // These vals have no initializers, so Kotlin requires both branches of the if below to assign
    // each one before it is used.
    val titleTextColor: Color
    val subtitleTextColor: Color
    val dividerColor: Color
    val backgroundColor: Color


    if (isDarkMode) {
        // A non-null titleColor replaces the default for the title only, and the subtitle color
        // cannot be overridden by the caller.
        titleTextColor = titleColor ?: whiteTransparency90
        subtitleTextColor = whiteTransparency60
        dividerColor = whiteTransparency50
        backgroundColor = grayScale800
        // Dark mode
    } else {
        titleTextColor = titleColor ?: whiteTransparency90
        subtitleTextColor = whiteTransparency60
        dividerColor = whiteTransparency50
        backgroundColor = grayScale800
        // Light mode
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
    ) {
        // Modifier order matters here. Background comes before padding, so the 5dp start and 24dp
        // top padding are filled too. Clickable comes after padding, so taps in that padding do
        // not trigger onClick.
        Row(
            modifier =
            Modifier
                .background(backgroundColor)
                .padding(
                    start = 5.dp,
                    top = 24.dp
                )
                .fillMaxWidth()
                .clickable(
                    onClick = { onClick() }
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null iconTint gives a null colorFilter, so the drawable keeps its own colors. The
            // icon is forced to iconSize, which defaults to 24dp.
            Image(
                painter =
                painterResource(iconRes),
                contentDescription = "",
                modifier = Modifier
                    .size(iconSize),
                colorFilter = iconTint?.let { ColorFilter.tint(it) }
            )
            Spacer(modifier = Modifier.width(16.dp))
            Column(
                modifier = Modifier,
            ) {
                // The title is drawn even when it is empty, so the row keeps one text line. Long
                // titles are cut to one line with an ellipsis, and titleWeight overrides only the
                // weight of subtitle2.
                Text(text = title,
                    color = titleTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typography.subtitle2.copy(
                        fontWeight = titleWeight
                    )
                )
                // An empty subtitle adds no second line, which makes the row shorter than one with
                // a subtitle.
                if (subtitle.isNotEmpty()){
                    Text(text = subtitle,
                        color = subtitleTextColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = typography.caption,
                        )
                }

            }
            // The spacer takes all leftover row width, which pushes the end icon and trailing
            // spacer to the right edge. It is built from a fresh Modifier, so caller settings are
            // not applied here.
            Spacer(
                modifier = Modifier.weight(weight = 1f, fill = true)
            )
            // The trailing icon appears only when endIconRes is non-null. It has no size modifier,
            // so it takes the painter's intrinsic size, unlike the leading icon.
            endIconRes?.let {
                Image(
                    painter =
                    painterResource(it),
                    contentDescription = "",
                    colorFilter = endIconTint?.let { ColorFilter.tint(it) }
                )
            }
            // This also starts from a fresh Modifier, so caller settings apply only to the outer
            // column.
            Spacer(
                modifier = Modifier.padding(end = 16.dp)
            )
        }
        // This gap sits outside the row, so it has no background color and does not respond to
        // taps.
        Spacer(
            modifier = Modifier.height(16.dp)
        )
        // When shown, the divider is 1dp tall and spans the full width of the outer column.
        if (showDivider) {
            Divider(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth(),
                color = dividerColor
            )
        }

    }


}
