package com.drarino.drarino.presentation.util.catalog

/**
 * The values a card block or unblock request sends: the block type, the observation recorded with
 * it and the channel it comes from.
 */
enum class CardType(val blockType: Int, val observation: String, val source: String) {
    Blocked(1, "Bloqueo solicitado por el cliente", "APP"),
    Unblocked(0, "Desbloqueo solicitado por el cliente", "APP"),
}
