package com.drarino.shared.util.catalog

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * What a screen's alert dialog shows: a title, the message (or the longer description), the
 * button labels with their actions, and the state that keeps it open.
 */
data class DialogParameters(
    @StringRes val title: Int? = null,
    val message: String = "",
    val description: String = "",
    val showDialog: MutableState<Boolean> = mutableStateOf(false),
    @StringRes val positiveText: Int? = null,
    @StringRes val negativeText: Int? = null,
    val positiveAction: () -> Unit = {},
    val negativeAction: () -> Unit = {},
    @StringRes val messageId: Int? = null,
    @StringRes val descriptionResource: Int? = null,
    val isCancelable: Boolean = true,
    val onDismissAction: () -> Unit = {},
)
