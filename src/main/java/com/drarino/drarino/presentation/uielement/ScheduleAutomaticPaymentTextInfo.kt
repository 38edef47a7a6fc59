/*
 * Renders a full-width summary block for a scheduled automatic payment. It shows a title row with
 * an optional clickable icon, then a row with a label and value on the left and an amount chip on
 * the right. The composable holds no state of its own: text comes from string resources or caller
 * strings, and both clicks are forwarded to the caller's lambdas. Colors are chosen once at the
 * top and shared by every row below.
 */
package com.drarino.drarino.presentation.uielement

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ChipDefaults
import androidx.compose.material.Chip
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.drarino.drarino.R
import com.drarino.shared.theme.complementaryBlack
import com.drarino.shared.theme.defaultWhite
import com.drarino.shared.theme.typography
import com.drarino.shared.theme.whiteTransparency50
import com.drarino.shared.theme.whiteTransparency90

/**
 * Every parameter except titleRes has a default, so callers can pass only the title. Empty value
 * or amountText strings still lay out, just with blank text. A null iconRes leaves the chip
 * without a leading icon.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ScheduleAutomaticPaymentTextInfo(
    @StringRes titleRes: Int,
    @StringRes labelRes: Int = R.string.schedule_automatic_payment_credit_next_payment,
    value: String = "",
    iconRes: Int? = null,
    amountText: String = "",
    onInfoClick: () -> Unit = {},
    onChipClick: () -> Unit = {},
    showInfoIcon: Boolean = true
) {

    // Each color below picks the same theme constant in both branches, so the block looks the same
    // whether or not the system is in dark theme.
    val darkTheme = isSystemInDarkTheme()
    val whiteOpacity90: Color = if (darkTheme) whiteTransparency90       else whiteTransparency90
    val whiteOpacity50: Color = if (darkTheme) whiteTransparency50       else whiteTransparency50
    val colorBlackBG: Color      = if (darkTheme) complementaryBlack       else complementaryBlack
    val textColor:  Color         = if (darkTheme) defaultWhite              else defaultWhite


    // The 16.dp horizontal padding applies to both rows, which keeps the title, label and chip on
    // a shared inset.
    Column(
        modifier            = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pushes the icon to the far right edge; the extra 10.dp end padding pulls it
        // slightly inward from the chip edge below.
        Row(
            modifier              = Modifier
                .fillMaxWidth()
                .padding(end = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment     = Alignment.Top
        ) {
            Text(
                text  = stringResource(titleRes),
                style = typography.subtitle2.copy(
                    fontWeight = FontWeight.SemiBold
                ),
                color = whiteOpacity90
            )

            // When showInfoIcon is false, the title row has only the title, and onInfoClick can
            // never fire.
            if (showInfoIcon) {
                // The clickable modifier sits on the image itself, so only the icon's own bounds
                // receive the tap.
                Image(
                        painter            = painterResource(id = R.drawable.ic_option_points),
                        contentDescription = stringResource(R.string.image_content_generic),
                        modifier           = Modifier.clickable { onInfoClick() }
                )
            }
        }


        // CenterVertically aligns the label group with the 36.dp-tall chip rather than with its
        // top edge.
        Row(
            modifier              = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment     = Alignment.CenterVertically
        ) {

            // The 4.dp top padding nudges the label and value down inside the centered row.
            Row(
                modifier              = Modifier.padding(top = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment     = Alignment.Top
            ) {
                Text(
                    text  = stringResource(labelRes),
                    style = typography.body2,
                    color = whiteOpacity50
                )
                // An 8.dp gap separates the dimmer label from the bold value.
                Spacer(Modifier.width(8.dp))
                Text(
                    text  = value,
                    style = typography.body2.copy(
                        fontWeight = FontWeight.SemiBold
                    ),
                    color = textColor
                )
            }


            Row(
                modifier              = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment     = Alignment.Top
            ) {
                // Chip comes from the experimental Material API, which is why the function opts in
                // above. Tapping anywhere on the chip calls onChipClick.
                Chip(
                    onClick  = onChipClick,
                    colors   = ChipDefaults.chipColors(backgroundColor = colorBlackBG),
                    modifier = Modifier.height(36.dp),
                    leadingIcon = iconRes?.let {
                        {
                            // The icon is fixed at 18.dp so it fits inside the chip's 36.dp
                            // height.
                            Image(
                                    painter            = painterResource(id = it),
                                    contentDescription = stringResource(R.string.image_content_generic),
                                    modifier           = Modifier.size(18.dp)
                            )
                        }
                    }
                ) {
                    Box(contentAlignment = Alignment.Center) {
                        // The amount is limited to one line with an ellipsis, so a long amountText
                        // gets truncated instead of growing the chip's height.
                        Text(
                            text      = amountText,
                            style     = typography.body2.copy(
                                color      = textColor,
                                fontWeight = FontWeight.SemiBold
                            ),
                            maxLines  = 1,
                            overflow  = TextOverflow.Ellipsis
                        )
                    }
                }
            }
        }
    }
}
