/*
 * Builds the Material Typography that DrarinoTheme installs, using two font families loaded from
 * font resources. Any style without a fontFamily takes defaultFontFamily, so only h1 and h2 use
 * forza and every other style uses poppins.
 */
package com.drarino.shared.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.drarino.shared.R

/**
 * A Font given no weight is declared as FontWeight.Normal, so the Bold and SemiBold styles are
 * matched against this single file.
 */
private val forza = FontFamily(Font(R.font.forza))
private val poppins = FontFamily(Font(R.font.poppins_regular))

/**
 * The app's text styles: Forza for the large headings, Poppins for everything else.
 */
val Typography = Typography(
    defaultFontFamily = poppins,
    h1 = TextStyle(fontFamily = forza, fontWeight = FontWeight.Bold, fontSize = 32.sp),
    h2 = TextStyle(fontFamily = forza, fontWeight = FontWeight.Bold, fontSize = 28.sp),
    h3 = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 24.sp),
    h4 = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 22.sp),
    h5 = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 20.sp),
    h6 = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 18.sp),
    subtitle1 = TextStyle(fontSize = 14.sp),
    subtitle2 = TextStyle(fontSize = 14.sp, letterSpacing = 0.1.sp),
    body1 = TextStyle(fontSize = 16.sp),
    body2 = TextStyle(fontSize = 14.sp),
    button = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 16.sp),
    caption = TextStyle(fontSize = 12.sp),
)
