/*
 * Implements the virtual card repository: micro-deposits, credit payment, card update, card
 * listing, parameter lookup, and card blocking and unblocking. Each method evaluates its
 * GraphqlApi call and passes it to BaseRepository.fetchData with a new closure instance that maps
 * the reply. Return types are inferred from that pair. Every String parameter here is non-null, so
 * callers must always supply a value.
 */
package com.drarino.data.repository

import com.drarino.data.base.BaseRepository
import com.drarino.data.networking.GraphqlApi
import com.drarino.domain.repository.VirtualCardRepository

import javax.inject.Inject

/**
 * Each method hands its GraphqlApi call to fetchData with the closure that turns the reply into a
 * result.
 */
class VirtualCardRepositoryImpl @Inject constructor(
    private val graphqlApi: GraphqlApi
) : BaseRepository(), VirtualCardRepository {

    /**
     * microDeposit is a String, not a number, so the amount reaches the API in whatever format the
     * caller sends.
     */
    override suspend fun mutationMicroDepositVD(
        identification: String,
        idCard: Int,
        microDeposit: String,
        user: String,
        idBrand: Int
    ) = fetchData(
        graphqlApi.mutationMicroDepositVD(
            identification = identification,
            idCard = idCard,
            microDeposit = microDeposit,
            user = user,
            idBrand = idBrand
        ),
        VirtualCardRepositoryImplMutationMicroDepositVDClosure2()
    )

    /**
     * amount is a Double and goes to the API without rounding. cvv is forwarded as given,
     * alongside the card, client and loan ids.
     */
    override suspend fun mutationPayCreditVD(
        identification: String,
        idCard: Int,
        idClient: Int,
        idLoanClient: Int,
        idCurrency: Int,
        amount: Double,
        cvv: String,
        user: String,
        idBrand: Int
    ) = fetchData(
        graphqlApi.mutationPayCreditVD(
            identification = identification,
            idCard = idCard,
            idClient = idClient,
            idLoanClient = idLoanClient,
            idCurrency = idCurrency,
            amount = amount,
            cvv = cvv,
            user = user,
            idBrand = idBrand
        ),
        VirtualCardRepositoryImplMutationPayCreditVDClosure2()
    )

    /**
     * Needs only the identification, card id, user and brand. No deposit value is sent when
     * resending.
     */
    override suspend fun mutationResendMicroDepositVD(
        identification: String,
        idCard: Int,
        user: String,
        idBrand: Int
    ) = fetchData(
        graphqlApi.mutationResendMicroDepositVD(
            identification = identification,
            idCard = idCard,
            user = user,
            idBrand = idBrand
        ),
        VirtualCardRepositoryImplMutationResendMicroDepositVDClosure2()
    )

    /**
     * The card id here is a Long named id, while the other card methods in this class take idCard
     * as an Int. The expiration month and year are Strings.
     */
    override suspend fun mutationUpdateCardVD(
        id: Long,
        identification: String,
        nickname: String,
        maskedCardNumber: String,
        expirationMonth: String,
        expirationYear: String,
        cvv: String,
        verified: Boolean,
        user: String,
        idBrand: Int
    ) = fetchData(
        graphqlApi.mutationUpdateCardVD(
            id = id,
            identification = identification,
            nickname = nickname,
            maskedCardNumber = maskedCardNumber,
            expirationMonth = expirationMonth,
            expirationYear = expirationYear,
            cvv = cvv,
            verified = verified,
            user = user,
            idBrand = idBrand
        ),
        VirtualCardRepositoryImplMutationUpdateCardVDClosure2()
    )

    /**
     * Uses the same pattern on one line: category is forwarded together with user and idBrand.
     */
    override suspend fun queryGetParametersMobileByCategory(category: String, user: String, idBrand: Int) = fetchData(
        graphqlApi.queryGetParametersMobileByCategory(category = category, user = user, idBrand = idBrand),
        VirtualCardRepositoryImplQueryGetParametersMobileByCategoryClosure2()
    )

    /**
     * The arguments are written in a different order from the parameter list, which is harmless
     * here because they are named.
     */
    override suspend fun queryListCardVD(user: String, idBrand: Int, identification: String) = fetchData(
        graphqlApi.queryListCardVD(user = user, idBrand = idBrand, identification = identification),
        VirtualCardRepositoryImplQueryListCardVDClosure2()
    )

    /**
     * The arguments are positional, so they must stay in the exact order of
     * GraphqlApi.mutationCardBlocking's parameters; swapping two Strings such as email and
     * cardToken would still compile. The closure returns Success only for status 0. Otherwise it
     * returns a Failure whose code is the status, or -1 when the status is null; for example,
     * status 3 gives HttpError(3, message).
     */
    override suspend fun mutationCardBlocking(
        blockType: Int,
        observation: String,
        idClient: Int,
        email: String,
        cardToken: String,
        source: String,
        idLoan: Int,
        authorizedBy: String,
        idBrand: Int,
    ) = fetchData(
        graphqlApi.mutationCardBlocking(blockType, observation, idClient, email, cardToken, source, idLoan, authorizedBy, idBrand),
        VirtualCardRepositoryImplMutationCardBlockingClosure2()
    )

    /**
     * Uses positional arguments like the blocking call, but without blockType. This list must keep
     * matching the parameter order of GraphqlApi.mutationCardUnblocking.
     */
    override suspend fun mutationCardUnblocking(
        observation: String,
        idClient: Int,
        email: String,
        cardToken: String,
        source: String,
        idLoan: Int,
        authorizedBy: String,
        idBrand: Int,
    ) = fetchData(
        graphqlApi.mutationCardUnblocking(observation, idClient, email, cardToken, source, idLoan, authorizedBy, idBrand),
        VirtualCardRepositoryImplMutationCardUnblockingClosure2()
    )
}
