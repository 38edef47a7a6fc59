package com.drarino.drarino.presentation.uielement

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.drarino.drarino.R
import com.drarino.shared.util.HomeState

/**
 * The product layout, collapsed (header, products, footer) or expanded (header with a back
 * action, product, footer and its actions). A button expands it; the back press, asked for
 * through [backPressed], collapses it.
 */
@Composable
fun MotionLayoutMM(
    isExpanded: Boolean,
    collapsedHeader: @Composable () -> Unit,
    expandedHeader: @Composable (backPressed: () -> Unit) -> Unit,
    collapsedContent: @Composable (Modifier) -> Unit,
    expandedContent: @Composable (Modifier) -> Unit,
    collapsedFooter: @Composable () -> Unit,
    onUpdateExpand: (Boolean) -> Unit,
    expandedFooter: @Composable () -> Unit,
    expandedCtaFooter: @Composable () -> Unit,
    homeState: HomeState,
    onSendHomeEvent: (HomeState) -> Unit,
    showStickyExpand: Boolean,
    backPressed: Boolean,
    onUpdateIsBackPressed: (Boolean) -> Unit,
    isExpandedByClick: Boolean,
    onUpdateIsExpandedByClick: (Boolean) -> Unit,
) {
    // The back press comes as a flag. Collapse, then clear the flag so a later press changes the
    // key and runs again.
    LaunchedEffect(backPressed) {
        if (backPressed) {
            onUpdateExpand(false)
            onUpdateIsBackPressed(false)
        }
    }
    // A click expands the same way. Expand, then reset the flag so the next click triggers the
    // effect again.
    LaunchedEffect(isExpandedByClick) {
        if (isExpandedByClick) {
            onUpdateExpand(true)
            onUpdateIsExpandedByClick(false)
        }
    }
    // One scroll state serves both layouts, so switching keeps the scroll position where it still
    // fits.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        if (isExpanded) {
            // The header's back action only raises the flag; the effect above does the collapse.
            expandedHeader { onUpdateIsBackPressed(true) }
            expandedContent(Modifier.fillMaxWidth())
            expandedFooter()
            expandedCtaFooter()
        } else {
            collapsedHeader()
            collapsedContent(Modifier.fillMaxWidth())
            if (showStickyExpand) {
                // This button expands directly, without going through isExpandedByClick.
                CustomButton(
                    type = CustomButtonType.PrimarySecondary,
                    text = stringResource(R.string.product_expand),
                    onClick = { onUpdateExpand(true) },
                )
            }
            collapsedFooter()
        }
    }
}
