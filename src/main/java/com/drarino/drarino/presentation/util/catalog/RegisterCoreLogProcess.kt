package com.drarino.drarino.presentation.util.catalog

/**
 * The processes whose outcome is recorded in the core's log.
 */
enum class RegisterCoreLogProcess(val process: String) {
    NOVO_ENROLL_DEVICE("NOVO_ENROLL_DEVICE"),
}
