/*
 * Stands in for the card tokenization SDK (com.novopayment.sdk), which is not served here: only
 * the members the app calls, answering as a device with no wallet enrolled yet would.
 */
package com.novopayment.sdk.vts

/** The tokenization service of the device. */
object NovoVTS {

    private var walletAccountNumber: String = ""

    /** Whether this app is the device's default tap-to-pay service. */
    fun isDefaultPaymentService(): Boolean = false

    /** Whether the device has been enrolled with the tokenization service. */
    fun isDeviceEnrolled(): Boolean = walletAccountNumber.isNotEmpty()

    /** The wallet account number the enrollment gave, empty before it. */
    fun getWalletAccountNumber(): String = walletAccountNumber
}
