package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.drarino.shared.theme.DrarinoTheme

/** A progress wheel over the screen while [isLoading]; nothing otherwise. */
@Composable
fun LoadingIndicator(
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    // Returning early keeps the full-size Box out of the layout while not loading.
    if (!isLoading) return
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = DrarinoTheme.colors.labelText)
    }
}
