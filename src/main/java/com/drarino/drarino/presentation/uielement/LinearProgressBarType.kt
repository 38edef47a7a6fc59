package com.drarino.drarino.presentation.uielement

/**
 * The gradient CustomRoundedLinearProgress fills its bar with.
 */
enum class LinearProgressBarType {
    /**
     * Credit is the only gradient a bar can be given.
     */
    Credit,
}
