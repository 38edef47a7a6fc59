package com.drarino.drarino.presentation.util.catalog

/**
 * Why the identity check (Ixsafen) or the document signature (Evicertia) stopped the flow.
 */
enum class IxsafenAndEvicertiaError(val value: Int) {
    EVICERTIA_REJECTED_SECOND_TIME(1),
}
