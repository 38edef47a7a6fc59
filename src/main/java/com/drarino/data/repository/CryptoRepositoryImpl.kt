/*
 * Implements the crypto repository by forwarding each suspend method's arguments to the matching
 * GraphqlApi query or mutation. The reply goes to the inherited fetchData together with a fresh
 * mapping closure, and that closure decides how the reply becomes a DrarinoResult. The one shown
 * treats a missing or zero status as success and any other status as a Failure carrying that
 * status. Movement history is the exception: it is not suspend and instead builds a Paging flow
 * whose source talks to GraphqlApi itself.
 */
package com.drarino.data.repository

import com.drarino.data.base.BaseRepository
import com.drarino.data.networking.GraphqlApi
import com.drarino.domain.repository.CryptoRepository

import javax.inject.Inject

/**
 * Each method hands its GraphqlApi call to fetchData with the closure that turns the reply into a
 * result.
 */
class CryptoRepositoryImpl @Inject constructor(
    private val graphqlApi: GraphqlApi
) : BaseRepository(), CryptoRepository {

    /**
     * The GraphqlApi call is an argument, so Kotlin evaluates it before fetchData is entered, and
     * anything it throws is raised before fetchData runs. The return type is inferred from
     * fetchData and the closure, so changing either changes this signature.
     */
    override suspend fun getCurrencyNews(baseAsset: String, user: String, idBrand: Int) = fetchData(
        graphqlApi.queryCryptoCurrencyNews(baseAsset = baseAsset, user = user, idBrand = idBrand),
        CryptoRepositoryImplGetCurrencyNewsClosure2()
    )

    /**
     * startDate and endDate pass through as plain strings with no format check here, so the caller
     * must already supply the form the query expects.
     */
    override suspend fun getHistoricalClientBalance(
        user: String,
        idBrand: Int,
        identification: String,
        baseAsset: String,
        startDate: String,
        endDate: String
    ) = fetchData(
        graphqlApi.queryHistoricClientBalance(
            user = user,
            idBrand = idBrand,
            identification = identification,
            baseAsset = baseAsset,
            startDate = startDate,
            endDate = endDate
        ),
        CryptoRepositoryImplGetHistoricalClientBalanceClosure2()
    )

    /**
     * quoteAmount, baseAmount and side are all forwarded every time; which amount counts is left
     * to the query, not chosen here.
     */
    override suspend fun getPriceQuoteAndCommission(
        asset: String,
        cryptoNetwork: String,
        idBrand: Int,
        user: String,
        market: String,
        identification: String,
        quoteAmount: Double,
        baseAmount: Double,
        side: String
    ) = fetchData(
        graphqlApi.queryPricesQuoteAndCommission(
            asset = asset,
            cryptoNetwork = cryptoNetwork,
            idBrand = idBrand,
            user = user,
            market = market,
            identification = identification,
            quoteAmount = quoteAmount,
            baseAmount = baseAmount,
            side = side
        ),
        CryptoRepositoryImplGetPriceQuoteAndCommissionClosure2()
    )

    /**
     * Named arguments keep all six values matched to the GraphqlApi parameters even if the order
     * of that signature changes.
     */
    override suspend fun getTransferCommission(
        user: String,
        idBrand: Int,
        destinationAddress: String,
        asset: String,
        cryptoNetwork: String,
        amount: Double
    ) = fetchData(
        graphqlApi.queryTransferCommission(
            user = user,
            idBrand = idBrand,
            destinationAddress = destinationAddress,
            asset = asset,
            cryptoNetwork = cryptoNetwork,
            amount = amount
        ),
        CryptoRepositoryImplGetTransferCommissionClosure2()
    )

    /**
     * Each call sends the mutation again; this method keeps no record of earlier releases of the
     * same idTransaction.
     */
    override suspend fun releaseCryptoTransfer(
        user: String,
        idBrand: Int,
        identification: String,
        idTransaction: String
    ) = fetchData(
        graphqlApi.mutationReleaseCryptoTransfer(
            user = user,
            idBrand = idBrand,
            identification = identification,
            idTransaction = idTransaction
        ),
        CryptoRepositoryImplReleaseCryptoTransferClosure2()
    )

    /**
     * All fourteen values, including the separate fee fields and quote_id, go through unchanged;
     * no amount is summed, converted or rounded here.
     */
    override suspend fun sellCryptoCurrency(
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
        drarinoFee: Double
    ) = fetchData(
        graphqlApi.mutationSellCryptoCurrency(
            pkUser = pkUser,
            pkPhysicalBank = pkPhysicalBank,
            market = market,
            commissionAmount = commissionAmount,
            commisionBDV = commisionBDV,
            accountToken = accountToken,
            idCurrencyTypeBank = idCurrencyTypeBank,
            idEnterprises = idEnterprises,
            user = user,
            quote_id = quote_id,
            amountInCurrency = amountInCurrency,
            invpayFee = invpayFee,
            brandFee = brandFee,
            drarinoFee = drarinoFee
        ),
        CryptoRepositoryImplSellCryptoCurrencyClosure2()
    )

    /**
     * The thirteen values are forwarded as given; no check on amount, fees or destinationAddress
     * is made here before the mutation is sent.
     */
    override suspend fun sendCryptoToAddress(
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
        user: String
    ) = fetchData(
        graphqlApi.mutationSendCryptoToAddress(
            pkUser = pkUser,
            identification = identification,
            destinationAddress = destinationAddress,
            feeId = feeId,
            asset = asset,
            market = market,
            cryptoNetwork = cryptoNetwork,
            amount = amount,
            fee = fee,
            internalFee = internalFee,
            taxAmount = taxAmount,
            idBrand = idBrand,
            user = user
        ),
        CryptoRepositoryImplSendCryptoToAddressClosure2()
    )

    /**
     * The address verdict comes only from the mutation's reply as turned into a result by the
     * closure; nothing is checked locally.
     */
    override suspend fun validateDepositAddress(
        user: String,
        idBrand: Int,
        identification: String,
        market: String,
        address: String
    ) = fetchData(
        graphqlApi.mutationValidateDepositAddress(
            user = user,
            idBrand = idBrand,
            identification = identification,
            market = market,
            address = address
        ),
        CryptoRepositoryImplValidateDepositAddressClosure2()
    )

    /**
     * Unlike the other methods, this one passes arguments by position, so the order user, idBrand,
     * identification, operationType must match queryBalanceCryptoAccount; operationType may be
     * null. The closure turns a null status into 0 and then into Success, while a status such as 3
     * gives Failure with HttpError(3, message).
     */
    override suspend fun getBalanceCryptoAccount(
        user: String,
        idBrand: Int,
        identification: String,
        operationType: String?,
    ) = fetchData(
        graphqlApi.queryBalanceCryptoAccount(user, idBrand, identification, operationType),
        CryptoRepositoryImplGetBalanceCryptoAccountClosure2()
    )

    /**
     * asset and cryptoNetwork together pick the address requested; both are forwarded as given.
     */
    override suspend fun getCryptoReceiveAddress(
        user: String,
        idBrand: Int,
        identification: String,
        asset: String,
        cryptoNetwork: String
    ) = fetchData(
        graphqlApi.queryCryptoReceiveAddress(
            user = user,
            idBrand = idBrand,
            identification = identification,
            asset = asset,
            cryptoNetwork = cryptoNetwork
        ),
        CryptoRepositoryImplGetCryptoReceiveAddressClosure2()
    )

    /**
     * This makes a single call, so stepping paginationOffset is up to the caller, for example 0,
     * 20, then 40 with a paginationLimit of 20.
     */
    override suspend fun getHistoricalCurrencyPrices(
        market: String,
        dataPoints: Long,
        startDate: String,
        endDate: String,
        paginationLimit: Int,
        paginationOffset: Int,
        user: String,
        idBrand: Int
    ) = fetchData(
        graphqlApi.queryHistoricalCurrencyPrices(
            market = market,
            dataPoints = dataPoints,
            startDate = startDate,
            endDate = endDate,
            paginationLimit = paginationLimit,
            paginationOffset = paginationOffset,
            user = user,
            idBrand = idBrand
        ),
        CryptoRepositoryImplGetHistoricalCurrencyPricesClosure2()
    )

    /**
     * Returns a cold Flow, so no request is made until it is collected. The factory lambda builds
     * a new CryptoMovementsPagingSource each time, which Paging needs because a source cannot be
     * reused after invalidation. pageSize both sets the config and goes to the source; with the
     * library's default initial load of three pages, a pageSize of 20 asks for 60 items first.
     */
    override fun queryGetCryptoMovements(
        user: String,
        idBrand: Int,
        identification: String,
        market: String,
        beginDate: String,
        endDate: String,
        pageSize: Int,
    ): kotlinx.coroutines.flow.Flow<androidx.paging.PagingData<com.drarino.domain.model.crypto.CryptoCurrencyMovement>> =
        androidx.paging.Pager(
            config = androidx.paging.PagingConfig(pageSize = pageSize),
            pagingSourceFactory = {
                com.drarino.data.paging.CryptoMovementsPagingSource(
                    graphqlApi, user, idBrand, identification, market, beginDate, endDate, pageSize
                )
            }
        ).flow
}
