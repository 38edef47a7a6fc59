/*
 * Holds the arguments of one CustomItemRow call as fields so the row can be drawn again later.
 * When invoked with a Composer, it rebuilds that call and passes dimension back as dp.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Restart lambda for CustomItemRow: calls it again with the captured arguments on recomposition.
class CustomItemRowLambda2(
    val modifier: Modifier,
    val value: Int,
    val dimension: Float,
    val optionalValue: Int?,
    val firstColor: Color?,
    val secondColor: Color?,
    val text: String,
    val fontWeight: FontWeight,
    val thirdColor: Color?,
    val secondaryText: String,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val changed: Int,
    val changed1: Int,
    val default: Int
) : (Composer, Int) -> Unit {
    /**
     * Passes the stored changed value with its lowest bit forced on, not changedFlags. For
     * example, 6 becomes 7 and 7 stays 7.
     */
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The composable lambda is cast to a plain (Composer, Int) function so it can be called
        // directly with the composer and flags.
        val call: @Composable () -> Unit = {
            CustomItemRow(
                modifier, value, dimension.dp, optionalValue, firstColor, secondColor, text, fontWeight, thirdColor,
                secondaryText, enabled, onClick
            )
        }
        (call as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
