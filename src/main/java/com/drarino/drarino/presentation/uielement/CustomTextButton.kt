/*
 * Draws a horizontally centered row with a clickable text label and an optional 20 dp icon to its
 * right, taking the label and icon as resource IDs and handing taps to the caller's callback.
 */
package com.drarino.drarino.presentation.uielement

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.drarino.drarino.R
import com.drarino.shared.theme.primary400
import com.drarino.shared.theme.typography

/**
 * With all defaults it shows the R.string.empty resource, no icon, and ignores taps.
 */
@Composable
fun CustomTextButton(
    @StringRes textRes: Int = R.string.empty,
    @DrawableRes iconRes: Int = 0,
    onClick: () -> Unit = {}
) {
    // Both theme branches give primary400.
    val color = if (isSystemInDarkTheme()) primary400 else primary400
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Only the label takes clicks; taps on the icon or the rest of the row do nothing.
        Text(
            text = stringResource(textRes),
            modifier = Modifier
                .clickable { onClick.invoke() },
            color = color,
            style = typography.button.copy(fontSize = 14.sp)
        )
        // The spacer is added even when there is no icon, so the centered group is then 7 dp wider
        // than the text alone.
        Spacer(modifier = Modifier.width(7.dp))
        // An icon resource of 0 means no icon
        if (iconRes != 0) Image(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier.size(20.dp)
        )
    }
}
