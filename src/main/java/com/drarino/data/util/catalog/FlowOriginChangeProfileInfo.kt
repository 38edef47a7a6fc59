package com.drarino.data.util.catalog

/**
 * The flow a PIN is sent from; value is the flowOrigin sent with the PIN request.
 */
enum class FlowOriginChangeProfileInfo(val value: Int) {
    /**
     * value is sent as flowOrigin; the number matters, not the ordinal.
     */
    NORMAL(0),
}
