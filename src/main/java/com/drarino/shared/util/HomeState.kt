package com.drarino.shared.util

/**
 * The state a screen hands back to the home screen when it pops to it.
 */
enum class HomeState {
    /**
     * The only state, and the one PopBackStack uses when none is given.
     */
    OLD_STATE,
}
