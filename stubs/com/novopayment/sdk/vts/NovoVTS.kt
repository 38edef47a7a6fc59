/*
 * Stands in for the card tokenization SDK (com.novopayment.sdk), which is not served here: only
 * the members the app calls, answering as a device with no wallet enrolled yet would.
 */
package com.novopayment.sdk.vts

/** The tokenization service of the device. */
object NovoVTS {

    private var walletAccountNumber: String = ""

    /** Whether this app is the device's default tap-to-pay service. */
    fun isDefaultPaymentService(): Boolean = defaultPaymentService

    /** Whether the device has been enrolled with the tokenization service. */
    fun isDeviceEnrolled(): Boolean = walletAccountNumber.isNotEmpty()

    /** The wallet account number the enrollment gave, empty before it. */
    fun getWalletAccountNumber(): String = walletAccountNumber

    /** Whether this app is the default tap-to-pay service; a host with no wallet says no until set. */
    @Volatile
    var defaultPaymentService: Boolean = false

    /**
     * Enrolls the device for the client [identification] (with the phone's [countryCode]); the
     * answer's data is the wallet account number. A blank identification is refused.
     */
    fun enrollDevice(
        identification: String,
        countryCode: String,
        onSuccess: (NovoResponse<String>) -> Unit,
        onError: (NovoError) -> Unit,
    ) {
        if (identification.isBlank()) {
            onError(NovoError(ERROR_ENROLL_DEVICE, "Identificación inválida"))
            return
        }
        walletAccountNumber = "WAN-$identification"
        onSuccess(NovoResponse(walletAccountNumber))
    }

    /**
     * Tokenizes the card [cardToken] into the wallet [walletAccountNumber]; the answer's data is the
     * wallet id. An unenrolled wallet or a blank card token is refused.
     */
    fun enrollPan(
        walletAccountNumber: String,
        cardToken: String,
        onSuccess: (NovoResponse<String>) -> Unit,
        onError: (NovoError) -> Unit,
    ) {
        if (walletAccountNumber.isBlank() || cardToken.isBlank()) {
            onError(NovoError(ERROR_ENROLL_PAN, "No se pudo tokenizar la tarjeta"))
            return
        }
        onSuccess(NovoResponse("wallet-$cardToken"))
    }

    /** Removes this device's token and enrollment. */
    fun unenrollDevice() {
        walletAccountNumber = ""
        defaultPaymentService = false
    }

    const val ERROR_ENROLL_DEVICE = 1001
    const val ERROR_ENROLL_PAN = 2002
}

/** An answer of the tokenization service. */
class NovoResponse<T>(val data: T)

/** A refusal of the tokenization service, with its code. */
class NovoError(val code: Int, val message: String?)
