package com.drarino.shared.components

/**
 * The looks of CustomButton: PrimaryPrimary is the filled main action, PrimaryTertiary a text-only
 * secondary one.
 */
enum class CustomButtonType {
    PrimaryPrimary,
    PrimaryTertiary,
}
