package com.drarino.drarino.presentation.util.catalog

import androidx.annotation.DrawableRes

/**
 * An account as an amount screen shows it: its masked number as title, a subtitle (given as text
 * or as the currency's name), a symbol and an icon.
 */
data class DisplayAccount(
    val title: String = "",
    val subtitle: String = "",
    val subtitleRes: String? = null,
    val icon: String? = null,
    @DrawableRes val drawableIcon: Int? = null,
)
