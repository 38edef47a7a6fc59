/*
 * Draws a radio button with a text label, and a group of them stacked in a column or a row that
 * remembers which option was picked. The group keeps the clicked label in remembered state. Each
 * button's click first writes that state and then reports the label through onOptionSelected. On
 * every recomposition, a button counts as selected when its label equals that state, or equals
 * initialOption if nothing has been clicked yet.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.drarino.shared.theme.defaultWhite
import com.drarino.shared.theme.grayScale500
import com.drarino.shared.theme.grayScale800
import com.drarino.shared.theme.primary500
import com.drarino.shared.theme.typography
import com.drarino.shared.theme.whiteTransparency70

/**
 * Holds no selection of its own: the caller supplies selected and must change it in onClick for
 * the mark to move. Only the RadioButton takes the click, not the label or the row that modifier
 * styles.
 */
@Composable
fun CustomRadioButton(
    modifier: Modifier,
    radioModifier: Modifier,
    text: String,
    onClick: () -> Unit = {},
    selected: Boolean
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        var selectedColor = primary500
        var unselectedColor = grayScale500
        var textColor = grayScale800
        // Both themes currently use the same palette
        if (isSystemInDarkTheme()) {
            selectedColor = defaultWhite
            unselectedColor = grayScale500
            textColor = whiteTransparency70
        } else {
            selectedColor = defaultWhite
            unselectedColor = grayScale500
            textColor = whiteTransparency70
        }
        // Only the ring's colour follows selectedColor and unselectedColor, while the label always
        // uses textColor.
        RadioButton(
            selected = selected,
            onClick = { onClick() },
            modifier = radioModifier,
            colors = RadioButtonDefaults.colors(
                selectedColor = selectedColor,
                unselectedColor = unselectedColor
            )
        )
        // An 18dp gap separates the control from the label, and the 2dp top padding shifts the
        // label slightly downward.
        Spacer(modifier = Modifier.width(18.dp))
        Text(
            text = text,
            modifier = Modifier.padding(top = 2.dp),
            style = typography.body2,
            color = textColor
        )
    }
}

@Composable
fun CustomRadioButtonsLayout(
    modifier: Modifier = Modifier,
    options: List<String>,
    orientation: Orientation = Orientation.Vertical,
    initialOption: String? = null,
    onOptionSelected: (option: String) -> Unit,
) {
    // The empty string stands for nothing clicked yet. The value survives recomposition but is not
    // seeded from initialOption. For example, with options A and B and initialOption B, B shows as
    // selected until A is tapped, and after that only A does.
    val selectedOption =  remember { mutableStateOf("") }
    // Any orientation other than Vertical falls through to the Row layout.
    if (orientation == Orientation.Vertical) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Selection is matched by label text, so duplicate labels would appear selected
            // together. With a null initialOption and no click, no label equals null, so nothing
            // is selected.
            options.forEach { optionName ->
                CustomRadioButton(
                    modifier = Modifier,
                    radioModifier = Modifier,
                    text = optionName,
                    onClick = {
                        selectedOption.value = optionName
                        onOptionSelected(optionName)
                    },
                    selected = optionName == selectedOption.value.ifBlank { initialOption }
                )
            }
        }
    } else {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // Repeats the column branch's click and selection logic, so any change to one branch
            // has to be mirrored in the other.
            options.forEach { optionName ->
                CustomRadioButton(
                    modifier = Modifier,
                    radioModifier = Modifier,
                    text = optionName,
                    onClick = {
                        selectedOption.value = optionName
                        onOptionSelected(optionName)
                    },
                    selected = optionName == selectedOption.value.ifBlank { initialOption }
                )
            }
        }
    }
}
