/*
 * getPagedCreditMovements is the one method that does not go through fetchData or
 * fetchSubscription; it returns a Pager flow instead. In every other method, the GraphqlApi
 * request object is built from the named arguments before the base method receives it, and each
 * call passes a new closure instance. No method states its return type, so each type is inferred
 * from fetchData or fetchSubscription and its closure class, and that type must stay compatible
 * with what CreditRepository declares. The class holds no state except graphqlApi.
 */
package com.drarino.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.drarino.data.base.BaseRepository
import com.drarino.data.networking.GraphqlApi
import com.drarino.data.paging.CreditMovementsPagingSource
import com.drarino.domain.model.credit.CreditInfoQuestion
import com.drarino.domain.model.credit.CreditMovement
import com.drarino.domain.model.credit.DestinyAccount
import com.drarino.domain.repository.CreditRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * Credit calls: each method hands its GraphqlApi call to fetchData (fetchSubscription for the two
 * subscriptions) with the closure that turns the reply into a DrarinoResult.
 */
class CreditRepositoryImpl @Inject constructor(
    private val graphqlApi: GraphqlApi,
) : BaseRepository(), CreditRepository {
    /**
     * idClient and idLoanClient are Long here, while queryGetClientAutomaticDebit takes them as
     * Int. Because every argument is named, two ids of the same type cannot trade places by
     * position when this call is edited.
     */
    override suspend fun queryGetCardAutomaticDebit(
        user: String,
        identification: String,
        idBrand: Int,
        idClient: Long,
        idLoanClient: Long,
    ) = fetchData(
        graphqlApi.queryGetCardAutomaticDebit(
            user = user,
            identification = identification,
            idBrand = idBrand,
            idClient = idClient,
            idLoanClient = idLoanClient,
        ),
        CreditRepositoryImplQueryGetCardAutomaticDebitClosure2()
    )

    /**
     * This method sends no identification, unlike the card query. All three ids are Int, and the
     * named arguments keep idClient and idLoanClient from being swapped.
     */
    override suspend fun queryGetClientAutomaticDebit(
        user: String,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
    ) = fetchData(
        graphqlApi.queryGetClientAutomaticDebit(
            user = user,
            idBrand = idBrand,
            idClient = idClient,
            idLoanClient = idLoanClient,
        ),
        CreditRepositoryImplQueryGetClientAutomaticDebitClosure2()
    )

    /**
     * process is passed on as a free string. Nothing here checks or restricts it, so whatever the
     * caller passes reaches the query unchanged.
     */
    override suspend fun queryGetClientBankAccount(
        user: String,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
        process: String,
    ) = fetchData(
        graphqlApi.queryGetClientBankAccount(
            user = user,
            idBrand = idBrand,
            idClient = idClient,
            idLoanClient = idLoanClient,
            process = process,
        ),
        CreditRepositoryImplQueryGetClientBankAccountClosure2()
    )

    /**
     * status, like process above, is a free string handed straight to the query. The method's type
     * is whatever fetchData yields with this closure, because no return type is written.
     */
    override suspend fun queryGetFloatingMovements(
        user: String,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
        status: String,
    ) = fetchData(
        graphqlApi.queryGetFloatingMovements(
            user = user,
            idBrand = idBrand,
            idClient = idClient,
            idLoanClient = idLoanClient,
            status = status,
        ),
        CreditRepositoryImplQueryGetFloatingMovementsClosure2()
    )

    /**
     * idPrint is a Long, the same type that queryGetLinkCreditContract takes, so the value can be
     * passed between the two without conversion.
     */
    override suspend fun queryGetInfoDeposit(
        idBrand: Int,
        idPrint: Long,
        user: String,
    ) = fetchData(
        graphqlApi.queryGetInfoDeposit(
            idBrand = idBrand,
            idPrint = idPrint,
            user = user,
        ),
        CreditRepositoryImplQueryGetInfoDepositClosure2()
    )

    /**
     * The parameters come in the order idPrint, idBrand, pkUser, user, and positional callers must
     * follow that order. The call below names each argument, so GraphqlApi's own parameter order
     * does not matter here.
     */
    override suspend fun queryGetLinkCreditContract(
        idPrint: Long,
        idBrand: Int,
        pkUser: Long,
        user: String,
    ) = fetchData(
        graphqlApi.queryGetLinkCreditContract(
            idPrint = idPrint,
            idBrand = idBrand,
            pkUser = pkUser,
            user = user,
        ),
        CreditRepositoryImplQueryGetLinkCreditContractClosure2()
    )

    /**
     * Only idBrand is sent, so every user of a brand gets the same request; no user or client id
     * goes with it.
     */
    override suspend fun queryGetPaymentPoints(
        idBrand: Int,
    ) = fetchData(
        graphqlApi.queryGetPaymentPoints(
            idBrand = idBrand,
        ),
        CreditRepositoryImplQueryGetPaymentPointsClosure2()
    )

    /**
     * Fetches one page directly through fetchData. getPagedCreditMovements does not use this
     * method: it builds CreditMovementsPagingSource, which calls the same GraphqlApi query itself
     * and numbers pages from 1.
     */
    override suspend fun queryGetPromissoryNoteDetail(
        idBrand: Int,
        idLoanClient: Int,
        pageNumber: Int,
        pageSize: Int,
        option: String,
    ) = fetchData(
        graphqlApi.queryGetPromissoryNoteDetail(
            idBrand = idBrand,
            idLoanClient = idLoanClient,
            pageNumber = pageNumber,
            pageSize = pageSize,
            option = option,
        ),
        CreditRepositoryImplQueryGetPromissoryNoteDetailClosure2()
    )

    /**
     * amount is a Double and both currency ids are strings. They are passed as given, so this
     * layer does no rounding and no currency check.
     */
    override suspend fun queryGetExchangeRateCredit(
        idBrand: Int,
        user: String,
        identification: String,
        idOriginCurrency: String,
        idDestinationCurrency: String,
        amount: Double,
        idTypeProcess: Int,
    ) = fetchData(
        graphqlApi.queryGetExchangeRateCredit(
            idBrand = idBrand,
            user = user,
            identification = identification,
            idOriginCurrency = idOriginCurrency,
            idDestinationCurrency = idDestinationCurrency,
            amount = amount,
            idTypeProcess = idTypeProcess,
        ),
        CreditRepositoryImplQueryGetExchangeRateCreditClosure2()
    )

    /**
     * The ids are Long, matching queryGetCardAutomaticDebit. idCard is added, and identification,
     * which the card query sends, is not sent here.
     */
    override suspend fun mutationDeactivateCardAutomaticDebit(
        user: String,
        idBrand: Int,
        idClient: Long,
        idLoanClient: Long,
        idCard: Long,
    ) = fetchData(
        graphqlApi.mutationDeactivateCardAutomaticDebit(
            user = user,
            idBrand = idBrand,
            idClient = idClient,
            idLoanClient = idLoanClient,
            idCard = idCard,
        ),
        CreditRepositoryImplMutationDeactivateCardAutomaticDebitClosure2()
    )

    /**
     * Shares origin and idAccount with mutationActivateClientAutomaticDebit, which also sends
     * idCurrency. The ids are Long even though queryGetClientAutomaticDebit takes them as Int, so
     * callers moving between the two must widen them.
     */
    override suspend fun mutationDeactivateClientAutomaticDebit(
        user: String,
        idBrand: Int,
        idClient: Long,
        idLoanClient: Long,
        origin: String,
        idAccount: Long,
    ) = fetchData(
        graphqlApi.mutationDeactivateClientAutomaticDebit(
            user = user,
            idBrand = idBrand,
            idClient = idClient,
            idLoanClient = idLoanClient,
            origin = origin,
            idAccount = idAccount,
        ),
        CreditRepositoryImplMutationDeactivateClientAutomaticDebitClosure2()
    )

    /**
     * Takes the same arguments as the deactivate mutation plus idCurrency as an Int. Each goes
     * through by name, so a new parameter has to be added both here and in the GraphqlApi call.
     */
    override suspend fun mutationActivateClientAutomaticDebit(
        user: String,
        idBrand: Int,
        idClient: Long,
        idLoanClient: Long,
        origin: String,
        idAccount: Long,
        idCurrency: Int,
    ) = fetchData(
        graphqlApi.mutationActivateClientAutomaticDebit(
            user = user,
            idBrand = idBrand,
            idClient = idClient,
            idLoanClient = idLoanClient,
            origin = origin,
            idAccount = idAccount,
            idCurrency = idCurrency,
        ),
        CreditRepositoryImplMutationActivateClientAutomaticDebitClosure2()
    )

    /**
     * pkUser is an Int here but a Long in subscriptionCreditOfferEvent and
     * mutationSaveCreditOffer. A caller moving between these methods has to convert the key.
     */
    override suspend fun queryCreditOffer(
        pkUser: Int,
        idBrand: Int,
    ) = fetchData(
        graphqlApi.queryCreditOffer(
            pkUser = pkUser,
            idBrand = idBrand,
        ),
        CreditRepositoryImplQueryCreditOfferClosure2()
    )

    /**
     * amount is an Int, so this query's signature cannot carry a fractional amount. months,
     * idProduct and currencySymbol are strings.
     */
    override suspend fun queryPaymentAmount(
        amount: Int,
        months: String,
        idProduct: String,
        currencySymbol: String,
        user: String,
        idBrand: Int,
    ) = fetchData(
        graphqlApi.queryPaymentAmount(
            amount = amount,
            months = months,
            idProduct = idProduct,
            currencySymbol = currencySymbol,
            user = user,
            idBrand = idBrand,
        ),
        CreditRepositoryImplQueryPaymentAmountClosure2()
    )

    /**
     * Goes through fetchSubscription instead of fetchData, as subscriptionCreditContractEvent also
     * does. It takes pkUser as a Long and sends only that and idBrand.
     */
    override suspend fun subscriptionCreditOfferEvent(
        pkUser: Long,
        idBrand: Int,
    ) = fetchSubscription(
        graphqlApi.subscriptionCreditOfferEvent(
            pkUser = pkUser,
            idBrand = idBrand,
        ),
        CreditRepositoryImplSubscriptionCreditOfferEventClosure2()
    )

    /**
     * idUserRequest and pkUser are both Long and sit next to each other. The named arguments in
     * the call keep them from being swapped.
     */
    override suspend fun mutationSaveCreditOffer(
        pkUser: Long,
        idUserRequest: Long,
        idBrand: Int,
    ) = fetchData(
        graphqlApi.mutationSaveCreditOffer(
            pkUser = pkUser,
            idUserRequest = idUserRequest,
            idBrand = idBrand,
        ),
        CreditRepositoryImplMutationSaveCreditOfferClosure2()
    )

    /**
     * Takes the same two Long ids as mutationSaveCreditOffer, plus user, but in the opposite order
     * with idUserRequest first. Positional callers must watch that order.
     */
    override suspend fun mutationSaveCreditOperation(
        idUserRequest: Long,
        pkUser: Long,
        user: String,
        idBrand: Int,
    ) = fetchData(
        graphqlApi.mutationSaveCreditOperation(
            idUserRequest = idUserRequest,
            pkUser = pkUser,
            user = user,
            idBrand = idBrand,
        ),
        CreditRepositoryImplMutationSaveCreditOperationClosure2()
    )

    /**
     * currentFlow is a free string passed through unchanged. pkUser is a Long, matching the offer
     * and operation mutations.
     */
    override suspend fun mutationSaveTermsAndConditionsCredit(
        user: String,
        idBrand: Int,
        pkUser: Long,
        currentFlow: String,
        identification: String,
    ) = fetchData(
        graphqlApi.mutationSaveTermsAndConditionsCredit(
            user = user,
            idBrand = idBrand,
            pkUser = pkUser,
            currentFlow = currentFlow,
            identification = identification,
        ),
        CreditRepositoryImplMutationSaveTermsAndConditionsCreditClosure2()
    )

    /**
     * infoQuestion is a list of domain CreditInfoQuestion objects handed to GraphqlApi as it is;
     * this layer converts nothing. currentStep may be null and is forwarded as null.
     */
    override suspend fun mutationSaveCreditFlowStep(
        user: String,
        idBrand: Int,
        infoQuestion: List<CreditInfoQuestion>,
        idLogUserRequest: Int,
        idUser: Int,
        currentStep: String?,
    ) = fetchData(
        graphqlApi.mutationSaveCreditFlowStep(
            user = user,
            idBrand = idBrand,
            infoQuestion = infoQuestion,
            idLogUserRequest = idLogUserRequest,
            idUser = idUser,
            currentStep = currentStep,
        ),
        CreditRepositoryImplMutationSaveCreditFlowStepClosure2()
    )

    /**
     * This method has nineteen arguments, the most in this class. Rates, percentages and the
     * payment amount travel as strings, while selectedAmount is a Double. minimumAmount,
     * creditLimit, tractAmount and currentStep may be null. Each value is passed by name,
     * untouched.
     */
    override suspend fun mutationSaveCreditApplication(
        idUserRequest: Int,
        pkUser: Int,
        descPromotion: String,
        interestRate: String,
        symbolCurrency: String,
        descCurrency: String,
        idProduct: Int,
        idPromotion: Int,
        months: String,
        commissionPercentage: String,
        paymentDate: String,
        paymentAmount: String,
        user: String,
        idBrand: Int,
        selectedAmount: Double,
        minimumAmount: Double?,
        creditLimit: Double?,
        tractAmount: Double?,
        currentStep: String?,
    ) = fetchData(
        graphqlApi.mutationSaveCreditApplication(
            idUserRequest = idUserRequest,
            pkUser = pkUser,
            descPromotion = descPromotion,
            interestRate = interestRate,
            symbolCurrency = symbolCurrency,
            descCurrency = descCurrency,
            idProduct = idProduct,
            idPromotion = idPromotion,
            months = months,
            commissionPercentage = commissionPercentage,
            paymentDate = paymentDate,
            paymentAmount = paymentAmount,
            user = user,
            idBrand = idBrand,
            selectedAmount = selectedAmount,
            minimumAmount = minimumAmount,
            creditLimit = creditLimit,
            tractAmount = tractAmount,
            currentStep = currentStep,
        ),
        CreditRepositoryImplMutationSaveCreditApplicationClosure2()
    )

    /**
     * idAccountType is the only nullable argument. accountNumber is a string, so leading zeros are
     * kept, and it is not checked here against any bank format.
     */
    override suspend fun mutationSaveClientBankAccount(
        idClient: Long,
        idBank: Int,
        accountNumber: String,
        idCurrency: Int,
        idAccountType: Int?,
        idLoanClient: Long,
        user: String,
        idBrand: Int,
    ) = fetchData(
        graphqlApi.mutationSaveClientBankAccount(
            idClient = idClient,
            idBank = idBank,
            accountNumber = accountNumber,
            idCurrency = idCurrency,
            idAccountType = idAccountType,
            idLoanClient = idLoanClient,
            user = user,
            idBrand = idBrand,
        ),
        CreditRepositoryImplMutationSaveClientBankAccountClosure2()
    )

    /**
     * Takes the credit as the string creditNumber, not as the numeric idLoanClient that most other
     * methods here use.
     */
    override suspend fun queryAccountStatement(
        creditNumber: String,
        user: String,
        idBrand: Int,
    ) = fetchData(
        graphqlApi.queryAccountStatement(
            creditNumber = creditNumber,
            user = user,
            idBrand = idBrand,
        ),
        CreditRepositoryImplQueryAccountStatementClosure2()
    )

    /**
     * Sends pkUser, user, idBrand and idUserRequest, the same four values as the profession,
     * occupation, country, province and bank reads below. Some of those siblings order the
     * parameters differently, so positional callers must check each signature.
     */
    override suspend fun queryEmploymentSituation(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ) = fetchData(
        graphqlApi.queryEmploymentSituation(
            pkUser = pkUser,
            user = user,
            idBrand = idBrand,
            idUserRequest = idUserRequest,
        ),
        CreditRepositoryImplQueryEmploymentSituationClosure2()
    )

    /**
     * Orders its parameters pkUser, idUserRequest, user, idBrand, unlike queryEmploymentSituation.
     * The call names each argument, so the two orders cannot get mixed up inside this class.
     */
    override suspend fun queryEconomicActivity(
        pkUser: Int,
        idUserRequest: Int,
        user: String,
        idBrand: Int,
    ) = fetchData(
        graphqlApi.queryEconomicActivity(
            pkUser = pkUser,
            idUserRequest = idUserRequest,
            user = user,
            idBrand = idBrand,
        ),
        CreditRepositoryImplQueryEconomicActivityClosure2()
    )

    /**
     * Takes the same four arguments in the same order as queryEmploymentSituation. Only the
     * GraphqlApi method and the closure class differ, and the closure decides what the reply
     * becomes.
     */
    override suspend fun queryProfession(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ) = fetchData(
        graphqlApi.queryProfession(
            pkUser = pkUser,
            user = user,
            idBrand = idBrand,
            idUserRequest = idUserRequest,
        ),
        CreditRepositoryImplQueryProfessionClosure2()
    )

    /**
     * Has the same shape as queryProfession. When editing, check that the closure class matches
     * the method: each closure is its own class, and a wrong one would still compile if its types
     * happened to agree.
     */
    override suspend fun queryOccupation(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ) = fetchData(
        graphqlApi.queryOccupation(
            pkUser = pkUser,
            user = user,
            idBrand = idBrand,
            idUserRequest = idUserRequest,
        ),
        CreditRepositoryImplQueryOccupationClosure2()
    )

    /**
     * pkUser is a String here, while the sibling methods with the same four arguments take it as
     * an Int, so callers may need to convert it first.
     */
    override suspend fun queryScreenConfig(
        pkUser: String,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ) = fetchData(
        graphqlApi.queryScreenConfig(
            pkUser = pkUser,
            user = user,
            idBrand = idBrand,
            idUserRequest = idUserRequest,
        ),
        CreditRepositoryImplQueryScreenConfigClosure2()
    )

    /**
     * Puts idUserRequest second and idBrand before user, an order none of its siblings use. The
     * named arguments keep the call correct regardless.
     */
    override suspend fun queryEmissionPlace(
        pkUser: Int,
        idUserRequest: Int,
        idBrand: Int,
        user: String,
    ) = fetchData(
        graphqlApi.queryEmissionPlace(
            pkUser = pkUser,
            idUserRequest = idUserRequest,
            idBrand = idBrand,
            user = user,
        ),
        CreditRepositoryImplQueryEmissionPlaceClosure2()
    )

    /**
     * Takes the same four values in the common order pkUser, user, idBrand, idUserRequest, all
     * forwarded unchanged.
     */
    override suspend fun queryBirthCountry(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ) = fetchData(
        graphqlApi.queryBirthCountry(
            pkUser = pkUser,
            user = user,
            idBrand = idBrand,
            idUserRequest = idUserRequest,
        ),
        CreditRepositoryImplQueryBirthCountryClosure2()
    )

    /**
     * Mirrors queryBirthCountry argument for argument; only the GraphqlApi method and the closure
     * differ.
     */
    override suspend fun querySecondNationality(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ) = fetchData(
        graphqlApi.querySecondNationality(
            pkUser = pkUser,
            user = user,
            idBrand = idBrand,
            idUserRequest = idUserRequest,
        ),
        CreditRepositoryImplQuerySecondNationalityClosure2()
    )

    /**
     * This province read has no parent key. queryHomeCanton and queryHomeDistrict take the same
     * four values plus an fkCatalogIdentifier string.
     */
    override suspend fun queryHomeProvince(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ) = fetchData(
        graphqlApi.queryHomeProvince(
            pkUser = pkUser,
            user = user,
            idBrand = idBrand,
            idUserRequest = idUserRequest,
        ),
        CreditRepositoryImplQueryHomeProvinceClosure2()
    )

    /**
     * fkCatalogIdentifier is a string passed straight through. An empty or unknown value is not
     * caught here and reaches the query as it is.
     */
    override suspend fun queryHomeCanton(
        pkUser: Int,
        user: String,
        idBrand: Int,
        fkCatalogIdentifier: String,
        idUserRequest: Int,
    ) = fetchData(
        graphqlApi.queryHomeCanton(
            pkUser = pkUser,
            user = user,
            idBrand = idBrand,
            fkCatalogIdentifier = fkCatalogIdentifier,
            idUserRequest = idUserRequest,
        ),
        CreditRepositoryImplQueryHomeCantonClosure2()
    )

    /**
     * Takes the same five arguments in the same order as queryHomeCanton; only the GraphqlApi
     * method and the closure differ.
     */
    override suspend fun queryHomeDistrict(
        pkUser: Int,
        user: String,
        idBrand: Int,
        fkCatalogIdentifier: String,
        idUserRequest: Int,
    ) = fetchData(
        graphqlApi.queryHomeDistrict(
            pkUser = pkUser,
            user = user,
            idBrand = idBrand,
            fkCatalogIdentifier = fkCatalogIdentifier,
            idUserRequest = idUserRequest,
        ),
        CreditRepositoryImplQueryHomeDistrictClosure2()
    )

    /**
     * Uses the same four identifiers as the home and company reads. This method keeps no copy of
     * the reply, since graphqlApi is the class's only field.
     */
    override suspend fun queryBanksAndRegularExpression(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ) = fetchData(
        graphqlApi.queryBanksAndRegularExpression(
            pkUser = pkUser,
            user = user,
            idBrand = idBrand,
            idUserRequest = idUserRequest,
        ),
        CreditRepositoryImplQueryBanksAndRegularExpressionClosure2()
    )

    /**
     * The company counterpart of queryHomeProvince, with the same four arguments in the same
     * order.
     */
    override suspend fun queryCompanyProvince(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ) = fetchData(
        graphqlApi.queryCompanyProvince(
            pkUser = pkUser,
            user = user,
            idBrand = idBrand,
            idUserRequest = idUserRequest,
        ),
        CreditRepositoryImplQueryCompanyProvinceClosure2()
    )

    /**
     * Like queryHomeCanton, takes fkCatalogIdentifier between idBrand and idUserRequest.
     */
    override suspend fun queryCompanyCanton(
        pkUser: Int,
        user: String,
        idBrand: Int,
        fkCatalogIdentifier: String,
        idUserRequest: Int,
    ) = fetchData(
        graphqlApi.queryCompanyCanton(
            pkUser = pkUser,
            user = user,
            idBrand = idBrand,
            fkCatalogIdentifier = fkCatalogIdentifier,
            idUserRequest = idUserRequest,
        ),
        CreditRepositoryImplQueryCompanyCantonClosure2()
    )

    /**
     * Has the same shape as queryCompanyCanton. Its type is inferred from fetchData and this
     * closure, so it must stay compatible with what CreditRepository declares.
     */
    override suspend fun queryCompanyDistrict(
        pkUser: Int,
        user: String,
        idBrand: Int,
        fkCatalogIdentifier: String,
        idUserRequest: Int,
    ) = fetchData(
        graphqlApi.queryCompanyDistrict(
            pkUser = pkUser,
            user = user,
            idBrand = idBrand,
            fkCatalogIdentifier = fkCatalogIdentifier,
            idUserRequest = idUserRequest,
        ),
        CreditRepositoryImplQueryCompanyDistrictClosure2()
    )

    /**
     * systemInDarkTheme is a plain Boolean supplied by the caller; this layer does not read any
     * theme setting itself.
     */
    override suspend fun mutationTermsAndConditions(
        user: String,
        idBrand: Int,
        systemInDarkTheme: Boolean,
    ) = fetchData(
        graphqlApi.mutationTermsAndConditions(
            user = user,
            idBrand = idBrand,
            systemInDarkTheme = systemInDarkTheme,
        ),
        CreditRepositoryImplMutationTermsAndConditionsClosure2()
    )

    /**
     * Sends no amount. queryCreditExtensionMessage takes the same first four arguments in the same
     * order and adds the requested amount and the loan values.
     */
    override suspend fun queryCreditExtensionAmount(
        idClient: Long,
        currency: String,
        user: String,
        idBrand: Int,
    ) = fetchData(
        graphqlApi.queryCreditExtensionAmount(
            idClient = idClient,
            currency = currency,
            user = user,
            idBrand = idBrand,
        ),
        CreditRepositoryImplQueryCreditExtensionAmountClosure2()
    )

    /**
     * amountRequest and quotaMax are Doubles forwarded without rounding. cicle keeps its spelling
     * because a named argument must match GraphqlApi's parameter name exactly.
     */
    override suspend fun queryCreditExtensionMessage(
        idClient: Long,
        currency: String,
        user: String,
        idBrand: Int,
        amountRequest: Double,
        idLoanClient: Long,
        quotaMax: Double,
        idProductBase: Int,
        cicle: Int,
    ) = fetchData(
        graphqlApi.queryCreditExtensionMessage(
            idClient = idClient,
            currency = currency,
            user = user,
            idBrand = idBrand,
            amountRequest = amountRequest,
            idLoanClient = idLoanClient,
            quotaMax = quotaMax,
            idProductBase = idProductBase,
            cicle = cicle,
        ),
        CreditRepositoryImplQueryCreditExtensionMessageClosure2()
    )

    /**
     * Takes seventeen arguments, with money and rates as Double. comissionDisbursement and cicle
     * must keep these spellings for the named call to compile.
     */
    override suspend fun mutationSaveCreditExtensionDetail(
        pkUser: Int,
        idBrand: Int,
        user: String,
        accountNumber: String,
        amount: Double,
        month: Int,
        pkPromotionMonth: Int,
        nextPaymentDate: String,
        quota: Double,
        quotaTotal: Double,
        comissionDisbursement: Double,
        rateInterestNormalLoan: Double,
        rateInterestNormalRegular: Double,
        cicle: Int,
        idProduct: Int,
        descriptionPromotionTerm: String,
        pkPromotion: Int,
    ) = fetchData(
        graphqlApi.mutationSaveCreditExtensionDetail(
            pkUser = pkUser,
            idBrand = idBrand,
            user = user,
            accountNumber = accountNumber,
            amount = amount,
            month = month,
            pkPromotionMonth = pkPromotionMonth,
            nextPaymentDate = nextPaymentDate,
            quota = quota,
            quotaTotal = quotaTotal,
            comissionDisbursement = comissionDisbursement,
            rateInterestNormalLoan = rateInterestNormalLoan,
            rateInterestNormalRegular = rateInterestNormalRegular,
            cicle = cicle,
            idProduct = idProduct,
            descriptionPromotionTerm = descriptionPromotionTerm,
            pkPromotion = pkPromotion,
        ),
        CreditRepositoryImplMutationSaveCreditExtensionDetailClosure2()
    )

    /**
     * idFlowControl, idBankAccount and idLoanForm are typed Any?, so the compiler checks nothing
     * about them here. Whatever is passed, null included, goes on to GraphqlApi.
     */
    override suspend fun mutationProcessCreditExtensionDetail(
        user: String,
        pkUser: Int,
        idBrand: Int,
        idFlowControl: Any?,
        currency: String,
        accountNumber: String,
        bankAccount: String,
        idBankAccount: Any?,
        idLoanForm: Any?,
        loanForm: String,
        idLoanClient: Int,
        phoneNumber: String,
        userEmail: String,
    ) = fetchData(
        graphqlApi.mutationProcessCreditExtensionDetail(
            user = user,
            pkUser = pkUser,
            idBrand = idBrand,
            idFlowControl = idFlowControl,
            currency = currency,
            accountNumber = accountNumber,
            bankAccount = bankAccount,
            idBankAccount = idBankAccount,
            idLoanForm = idLoanForm,
            loanForm = loanForm,
            idLoanClient = idLoanClient,
            phoneNumber = phoneNumber,
            userEmail = userEmail,
        ),
        CreditRepositoryImplMutationProcessCreditExtensionDetailClosure2()
    )

    /**
     * Pages through the promissory note's movements; each page is one getPromissoryNoteDetail call
     * made by a fresh CreditMovementsPagingSource.
     */
    override suspend fun getPagedCreditMovements(
        idBrand: Int,
        idLoanClient: Int,
        pageSize: Int,
        option: String,
    ): Flow<PagingData<CreditMovement>> =
        Pager(
            config = PagingConfig(pageSize = pageSize),
            pagingSourceFactory = {
                CreditMovementsPagingSource(
                    api = graphqlApi,
                    idBrand = idBrand,
                    idLoanClient = idLoanClient,
                    pageSize = pageSize,
                    option = option,
                )
            }
        ).flow

    /**
     * Needs only idBrand and user. queryBankAccountType and queryBanksAmpliation take the same two
     * values in the opposite order.
     */
    override suspend fun queryBankList365TypeAndAccountType(
        idBrand: Int,
        user: String,
    ) = fetchData(
        graphqlApi.queryBankList365TypeAndAccountType(
            idBrand = idBrand,
            user = user,
        ),
        CreditRepositoryImplQueryBankList365TypeAndAccountTypeClosure2()
    )

    /**
     * Takes user first, then idBrand. Both are passed by name, so GraphqlApi's own parameter order
     * does not matter.
     */
    override suspend fun queryBankAccountType(
        user: String,
        idBrand: Int,
    ) = fetchData(
        graphqlApi.queryBankAccountType(
            user = user,
            idBrand = idBrand,
        ),
        CreditRepositoryImplQueryBankAccountTypeClosure2()
    )

    /**
     * Takes the same two arguments as queryBankAccountType and does no filtering of its own before
     * fetchData.
     */
    override suspend fun queryBanksAmpliation(
        user: String,
        idBrand: Int,
    ) = fetchData(
        graphqlApi.queryBanksAmpliation(
            user = user,
            idBrand = idBrand,
        ),
        CreditRepositoryImplQueryBanksAmpliationClosure2()
    )

    /**
     * amount is typed Any?, so no numeric check happens here. destinyAccount is a list of domain
     * DestinyAccount objects, handed over unconverted next to the single destinyAccountNumber
     * string.
     */
    override suspend fun mutationProcessPaymentList(
        user: String,
        idBrand: Int,
        customerId: Int,
        identification: String,
        originAccountNumber: String,
        destinyAccountNumber: String,
        currencyId: String,
        customerName: String,
        description: String,
        destinyAccount: List<DestinyAccount>,
        amount: Any?,
    ) = fetchData(
        graphqlApi.mutationProcessPaymentList(
            user = user,
            idBrand = idBrand,
            customerId = customerId,
            identification = identification,
            originAccountNumber = originAccountNumber,
            destinyAccountNumber = destinyAccountNumber,
            currencyId = currencyId,
            customerName = customerName,
            description = description,
            destinyAccount = destinyAccount,
            amount = amount,
        ),
        CreditRepositoryImplMutationProcessPaymentListClosure2()
    )

    /**
     * The second fetchSubscription method. It keys on idPrint as a Long, the type that
     * queryGetInfoDeposit and queryGetLinkCreditContract also take.
     */
    override suspend fun subscriptionCreditContractEvent(
        idPrint: Long,
        idBrand: Int,
    ) = fetchSubscription(
        graphqlApi.subscriptionCreditContractEvent(
            idPrint = idPrint,
            idBrand = idBrand,
        ),
        CreditRepositoryImplSubscriptionCreditContractEventClosure2()
    )

    /**
     * idImpresion is a Long, like idPrint elsewhere, but under a different name. link and the two
     * status strings are forwarded unchecked. currentStep is non-null here, unlike in the
     * application and flow-step mutations.
     */
    override suspend fun mutationSendCreditContractEvent(
        idImpresion: Long,
        idBrand: Int,
        link: String,
        active: Boolean,
        statusEvicertia: String,
        statusIxsafen: String,
        currentStep: String,
    ) = fetchData(
        graphqlApi.mutationSendCreditContractEvent(
            idImpresion = idImpresion,
            idBrand = idBrand,
            link = link,
            active = active,
            statusEvicertia = statusEvicertia,
            statusIxsafen = statusIxsafen,
            currentStep = currentStep,
        ),
        CreditRepositoryImplMutationSendCreditContractEventClosure2()
    )
}
