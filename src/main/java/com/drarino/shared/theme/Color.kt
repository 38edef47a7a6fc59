package com.drarino.shared.theme

import androidx.compose.ui.graphics.Color

// Base
val defaultWhite = Color(0xFFFFFFFF)
val defaultBlack = Color(0xFF000000)

// Primary blues
val primary400 = Color(0xFF6CB0FF)
val primary500 = Color(0xFF3D8EF0)

// Grey scale, light to dark
val GrayScale300 = Color(0xFFC4C9D1)
val grayScale400 = Color(0xFFA1A8B3)
val grayScale500 = Color(0xFF7C8491)
val grayScale600 = Color(0xFF5B6270)
val grayScale700 = Color(0xFF2F343B)
val grayScale800 = Color(0xFF1B1E23)

// White over dark surfaces, with the alpha (in percent) the name says
val whiteTransparency5 = Color(0x0DFFFFFF)
val whiteTransparency10 = Color(0x1AFFFFFF)
val whiteTransparency12 = Color(0x1FFFFFFF)
val whiteTransparency20 = Color(0x33FFFFFF)
val whiteTransparency30 = Color(0x4DFFFFFF)
val whiteTransparency50 = Color(0x80FFFFFF)
val whiteTransparency60 = Color(0x99FFFFFF)
val whiteTransparency70 = Color(0xB3FFFFFF)
val whiteTransparency80 = Color(0xCCFFFFFF)
val whiteTransparency90 = Color(0xE6FFFFFF)

// Semantic
val SemanticPositive400 = Color(0xFF4CC38A)
val SemanticNegative400 = Color(0xFFFF6B6B)
val semanticInformative400 = Color(0xFF5CA8FF)
val Orange = Color(0xFFFF9F43)

// Complementary
val complementaryBlack = Color(0xFF121418)
val complementaryGray = Color(0xFFB3B9C2)

// Border gradient of cards and info buttons, top to bottom
val gradientGrey1 = Color(0xFF5B6270)
val gradientGrey2 = Color(0xFF24282E)

// Glow under the product cards, one per card background
val shadowColorPrimary = Color(0x803D8EF0)
val shadowColorSecondary = Color(0x8000B3A4)
val shadowColorTertiary = Color(0x80A66CFF)
val shadowColorComplementaryOne = Color(0x80FF9F43)
val shadowColorComplementaryTwo = Color(0x80F2C94C)
