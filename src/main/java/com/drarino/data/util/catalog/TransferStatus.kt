package com.drarino.data.util.catalog

/**
 * Progress of a crypto transfer on the send screen: FAILED for a first failed attempt, ERROR for a
 * failure after that.
 */
enum class TransferStatus {
    LOADING,
    SUCCESS,
    /**
     * FAILED and ERROR differ only by attempt: the first failure versus later ones.
     */
    FAILED,
    ERROR,
}
