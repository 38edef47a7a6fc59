package com.drarino.drarino.presentation.uielement

/**
 * The looks of CustomButton; each picks its colours, border and underline.
 */
enum class CustomButtonType {
    PrimaryPrimary,
    /**
     * PrimarySecondary is the look of the expand button in MotionLayoutMM.
     */
    PrimarySecondary,
    PrimaryTertiary,
    PrimaryTertiaryUnderLined,
    PrimaryQuaternary,
    PrimaryQuinary,
    PrimaryQuaternaryUnderLined,
}
