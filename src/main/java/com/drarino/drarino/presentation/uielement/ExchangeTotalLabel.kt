/*
 * Shows a full-width row with a localized exchange-equivalent sentence built around the converted
 * total, optionally led by a renew icon. The total inside the sentence is drawn semibold, and the
 * rest of the sentence uses plain body2. Callers choose the horizontal arrangement and can hide
 * the icon.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.drarino.drarino.R
import com.drarino.drarino.presentation.util.addTextStyleToTextPortion
import com.drarino.shared.theme.primary400
import com.drarino.shared.theme.typography
import com.drarino.shared.theme.whiteTransparency90

@Composable
fun ExchangeTotalLabel(
    modifier: Modifier = Modifier,
    horizontal: Arrangement.Horizontal = Arrangement.Center,
    totalConverted: String,
    showRenewIcon: Boolean = true
) {
    var textColor = whiteTransparency90
    var iconTint = primary400

    if (isSystemInDarkTheme()) {
        textColor = whiteTransparency90
        iconTint = primary400
    }
    // totalConverted is formatted into the resource string and passed again as textPortion below,
    // so the styled span is that same value.
    val localText = stringResource(R.string.smart_payment_exchange_equivalent, totalConverted)

    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = horizontal,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // When showRenewIcon is false, both the icon and its 8dp spacer are left out, so the text
        // starts with no gap.
        if (showRenewIcon) {
            Icon(
                painter = painterResource(id = R.drawable.ic_renew),
                contentDescription = "",
                tint = iconTint
            )

            Spacer(modifier = Modifier.width(8.dp))
        }

        // body2 is the base style for the whole sentence, and only the matched portion gets the
        // SemiBold copy.
        Text(
            text = addTextStyleToTextPortion(text = localText, textPortion = totalConverted, style = typography.body2.copy(fontWeight = FontWeight.SemiBold)),
            style = typography.body2, color = textColor
        )
    }
}
