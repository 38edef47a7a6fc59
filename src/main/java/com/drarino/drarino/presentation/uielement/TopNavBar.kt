package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.drarino.drarino.R
import com.drarino.shared.theme.DrarinoTheme

/**
 * Top bar with a back arrow at the start and a close icon at the end, each shown on its own flag.
 */
@Composable
fun TopNavBar(
    showBack: Boolean = true,
    showIcon: Boolean = true,
    onClickBackHandler: () -> Unit,
    onClickIconHandler: () -> Unit,
) {
    // The height is fixed at 56 dp, with both icons at 24 dp and centred vertically.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without the back arrow a 24 dp spacer holds its place, so SpaceBetween still pushes the
        // close icon to the end.
        if (showBack) {
            // The right arrow turned around serves as the back arrow.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = stringResource(id = R.string.image_content_generic),
                modifier = Modifier
                    .size(24.dp)
                    .rotate(180f)
                    .clickable { onClickBackHandler() },
                tint = DrarinoTheme.colors.iconColor,
            )
        } else {
            Spacer(modifier = Modifier.size(24.dp))
        }
        // With showIcon false nothing fills the end; with both flags false the bar is an empty 56
        // dp row.
        if (showIcon) {
            // clickable comes after size, so the tap target is only the 24 dp icon, as for the
            // back arrow.
            Icon(
                painter = painterResource(id = R.drawable.ic_close_bottom_sheet),
                contentDescription = stringResource(id = R.string.image_content_generic),
                modifier = Modifier
                    .size(24.dp)
                    .clickable { onClickIconHandler() },
                tint = DrarinoTheme.colors.iconColor,
            )
        }
    }
}
