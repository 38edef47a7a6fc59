/*
 * Shows an optional call-to-action hint as an up-chevron image above centered semibold text,
 * stacked in a full-width column. Nothing is drawn inside the column when the text is missing,
 * blank or the "not defined" placeholder.
 */
package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.drarino.drarino.R
import com.drarino.shared.theme.defaultWhite
import com.drarino.shared.theme.typography

/**
 * The default text "" renders only the empty column, the same as passing null.
 */
@Composable
fun ProductCardCTA(
    modifier: Modifier = Modifier,
    text: String? = ""
) {
    // The "not defined" placeholder text is treated as no call to action
    val text = if (text == stringResource(id = R.string.not_defined)) null else text
    val isDarkTheme = isSystemInDarkTheme()
    // The label takes defaultWhite in both light and dark system themes.
    val unselectedColor = defaultWhite
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Comparing with true turns null into false, so null, "" and "   " all skip the chevron
        // and the label together.
        if (text?.isNotBlank() == true) {
            // The 20dp top padding sits on the chevron, so the column adds no space when the hint
            // is hidden.
            CustomImage(
                modifier = Modifier
                    .padding(top = 20.dp)
                    .align(Alignment.CenterHorizontally),
                imageRes = R.drawable.ic_chevron_up
            )

            // The column aligns its children to Start, so each child needs its own
            // CenterHorizontally to be centered.
            Text(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = text,
                style = typography.body2
                    .copy(
                        fontWeight = FontWeight.SemiBold,
                    ),
                color = unselectedColor,
                textAlign = TextAlign.Center,
            )
        }
    }
}
