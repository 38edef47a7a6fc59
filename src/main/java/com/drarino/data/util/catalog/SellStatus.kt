package com.drarino.data.util.catalog

/**
 * Progress of a crypto sale on the sell screen.
 */
enum class SellStatus {
    /**
     * IDLE is the state with no sale in progress.
     */
    IDLE,
    LOADING,
    SUCCESS,
    FAILED,
}
