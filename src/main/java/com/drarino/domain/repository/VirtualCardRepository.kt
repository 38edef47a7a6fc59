package com.drarino.domain.repository

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.CardVisaDirect
import com.drarino.domain.model.virtualcard.GetParametersMobileByCategory
import com.drarino.domain.model.virtualcard.MicroDepositVD
import com.drarino.domain.model.virtualcard.PayCreditVisaDirect
import com.drarino.domain.model.virtualcard.ResendMicroDepositVD
import com.drarino.domain.model.virtualcard.UpdateCard

import kotlinx.coroutines.flow.Flow

/**
 * The client's Visa Direct cards: the list, editing one, verifying it with its micro-deposit and
 * paying a credit with it, plus the mobile parameters of a category.
 */
interface VirtualCardRepository {

    /**
     * Only status 0 is a Success; any other status, null included, is a Message.
     */
    suspend fun mutationMicroDepositVD(
        identification: String,
        idCard: Int,
        microDeposit: String,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<MicroDepositVD>>

    /**
     * Unlike the micro-deposit calls, a null status counts as a Success here.
     */
    suspend fun mutationPayCreditVD(
        identification: String,
        idCard: Int,
        idClient: Int,
        idLoanClient: Int,
        idCurrency: Int,
        amount: Double,
        cvv: String,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<PayCreditVisaDirect>>

    /**
     * Takes the same identification and idCard as mutationMicroDepositVD, without the microDeposit
     * value.
     */
    suspend fun mutationResendMicroDepositVD(
        identification: String,
        idCard: Int,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<ResendMicroDepositVD>>

    /**
     * id is the card's idCard.
     */
    suspend fun mutationUpdateCardVD(
        id: Long,
        identification: String,
        nickname: String,
        maskedCardNumber: String,
        expirationMonth: String,
        expirationYear: String,
        cvv: String,
        verified: Boolean,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<UpdateCard>>

    /**
     * category selects the group of parameters, and the answer is a list of them.
     */
    suspend fun queryGetParametersMobileByCategory(
        category: String,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<List<GetParametersMobileByCategory>>>

    /**
     * identification comes last here, after user and idBrand, unlike the card mutations.
     */
    suspend fun queryListCardVD(
        user: String,
        idBrand: Int,
        identification: String,
    ): Flow<DrarinoResult<List<CardVisaDirect>>>

    /** Blocks the card; only status 0 is a Success, any other status a Failure with its message. */
    suspend fun mutationCardBlocking(
        blockType: Int,
        observation: String,
        idClient: Int,
        email: String,
        cardToken: String,
        source: String,
        idLoan: Int,
        authorizedBy: String,
        idBrand: Int,
    ): Flow<DrarinoResult<com.drarino.domain.model.virtualcard.CardBlocking>>

    /** Unblocks the card; only status 0 is a Success, any other status a Failure with its message. */
    suspend fun mutationCardUnblocking(
        observation: String,
        idClient: Int,
        email: String,
        cardToken: String,
        source: String,
        idLoan: Int,
        authorizedBy: String,
        idBrand: Int,
    ): Flow<DrarinoResult<com.drarino.domain.model.virtualcard.CardUnblocking>>
}
