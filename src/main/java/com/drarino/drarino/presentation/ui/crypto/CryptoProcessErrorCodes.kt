package com.drarino.drarino.presentation.ui.crypto

/**
 * Status codes the crypto backend answers with that the screens treat apart: [Maintenance] comes
 * as the error code of a failure (the crypto service is down); the sell ones come as the status of
 * an otherwise successful sell answer.
 */
enum class CryptoProcessErrorCodes(val status: Int) {
    /**
     * 503 is the HTTP Service Unavailable status.
     */
    Maintenance(503),
    /**
     * 4 and 5 are compared with the status inside a sell answer, not with HTTP codes.
     */
    InsufficientFundsSell(4),
    ExpiredPriceSell(5),
}
