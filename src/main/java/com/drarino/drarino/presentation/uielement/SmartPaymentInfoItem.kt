/*
 * Renders one payment-info row: an optional 24dp icon beside a bold title and optional subtitle on
 * the left, an optional vertical divider, and an optional bold detail plus note on the right. The
 * outer Row measures at its intrinsic minimum height, so the divider can stretch to match the
 * taller side. Null or blank strings simply leave out their Text, so callers control the layout
 * only through which values they pass.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.drarino.drarino.R
import com.drarino.shared.theme.DrarinoTheme
import com.drarino.shared.theme.typography

/**
 * The verticalAlignment parameter only aligns the icon against the title column, while the outer
 * Row always aligns its children to the top.
 */
@Composable
fun SmartPaymentInfoItem(
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    iconRes: Int? = null,
    iconTint: Color = DrarinoTheme.colors.iconTintVoucher,
    iconModifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    detail: String? = null,
    note: String? = null,
    showDivider: Boolean = false,
) {
    // IntrinsicSize.Min fixes the row height before children are placed, so fillMaxHeight on the
    // divider means the taller column's height rather than all available space. SpaceBetween
    // pushes the left group to the start and the right column to the end, with any divider spaced
    // between them.
    Row(
        modifier =
            modifier
                .height(IntrinsicSize.Min) // Height maksimal dari dua column
                .fillMaxWidth()
                .padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // Grouping the icon and title column lets them share one alignment that is independent of
        // the right column.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = verticalAlignment,
        ) {
            // Voucher Icon
            iconRes?.let {
                // The icon appears only when iconRes is non-null, and its 24dp height and width
                // are appended after the caller's iconModifier.
                Icon(
                    painter = painterResource(it),
                    contentDescription = stringResource(R.string.image_content_generic),
                    modifier =
                        iconModifier
                            .height(24.dp)
                            .width(24.dp),
                    tint = iconTint,
                )
            }
            // Column untuk Voucher Title
            Column(
                modifier =
                    Modifier
                        .padding(horizontal = 14.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    color = DrarinoTheme.colors.text,
                    style =
                        typography.body2.copy(
                            fontWeight = FontWeight.SemiBold,
                        ),
                )
                // isNullOrBlank also smart-casts subtitle to String, so a subtitle of only spaces
                // hides the Text.
                if (!subtitle.isNullOrBlank()) {
                    Text(
                        text = subtitle,
                        color = DrarinoTheme.colors.text,
                        style = typography.body2,
                    )
                }
            }
        }
        if (showDivider) {
            // For example, a two-line left side beside a one-line right side gives a divider as
            // tall as the two lines.
            Box(
                modifier =
                    Modifier
                        .fillMaxHeight() // Agar divider mengikuti tinggi Row
                        .width(1.dp)
                        .background(DrarinoTheme.colors.dividerWhite40),
            )
        }
        // Column untuk Narasi Voucher
        Column(
            modifier =
                Modifier
                    .padding(horizontal = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Both right-side texts use labelText color. If detail and note are both blank, the
            // column stays empty but keeps its 28dp of horizontal padding.
            if (!detail.isNullOrBlank()) {
                Text(
                    text = detail,
                    color = DrarinoTheme.colors.labelText,
                    style =
                        typography.body2.copy(
                            fontWeight = FontWeight.SemiBold,
                        ),
                )
            }
            if (!note.isNullOrBlank()) {
                Text(
                    text = note,
                    color = DrarinoTheme.colors.labelText,
                    style = typography.body2,
                )
            }
        }
    }
}
