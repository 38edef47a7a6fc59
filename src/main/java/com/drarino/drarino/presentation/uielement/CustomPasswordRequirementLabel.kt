/*
 * Draws one password-rule line: an icon followed by caption text, both tinted from a three-state
 * flag. The colour is worked out once and shared by icon and text, so they always match.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.drarino.shared.theme.GrayScale300
import com.drarino.shared.theme.SemanticNegative400
import com.drarino.shared.theme.SemanticPositive400
import com.drarino.shared.theme.Typography

@Composable
fun CustomPasswordRequirementLabel(
    modifier: Modifier = Modifier,
    text: String,
    positiveIcon: Int,
    defaultIcon: Int,
    isPositive: Boolean?
) {
    // A null flag gives neutral gray, true the positive colour and false the negative one.
    val color = when (isPositive) {
        null -> GrayScale300
        true -> SemanticPositive400
        false -> SemanticNegative400
    }

    // Only true selects positiveIcon; false and null both use defaultIcon, so a failed rule
    // differs from a null one by colour alone.
    val icon = if (isPositive == true) positiveIcon else defaultIcon

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.padding(4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon value must be a drawable resource id, because painterResource loads it by
            // id.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = "",
                modifier = Modifier.padding(end = 4.dp),
                tint = color
            )
            Text(
                text = text,
                color = color,
                style = Typography.caption
            )
        }
    }
}
