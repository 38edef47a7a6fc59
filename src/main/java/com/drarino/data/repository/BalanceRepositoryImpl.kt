/*
 * Reads balances through the inherited fetchData. Each method builds its GraphqlApi request from
 * its own arguments, passed by name, so the request object already exists when fetchData is
 * called. The mapToDomainModel extensions from the balances mapper package turn the reply's data
 * into the domain types. The class holds no state except the injected graphqlApi.
 */
package com.drarino.data.repository

import com.drarino.data.base.BaseRepository
import com.drarino.data.mapper.balances.mapToDomainModel
import com.drarino.data.networking.GraphqlApi
import com.drarino.domain.model.balance.Balance
import com.drarino.domain.model.balance.BalanceCardInformation
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.BalanceRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * Each method returns the Flow built by BaseRepository.fetchData; its lambda only wraps the mapped
 * response in Success.
 */
class BalanceRepositoryImpl @Inject constructor(
    private val graphqlApi: GraphqlApi
) : BaseRepository(), BalanceRepository {

    /**
     * All nine arguments go through by name and unchanged. The four status integers are sent as
     * given: this layer does no checking and sets no defaults, so whatever they mean is decided by
     * the query and the server. Unlike queryBalanceCardInformation, the mapped Balance is used as
     * it is, with no empty fallback.
     */
    override suspend fun queryBalance(
        user: String,
        identification: String,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
        creditStatus: Int,
        accountStatus: Int,
        cryptoStatus: Int,
        cardStatus: Int
    ): Flow<DrarinoResult<Balance>> = fetchData(
        graphqlApi.queryBalance(
            user = user,
            identification = identification,
            idBrand = idBrand,
            idClient = idClient,
            idLoanClient = idLoanClient,
            creditStatus = creditStatus,
            accountStatus = accountStatus,
            cryptoStatus = cryptoStatus,
            cardStatus = cardStatus
        )
    ) { data ->
        DrarinoResult.Success(data.mapToDomainModel())
    }

    /**
     * A reply without card information maps to an empty BalanceCardInformation.
     */
    override suspend fun queryBalanceCardInformation(
        user: String,
        identification: String,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
        cardStatus: Int
    ): Flow<DrarinoResult<BalanceCardInformation>> = fetchData(
        graphqlApi.queryBalanceCardInformation(
            user = user,
            identification = identification,
            idBrand = idBrand,
            idClient = idClient,
            idLoanClient = idLoanClient,
            cardStatus = cardStatus
        )
    ) { data ->
        DrarinoResult.Success(data.mapToDomainModel() ?: BalanceCardInformation())
    }
}
