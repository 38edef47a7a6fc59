/*
 * Renders one pill-shaped Material button whose colours, border and text style come from a
 * CustomButtonType. The composable first resolves all per-type styling into local values from the
 * type, the enable flag and the live pressed state. It then emits the Button, or nothing when
 * visible is false. An optional trailing icon follows the text, and both the built-in arrow and a
 * caller-supplied drawable share the same tint.
 */
package com.drarino.drarino.presentation.uielement

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.drarino.drarino.R
import com.drarino.shared.theme.*
import com.drarino.drarino.presentation.util.clickableSingle

@Composable
fun CustomButton(
    modifier: Modifier = Modifier,
    type: CustomButtonType = CustomButtonType.PrimaryPrimary,
    text: String = stringResource(id = R.string.button_continue),
    enable: Boolean = true,
    visible: Boolean = true,
    elevation: ButtonElevation = ButtonDefaults.elevation(),
    enableArrowIcon: Boolean = false,
    @DrawableRes trailingIcon: Int? = null,
    onClick: () -> Unit = {},
) {
    // Remembered so the same source survives recomposition; it is handed to Button below, which
    // lets the pressed state read here reflect touches on this button.
    val interactionSource = remember { MutableInteractionSource() }
    // Every type swaps its background while the finger is down.
    val pressed = interactionSource.collectIsPressedAsState()
    // Declared without a value and assigned in every branch, so the when must stay exhaustive over
    // CustomButtonType or the code stops compiling.
    val colors: ButtonColors
    // Every branch overwrites textColor and arrowIconTint. borderStroke stays null, meaning no
    // border, except for PrimarySecondary, and isUnderLine is set only by
    // PrimaryTertiaryUnderLined.
    var textColor = Color.Transparent
    var borderStroke: BorderStroke? = null
    var arrowIconTint = Color.Transparent
    var isUnderLine = false
    when (type) {
        CustomButtonType.PrimaryPrimary -> {
            // Text and icons get explicit colours below, so textColor and arrowIconTint decide how
            // they look, not the disabledContentColor given here.
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (pressed.value) primary500 else primary400,
                disabledBackgroundColor = whiteTransparency20,
                disabledContentColor = grayScale500
            )
            // For example, enable = false draws a whiteTransparency20 background with grayScale400
            // text and a grayScale500 arrow.
            textColor = if (enable) grayScale800 else grayScale400
            arrowIconTint = if (enable) grayScale800 else grayScale500
        }
        CustomButtonType.PrimarySecondary -> {
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (pressed.value) whiteTransparency10 else defaultBlack,
                disabledBackgroundColor = defaultBlack,
                disabledContentColor = grayScale400
            )
            textColor = defaultWhite
            // This is the only type with an outline, and its stroke colour changes from primary400
            // to grayScale400 when disabled.
            if (enable) {
                borderStroke = BorderStroke(1.dp, primary400)
                arrowIconTint = defaultWhite
            } else {
                borderStroke = BorderStroke(1.dp, grayScale400)
                arrowIconTint = grayScale400
            }
        }
        CustomButtonType.PrimaryTertiary -> {
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (pressed.value) whiteTransparency12 else Color.Transparent,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = grayScale400
            )
            textColor = if (enable) primary400 else grayScale400
            arrowIconTint = if (enable) primary400 else grayScale400
        }
        CustomButtonType.PrimaryTertiaryUnderLined -> {
            // Read at the Text call to add an underline to typography.button.
            isUnderLine = true
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (pressed.value) whiteTransparency12 else Color.Transparent,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = grayScale400
            )
            // The text stays primary400 whether enabled or not; only the arrow tint follows
            // enable.
            textColor = primary400
            arrowIconTint = if (enable) defaultWhite else grayScale400
        }
        CustomButtonType.PrimaryQuaternary -> {
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (pressed.value) whiteTransparency12 else grayScale700,
                disabledBackgroundColor = grayScale700,
                disabledContentColor = grayScale700
            )
            textColor = defaultWhite
            arrowIconTint = if (enable) defaultWhite else grayScale700
        }
        CustomButtonType.PrimaryQuinary -> {
            // Enabled, the background is grayScale700. Disabled, it becomes transparent while the
            // text keeps primary400.
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (pressed.value) whiteTransparency12 else grayScale700,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = grayScale700
            )
            textColor = primary400
            arrowIconTint = if (enable) defaultWhite else grayScale400
        }
        CustomButtonType.PrimaryQuaternaryUnderLined -> {
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (pressed.value) whiteTransparency12 else Color.Transparent,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = grayScale400
            )
            // The text stays semanticInformative400 regardless of enable, and nothing in this
            // branch sets isUnderLine, so the text is not underlined.
            textColor = semanticInformative400
            arrowIconTint = if (enable) defaultWhite else grayScale400
        }
    }

    // With visible false nothing is emitted and no space is taken, though the styling above is
    // still worked out on each composition.
    if (visible)
        // The callback goes through clickableSingle before reaching Button. RoundedCornerShape(50)
        // rounds the corners by 50 percent of the size, giving a pill shape.
        Button(
            onClick = onClick.clickableSingle(),
            modifier = modifier,
            enabled = enable,
            interactionSource = interactionSource,
            elevation = elevation,
            shape = RoundedCornerShape(50),
            border = borderStroke,
            colors = colors
        ) {
            Text(
                text = text,
                color = textColor,
                fontWeight = FontWeight.SemiBold,
                style = if (isUnderLine) typography.button.copy(textDecoration = TextDecoration.Underline) else typography.button
            )
            // The arrow takes priority: if enableArrowIcon is true, trailingIcon is ignored even
            // when set.
            if (enableArrowIcon) {
                Spacer(modifier = Modifier.size(ButtonDefaults.IconSpacing))
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = "",
                    modifier = Modifier.size(ButtonDefaults.IconSize),
                    tint = arrowIconTint
                )
            } else if (trailingIcon != null) {
                Spacer(modifier = Modifier.size(ButtonDefaults.IconSpacing))
                // The caller's drawable is drawn at the standard icon size and uses arrowIconTint,
                // so it takes the per-type tint rather than its own colours.
                Icon(
                    painter = painterResource(id = trailingIcon),
                    contentDescription = "",
                    modifier = Modifier.size(ButtonDefaults.IconSize),
                    tint = arrowIconTint
                )
            }
        }
}
