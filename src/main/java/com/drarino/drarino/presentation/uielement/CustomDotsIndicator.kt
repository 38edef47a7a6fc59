/*
 * Draws a stateless row of circles whose colours depend only on the arguments.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** One dot per page, the dot of [selectedIndex] in [selectedColor]. */
@Composable
fun CustomDotsIndicator(
    totalDots: Int,
    selectedIndex: Int,
    selectedColor: Color,
    unSelectedColor: Color,
    dotSize: Dp,
) {
    Row {
        // A totalDots of zero or less draws nothing. With 3 dots and selectedIndex 1, the middle
        // dot is selected; an index outside the range leaves every dot unselected. Each dot has 2
        // dp of padding on each side, so dots sit 4 dp apart.
        repeat(totalDots) { index ->
            Box(
                modifier = Modifier
                    .padding(horizontal = 2.dp)
                    .size(dotSize)
                    .clip(CircleShape)
                    .background(if (index == selectedIndex) selectedColor else unSelectedColor)
            )
        }
    }
}
