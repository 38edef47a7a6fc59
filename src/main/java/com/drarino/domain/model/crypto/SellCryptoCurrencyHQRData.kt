package com.drarino.domain.model.crypto

/**
 * What the sell-crypto (HQR) mutation returns.
 */
data class SellCryptoCurrencyHQRData(
    val sellHQRResponse: SellHQRResponse
)
