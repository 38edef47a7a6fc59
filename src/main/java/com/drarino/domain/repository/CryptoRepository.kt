package com.drarino.domain.repository

import com.drarino.domain.model.balance.BalanceCryptoAccount
import com.drarino.domain.model.crypto.CryptoCurrencyNews
import com.drarino.domain.model.crypto.GetCryptoReceiveAddressData
import com.drarino.domain.model.crypto.GetHistoricalCurrencyPrices
import com.drarino.domain.model.crypto.GetHistoricalClientBalance
import com.drarino.domain.model.crypto.GetTransferFeeData
import com.drarino.domain.model.crypto.PricesQuoteAndCommissionData
import com.drarino.domain.model.crypto.ReleaseTransactionResponse
import com.drarino.domain.model.crypto.SellCryptoCurrencyHQRData
import com.drarino.domain.model.crypto.SendCryptoToAddressData
import com.drarino.domain.model.crypto.ValidateDepositAddressResponse
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * Crypto wallet operations (Paxos): market news, the client's balance history, quotes and fees,
 * and the sell, send and release orders. A market is the asset followed by its quote currency,
 * for example "BTCUSD".
 */
interface CryptoRepository {

    /**
     * News about baseAsset, asked for as user of brand idBrand. Unlike most queries here it takes
     * no identification, so it does not depend on which client asks.
     */
    suspend fun getCurrencyNews(
        baseAsset: String,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<CryptoCurrencyNews>>

    /**
     * startDate and endDate are dates as text in the backend's pattern (year, month, day).
     */
    suspend fun getHistoricalClientBalance(
        user: String,
        idBrand: Int,
        identification: String,
        baseAsset: String,
        startDate: String,
        endDate: String,
    ): Flow<DrarinoResult<GetHistoricalClientBalance>>

    /**
     * side tells a buy from a sell quote; quoteAmount and baseAmount are the amounts of the
     * market's quote and base currencies.
     */
    suspend fun getPriceQuoteAndCommission(
        asset: String,
        cryptoNetwork: String,
        idBrand: Int,
        user: String,
        market: String,
        identification: String,
        quoteAmount: Double,
        baseAmount: Double,
        side: String,
    ): Flow<DrarinoResult<PricesQuoteAndCommissionData>>

    /**
     * Quotes the fee of sending amount of asset over cryptoNetwork to destinationAddress. The
     * quote's id is the feeId that sendCryptoToAddress takes, together with its internalFee and
     * taxAmount. The quote's fee arrives as text while sendCryptoToAddress takes a Double, so the
     * caller has to convert it. The quote carries expiresAt, so a send made after that time would
     * use an expired quote.
     */
    suspend fun getTransferCommission(
        user: String,
        idBrand: Int,
        destinationAddress: String,
        asset: String,
        cryptoNetwork: String,
        amount: Double,
    ): Flow<DrarinoResult<GetTransferFeeData>>

    /**
     * Releases a held crypto transfer, identified by idTransaction.
     */
    suspend fun releaseCryptoTransfer(
        user: String,
        idBrand: Int,
        identification: String,
        idTransaction: String,
    ): Flow<DrarinoResult<ReleaseTransactionResponse>>

    /**
     * Sells at the quote quote_id. The parameters keep the backend's names: pkPhysicalBank is the
     * client's identification and idEnterprises the brand.
     */
    suspend fun sellCryptoCurrency(
        pkUser: Int,
        pkPhysicalBank: String,
        market: String,
        commissionAmount: Double,
        commisionBDV: Double,
        accountToken: Long,
        idCurrencyTypeBank: Double,
        idEnterprises: Int,
        user: String,
        quote_id: String,
        amountInCurrency: Double,
        invpayFee: Double,
        brandFee: Double,
        drarinoFee: Double,
    ): Flow<DrarinoResult<SellCryptoCurrencyHQRData>>

    /**
     * Sends crypto with the fee quoted as feeId. A transfer order whose status is not 0 comes back
     * as a Message carrying the order.
     */
    suspend fun sendCryptoToAddress(
        pkUser: Int,
        identification: String,
        destinationAddress: String,
        feeId: String,
        asset: String,
        market: String,
        cryptoNetwork: String,
        amount: Double,
        fee: Double,
        internalFee: Double,
        taxAmount: Double,
        idBrand: Int,
        user: String,
    ): Flow<DrarinoResult<SendCryptoToAddressData>>

    /**
     * Always a Success: an invalid address is one whose response has no data.
     */
    suspend fun validateDepositAddress(
        user: String,
        idBrand: Int,
        identification: String,
        market: String,
        address: String,
    ): Flow<DrarinoResult<ValidateDepositAddressResponse>>

    /**
     * The user's crypto balances; operationType is the crypto account status, as text.
     */
    suspend fun getBalanceCryptoAccount(
        user: String,
        idBrand: Int,
        identification: String,
        operationType: String?,
    ): Flow<DrarinoResult<BalanceCryptoAccount>>

    /** The address where the client receives [asset] on [cryptoNetwork]. */
    suspend fun getCryptoReceiveAddress(
        user: String,
        idBrand: Int,
        identification: String,
        asset: String,
        cryptoNetwork: String,
    ): Flow<DrarinoResult<GetCryptoReceiveAddressData>>

    /**
     * The price history of [market] (for example "BTCUSD"); startDate and endDate as in
     * getHistoricalClientBalance.
     */
    suspend fun getHistoricalCurrencyPrices(
        market: String,
        dataPoints: Long,
        startDate: String,
        endDate: String,
        paginationLimit: Int,
        paginationOffset: Int,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<GetHistoricalCurrencyPrices>>

    /** The crypto movements between two dates, loaded page by page. */
    fun queryGetCryptoMovements(
        user: String,
        idBrand: Int,
        identification: String,
        market: String,
        beginDate: String,
        endDate: String,
        pageSize: Int,
    ): Flow<androidx.paging.PagingData<com.drarino.domain.model.crypto.CryptoCurrencyMovement>>
}
