package com.drarino.shared.util

/**
 * A navigation request a view model sends to its screen, which hands it to the graph's callbacks.
 */
sealed class NavEvent {

    /** Pushes [route] on top of the back stack. */
    data class Navigate(val route: String) : NavEvent()

    /** Pushes [route] on the inner navigation host of the home screen. */
    data class InnerNavigate(val route: String) : NavEvent()

    /** Removes the back stack down to [popTo], that entry included, and pushes [route]. */
    data class PopAndNavigate(val route: String, val popTo: String) : NavEvent()

    /** Clears the back stack down to [popTo], that entry included, and pushes [route] alone. */
    data class ClearAllAndNavigate(val route: String, val popTo: String) : NavEvent()

    /**
     * Goes back to [popTo], keeping it, and hands it whether the flow restarts and the state the
     * home screen shows.
     */
    data class PopBackStack(
        val popTo: String,
        val isRestart: Boolean = false,
        val homeState: HomeState = HomeState.OLD_STATE,
    ) : NavEvent()
}
