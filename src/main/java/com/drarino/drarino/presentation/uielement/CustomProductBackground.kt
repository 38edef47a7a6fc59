/*
 * Draws a product card whose background drawable and colored shadow are both picked from a
 * ProductBackGroundType, then layers a swipe indicator, caller content and a bottom call-to-action
 * inside it. The outer Row carries the shadow and, when isClickable is true, the click handling,
 * while the caller's modifier sizes only the inner card Box. The text argument is passed straight
 * through to ProductCardCTA.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.drarino.drarino.R
import com.drarino.drarino.presentation.util.clickableSingle
import com.drarino.drarino.presentation.util.coloredShadow
import com.drarino.shared.theme.shadowColorComplementaryOne
import com.drarino.shared.theme.shadowColorComplementaryTwo
import com.drarino.shared.theme.shadowColorPrimary
import com.drarino.shared.theme.shadowColorSecondary
import com.drarino.shared.theme.shadowColorTertiary

@Composable
fun CustomProductBackground(
    modifier: Modifier = Modifier,
    type: ProductBackGroundType = ProductBackGroundType.Primary,
    text: String? = null,
    isClickable: Boolean = false,
    onClick: () -> Unit = {},
    content: @Composable () -> Unit = {
    },
) {
    // Declared without values so that each when branch below must assign both before they are
    // read; adding a type means adding a branch that sets both.
    val shadowColor: Color
    val backgroundRes: Int

    // Each type maps to its own shadow color and drawable, for example Secondary gives
    // shadowColorSecondary with bg_card_smart.
    when (type) {
        ProductBackGroundType.Primary -> {
            shadowColor = shadowColorPrimary
            backgroundRes = R.drawable.bg_card_credit
        }

        ProductBackGroundType.Secondary -> {
            shadowColor = shadowColorSecondary
            backgroundRes = R.drawable.bg_card_smart
        }

        ProductBackGroundType.Tertiary -> {
            shadowColor = shadowColorTertiary
            backgroundRes = R.drawable.bg_card_tertiary
        }

        ProductBackGroundType.ComplementaryOne -> {
            shadowColor = shadowColorComplementaryOne
            backgroundRes = R.drawable.bg_card_complementary_one
        }

        ProductBackGroundType.ComplementaryTwo -> {
            shadowColor = shadowColorComplementaryTwo
            backgroundRes = R.drawable.bg_card_crypto
        }
    }

    // When isClickable is false, the card gets only the shadow, and onClick is never attached.
    val modifierShadow =
        if (isClickable) {
            val interactionSource = remember { MutableInteractionSource() }
            Modifier
                .coloredShadow(
                    color = shadowColor,
                )
                .clickable(
                    indication = null,
                    interactionSource = interactionSource,
                    onClick = clickableSingle(onClick),
                )
        } else {
            Modifier.coloredShadow(
                color = shadowColor,
            )
        }

    Row(
        modifier = modifierShadow,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Because the caller's modifier lands here and not on the Row, width and padding set by
        // callers shape the card inside the shadowed, clickable area.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 230.dp)
                    .paint(
                        painter = painterResource(backgroundRes),
                        contentScale = ContentScale.FillBounds,
                    )
                    .clip(RoundedCornerShape(24.dp))
                    .blur(radius = 0.24.dp),
            ) {
                // Children of this Box stack in call order, so the indicator is drawn first,
                // caller content over it, and the CTA on top.
                CustomImage(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .align(Alignment.TopCenter),
                    imageRes = R.drawable.ic_swipe_indicator,
                )

                content()

                // Aligned to the bottom center with 16dp below it, so tall content can sit under
                // the CTA rather than push it down.
                ProductCardCTA(
                    modifier = Modifier
                        .padding(top = 20.dp, bottom = 16.dp)
                        .align(Alignment.BottomCenter),
                    text = text
                )
            }
        }
    }
}
