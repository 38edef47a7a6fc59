/*
 * Keeps only one piece of local state, whether the menu is open. The chosen value stays with the
 * caller, who must pass it back as selectedOption.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.drarino.shared.theme.DrarinoTheme

/** A labelled choice among [dropdownItems]; [onOptionSelected] gets the chosen text and its index. */
@Composable
fun CustomDropdown(
    modifier: Modifier = Modifier,
    dropdownItems: List<String>,
    selectedOption: String,
    onOptionSelected: (String, Int) -> Unit,
    label: String = "",
    placeHolder: String = "",
) {
    // Remembered across recompositions but not across leaving the composition, so the menu comes
    // back closed.
    var expanded by remember { mutableStateOf(false) }
    Column(modifier = modifier.fillMaxWidth()) {
        // The label line is drawn even when the label is empty.
        Text(label, color = DrarinoTheme.colors.labelText)
        Box {
            // Shows placeHolder while nothing is chosen. clickable comes before padding, so the
            // padded area also opens the menu.
            Text(
                selectedOption.ifEmpty { placeHolder },
                modifier = Modifier.fillMaxWidth().clickable { expanded = true }.padding(vertical = 12.dp),
            )
            // Dismissing by tapping outside or pressing back closes the menu without calling
            // onOptionSelected.
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                // The menu closes before the choice is reported; the index tells apart items with
                // the same text.
                dropdownItems.forEachIndexed { index, item ->
                    DropdownMenuItem(onClick = {
                        expanded = false
                        onOptionSelected(item, index)
                    }) { Text(item) }
                }
            }
        }
    }
}
