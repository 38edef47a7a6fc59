/*
 * Builds the app's dark theme. DrarinoTheme gives MaterialTheme a darkColors palette with the
 * shared Typography and Shapes, and also provides drarinoColors for roles Material has no slot
 * for. Content reads them through DrarinoTheme.colors and typography, whose getters are
 * composable, so both can only be read during composition.
 */
package com.drarino.shared.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The app's own colour roles, beside the Material ones.
 */
@Immutable
data class DrarinoColors(
    val background: Color,
    val text: Color,
    val labelText: Color,
    val subTitleText: Color,
    val textLink: Color,
    val iconColor: Color,
    val iconTintVoucher: Color,
    val dividerWhite40: Color,
    val progressBackground: Color,
    val linearProgressIndicatorStart: Color,
    val linearProgressIndicatorFinal: Color,
)

/**
 * One instance serves both as the local's default and as the provided value, so
 * DrarinoTheme.colors gives the same colours even outside DrarinoTheme.
 */
private val drarinoColors = DrarinoColors(
    background = defaultBlack,
    text = defaultWhite,
    labelText = whiteTransparency90,
    subTitleText = whiteTransparency70,
    textLink = primary400,
    iconColor = defaultWhite,
    iconTintVoucher = primary400,
    dividerWhite40 = Color(0x66FFFFFF),
    progressBackground = whiteTransparency10,
    linearProgressIndicatorStart = primary500,
    linearProgressIndicatorFinal = SemanticPositive400,
)

/**
 * darkColors fills every role not named here, such as onError, with Material's dark defaults.
 */
private val materialColors = darkColors(
    primary = primary400,
    primaryVariant = primary500,
    secondary = primary400,
    background = defaultBlack,
    surface = grayScale700,
    error = SemanticNegative400,
    onPrimary = grayScale800,
    onSecondary = grayScale800,
    onBackground = defaultWhite,
    onSurface = defaultWhite,
)

/**
 * A static local does not track its readers; if the provided value changed, the whole provided
 * content would recompose.
 */
private val LocalDrarinoColors = staticCompositionLocalOf { drarinoColors }

/**
 * Access to the theme's values from inside DrarinoTheme's content.
 */
object DrarinoTheme {
    val colors: DrarinoColors
        @Composable
        @ReadOnlyComposable
        get() = LocalDrarinoColors.current
}

/**
 * The typography of the current theme, the one DrarinoTheme hands to MaterialTheme.
 */
val typography: Typography
    /**
     * Inside DrarinoTheme this is Typography from Type.kt. Outside it, MaterialTheme falls back to
     * Material's default typography.
     */
    @Composable
    @ReadOnlyComposable
    get() = MaterialTheme.typography

/**
 * Wraps the app's content in MaterialTheme with the app's colours, typography and shapes.
 */
@Composable
fun DrarinoTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalDrarinoColors provides drarinoColors) {
        MaterialTheme(
            colors = materialColors,
            typography = Typography,
            shapes = Shapes,
            content = content,
        )
    }
}
