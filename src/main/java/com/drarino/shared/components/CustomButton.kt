/*
 * Draws a Material Button in one of two looks picked by CustomButtonType, with pill ends and no
 * shadow. Both looks read a pressed flag from an interaction source that is handed to the Button,
 * so a press or release recomposes the button with the other background. The disabled look comes
 * from disabledBackgroundColor plus a grey text colour chosen here.
 */
package com.drarino.shared.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.drarino.shared.theme.grayScale400
import com.drarino.shared.theme.grayScale800
import com.drarino.shared.theme.primary400
import com.drarino.shared.theme.primary500
import com.drarino.shared.theme.typography
import com.drarino.shared.theme.whiteTransparency12
import com.drarino.shared.theme.whiteTransparency20

/**
 * Pill-shaped button whose colours follow type; the background darkens while it is pressed.
 */
@Composable
fun CustomButton(
    modifier: Modifier = Modifier,
    type: CustomButtonType,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // remember keeps one source across recompositions, and the Button gets that same instance. A
    // new source on each pass, or a different one in the Button, would leave pressed false.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val colors: ButtonColors
    val textColor: Color
    when (type) {
        CustomButtonType.PrimaryPrimary -> {
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (pressed) primary500 else primary400,
                disabledBackgroundColor = whiteTransparency20,
            )
            // The Text below gets this colour explicitly, and that overrides the content colour
            // ButtonColors would give it, so disabled text must be handled here.
            textColor = if (enabled) grayScale800 else grayScale400
        }
        CustomButtonType.PrimaryTertiary -> {
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (pressed) whiteTransparency12 else Color.Transparent,
                disabledBackgroundColor = Color.Transparent,
            )
            textColor = if (enabled) primary400 else grayScale400
        }
    }
    // RoundedCornerShape(50) rounds each corner by 50 percent of the shorter side, which gives the
    // pill shape.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = null,
        shape = RoundedCornerShape(50),
        colors = colors,
    ) {
        Text(text = text, color = textColor, style = typography.button)
    }
}
