package com.drarino.drarino.presentation.util.catalog

/**
 * The app flows an identity check can belong to, as the backend names them.
 */
enum class AppFlow(val flow: String) {
    SMART("SMART"),
}
