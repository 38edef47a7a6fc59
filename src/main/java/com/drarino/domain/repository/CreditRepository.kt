/*
 * Declares the credit operations: catalog lookups, automatic debit switches, bank accounts,
 * offers, applications, extensions, contracts and payments. Every member is a suspend function
 * returning a Flow, so a caller invokes it inside a coroutine and then collects the flow. Every
 * member except getPagedCreditMovements wraps its value in DrarinoResult; that one emits
 * PagingData for the Android paging library instead. Both subscription members emit a nullable
 * payload, so a Success from them may carry null.
 */
package com.drarino.domain.repository

import androidx.paging.PagingData

import com.drarino.domain.model.credit.AccountStatement
import com.drarino.domain.model.credit.AutomaticDebit
import com.drarino.domain.model.credit.BankList365TypeAndAccountType
import com.drarino.domain.model.credit.BanksAmpliationList
import com.drarino.domain.model.credit.BanksAndRegularExpression
import com.drarino.domain.model.credit.ClientBankAccount
import com.drarino.domain.model.credit.CreditApplication
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.credit.CreditContractEvent
import com.drarino.domain.model.credit.CreditExtensionAmount
import com.drarino.domain.model.credit.CreditExtensionDetail
import com.drarino.domain.model.credit.CreditExtensionMessage
import com.drarino.domain.model.credit.CreditInfoQuestion
import com.drarino.domain.model.credit.CreditMovement
import com.drarino.domain.model.credit.CreditOffer
import com.drarino.domain.model.credit.CreditOfferEvent
import com.drarino.domain.model.credit.DestinyAccount
import com.drarino.domain.model.credit.ExchangeRate
import com.drarino.domain.model.credit.FloatingMovement
import com.drarino.domain.model.credit.GetInfoDeposit
import com.drarino.domain.model.credit.LinkCreditContract
import com.drarino.domain.model.credit.PaymentAmount
import com.drarino.domain.model.credit.PaymentPoint
import com.drarino.domain.model.credit.ProcessCreditExtensionDetail
import com.drarino.domain.model.credit.ProcessPaymentList
import com.drarino.domain.model.credit.PromissoryNoteDetail
import com.drarino.domain.model.credit.RegularExpressionList
import com.drarino.domain.model.credit.SaveClientBankAccount
import com.drarino.domain.model.credit.SaveCreditFlowStep
import com.drarino.domain.model.credit.SaveCreditOffer
import com.drarino.domain.model.credit.SaveCreditOperation
import com.drarino.domain.model.credit.SaveTermsAndConditionsCredit
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.virtualcard.CardVisaDirect

import kotlinx.coroutines.flow.Flow

/**
 * Identifier types differ across members. idClient and idLoanClient are Long in some signatures
 * and Int in others, and pkUser is Int, Long or String depending on the member, so callers convert
 * per call rather than passing one id value everywhere.
 */
interface CreditRepository {

    /**
     * Unlike queryGetClientAutomaticDebit, this takes an identification string and Long ids. The
     * list type admits an empty result, which is distinct from a failure result.
     */
    suspend fun queryGetCardAutomaticDebit(
        user: String,
        identification: String,
        idBrand: Int,
        idClient: Long,
        idLoanClient: Long,
    ): Flow<DrarinoResult<List<CardVisaDirect>>>

    suspend fun queryGetClientAutomaticDebit(
        user: String,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
    ): Flow<DrarinoResult<List<ClientBankAccount>>>

    /**
     * Returns the same ClientBankAccount list type as queryGetClientAutomaticDebit; the only extra
     * input is process, a free String the signature does not constrain.
     */
    suspend fun queryGetClientBankAccount(
        user: String,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
        process: String,
    ): Flow<DrarinoResult<List<ClientBankAccount>>>

    suspend fun queryGetFloatingMovements(
        user: String,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
        status: String,
    ): Flow<DrarinoResult<List<FloatingMovement>>>

    /**
     * idPrint is a Long, matching the idPrint of queryGetLinkCreditContract and
     * subscriptionCreditContractEvent and the idImpresion of mutationSendCreditContractEvent.
     */
    suspend fun queryGetInfoDeposit(
        idBrand: Int,
        idPrint: Long,
        user: String,
    ): Flow<DrarinoResult<GetInfoDeposit>>

    suspend fun queryGetLinkCreditContract(
        idPrint: Long,
        idBrand: Int,
        pkUser: Long,
        user: String,
    ): Flow<DrarinoResult<LinkCreditContract>>

    /**
     * This is the only member whose sole parameter is idBrand, with no user or client identifier.
     */
    suspend fun queryGetPaymentPoints(
        idBrand: Int,
    ): Flow<DrarinoResult<List<PaymentPoint>>>

    /**
     * Pages by an explicit pageNumber and pageSize and returns one PromissoryNoteDetail per call.
     * getPagedCreditMovements takes the same idBrand, idLoanClient, pageSize and option, but it
     * has no pageNumber and emits PagingData instead.
     */
    suspend fun queryGetPromissoryNoteDetail(
        idBrand: Int,
        idLoanClient: Int,
        pageNumber: Int,
        pageSize: Int,
        option: String,
    ): Flow<DrarinoResult<PromissoryNoteDetail>>

    /**
     * Currencies travel as String ids, the amount as a Double and idTypeProcess as an Int. The
     * result is a single ExchangeRate, not a list.
     */
    suspend fun queryGetExchangeRateCredit(
        idBrand: Int,
        user: String,
        identification: String,
        idOriginCurrency: String,
        idDestinationCurrency: String,
        amount: Double,
        idTypeProcess: Int,
    ): Flow<DrarinoResult<ExchangeRate>>

    suspend fun mutationDeactivateCardAutomaticDebit(
        user: String,
        idBrand: Int,
        idClient: Long,
        idLoanClient: Long,
        idCard: Long,
    ): Flow<DrarinoResult<AutomaticDebit>>

    suspend fun mutationDeactivateClientAutomaticDebit(
        user: String,
        idBrand: Int,
        idClient: Long,
        idLoanClient: Long,
        origin: String,
        idAccount: Long,
    ): Flow<DrarinoResult<AutomaticDebit>>

    /**
     * Takes the same inputs as mutationDeactivateClientAutomaticDebit plus idCurrency. Both return
     * AutomaticDebit, so one result handler can serve activation and deactivation.
     */
    suspend fun mutationActivateClientAutomaticDebit(
        user: String,
        idBrand: Int,
        idClient: Long,
        idLoanClient: Long,
        origin: String,
        idAccount: Long,
        idCurrency: Int,
    ): Flow<DrarinoResult<AutomaticDebit>>

    /**
     * pkUser is an Int here but a Long in subscriptionCreditOfferEvent and
     * mutationSaveCreditOffer, so a conversion is needed between these calls.
     */
    suspend fun queryCreditOffer(
        pkUser: Int,
        idBrand: Int,
    ): Flow<DrarinoResult<CreditOffer>>

    /**
     * amount is an Int while months, idProduct and currencySymbol are Strings, so callers convert
     * each value to these exact types.
     */
    suspend fun queryPaymentAmount(
        amount: Int,
        months: String,
        idProduct: String,
        currencySymbol: String,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<PaymentAmount>>

    suspend fun subscriptionCreditOfferEvent(
        pkUser: Long,
        idBrand: Int,
    ): Flow<DrarinoResult<CreditOfferEvent?>>

    /**
     * pkUser and idUserRequest are both Long and come in the opposite order from
     * mutationSaveCreditOperation. A positional swap still compiles, so named arguments keep the
     * two apart.
     */
    suspend fun mutationSaveCreditOffer(
        pkUser: Long,
        idUserRequest: Long,
        idBrand: Int,
    ): Flow<DrarinoResult<SaveCreditOffer>>

    suspend fun mutationSaveCreditOperation(
        idUserRequest: Long,
        pkUser: Long,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<SaveCreditOperation>>

    suspend fun mutationSaveTermsAndConditionsCredit(
        user: String,
        idBrand: Int,
        pkUser: Long,
        currentFlow: String,
        identification: String
    ): Flow<DrarinoResult<SaveTermsAndConditionsCredit>>

    suspend fun mutationSaveCreditFlowStep(
        user: String,
        idBrand: Int,
        infoQuestion: List<CreditInfoQuestion>,
        idLogUserRequest: Int,
        idUser: Int,
        currentStep: String?,
    ): Flow<DrarinoResult<SaveCreditFlowStep>>

    /**
     * Of the nineteen parameters, interestRate, commissionPercentage and paymentAmount are
     * Strings. selectedAmount is a required Double, while minimumAmount, creditLimit and
     * tractAmount are nullable Doubles. With this many adjacent Strings, a positional mix-up still
     * compiles, so named arguments are the reliable way to call it.
     */
    suspend fun mutationSaveCreditApplication(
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
    ): Flow<DrarinoResult<CreditApplication>>

    suspend fun mutationSaveClientBankAccount(
        idClient: Long,
        idBank: Int,
        accountNumber: String,
        idCurrency: Int,
        idAccountType: Int?,
        idLoanClient: Long,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<SaveClientBankAccount>>

    suspend fun queryAccountStatement(
        creditNumber: String,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<AccountStatement>>

    /**
     * Apart from queryBanksAndRegularExpression, the lookups from here to queryCompanyDistrict all
     * return List<CreditCatalog>, but they do not share one parameter order. queryEconomicActivity
     * and queryEmissionPlace move idUserRequest earlier, so named arguments avoid swapping Int
     * values.
     */
    suspend fun queryEmploymentSituation(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>>

    suspend fun queryEconomicActivity(
        pkUser: Int,
        idUserRequest: Int,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>>

    suspend fun queryProfession(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>>

    suspend fun queryOccupation(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>>

    /**
     * pkUser is a String here, where the other catalog lookups take an Int.
     */
    suspend fun queryScreenConfig(
        pkUser: String,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>>

    suspend fun queryEmissionPlace(
        pkUser: Int,
        idUserRequest: Int,
        idBrand: Int,
        user: String,
    ): Flow<DrarinoResult<List<CreditCatalog>>>

    suspend fun queryBirthCountry(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>>

    suspend fun querySecondNationality(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>>

    suspend fun queryHomeProvince(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>>

    /**
     * The canton and district lookups add fkCatalogIdentifier, a String that the province lookups
     * do not take.
     */
    suspend fun queryHomeCanton(
        pkUser: Int,
        user: String,
        idBrand: Int,
        fkCatalogIdentifier: String,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>>

    suspend fun queryHomeDistrict(
        pkUser: Int,
        user: String,
        idBrand: Int,
        fkCatalogIdentifier: String,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>>

    /**
     * Returns a single BanksAndRegularExpression object rather than the CreditCatalog list its
     * neighbours return.
     */
    suspend fun queryBanksAndRegularExpression(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): Flow<DrarinoResult<BanksAndRegularExpression>>

    suspend fun queryCompanyProvince(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>>

    suspend fun queryCompanyCanton(
        pkUser: Int,
        user: String,
        idBrand: Int,
        fkCatalogIdentifier: String,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>>

    suspend fun queryCompanyDistrict(
        pkUser: Int,
        user: String,
        idBrand: Int,
        fkCatalogIdentifier: String,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>>

    suspend fun mutationTermsAndConditions(
        user: String,
        idBrand: Int,
        systemInDarkTheme: Boolean,
    ): Flow<DrarinoResult<String>>

    suspend fun queryCreditExtensionAmount(
        idClient: Long,
        currency: String,
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<CreditExtensionAmount>>

    /**
     * amountRequest and quotaMax are Doubles and cicle is an Int; cicle also appears with the same
     * type in mutationSaveCreditExtensionDetail.
     */
    suspend fun queryCreditExtensionMessage(
        idClient: Long,
        currency: String,
        user: String,
        idBrand: Int,
        amountRequest: Double,
        idLoanClient: Long,
        quotaMax: Double,
        idProductBase: Int,
        cicle: Int,
    ): Flow<DrarinoResult<CreditExtensionMessage>>

    /**
     * Five Double parameters sit in a row, from quota through rateInterestNormalRegular, and they
     * accept each other's values without a compile error. Named arguments guard the order.
     */
    suspend fun mutationSaveCreditExtensionDetail(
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
    ): Flow<DrarinoResult<CreditExtensionDetail>>

    /**
     * idFlowControl, idBankAccount and idLoanForm are Any?, so the signature accepts any value or
     * null for them and the compiler checks nothing about their shape.
     */
    suspend fun mutationProcessCreditExtensionDetail(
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
    ): Flow<DrarinoResult<ProcessCreditExtensionDetail>>

    /**
     * Emits PagingData rather than DrarinoResult, so load errors do not arrive as a result value
     * on this flow.
     */
    suspend fun getPagedCreditMovements(
        idBrand: Int,
        idLoanClient: Int,
        pageSize: Int,
        option: String
    ): Flow<PagingData<CreditMovement>>

    /**
     * Takes idBrand before user, the reverse of queryBankAccountType and queryBanksAmpliation. The
     * types differ, so a swapped call fails to compile.
     */
    suspend fun queryBankList365TypeAndAccountType(
        idBrand: Int,
        user: String,
    ): Flow<DrarinoResult<BankList365TypeAndAccountType>>

    suspend fun queryBankAccountType(
        user: String,
        idBrand: Int,
    ): Flow<DrarinoResult<RegularExpressionList>>

    suspend fun queryBanksAmpliation(
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<BanksAmpliationList>>

    /**
     * amount is Any?, so no numeric type is enforced, and the type lets the destinyAccount list be
     * empty. The other inputs are Strings, except idBrand and customerId, which are Int.
     */
    suspend fun mutationProcessPaymentList(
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
    ): Flow<DrarinoResult<ProcessPaymentList>>

    /**
     * Emits CreditContractEvent?, so a Success may carry null, unlike
     * mutationSendCreditContractEvent, whose payload is non-null.
     */
    suspend fun subscriptionCreditContractEvent(
        idPrint: Long,
        idBrand: Int,
    ): Flow<DrarinoResult<CreditContractEvent?>>

    /**
     * Every parameter is required: link, statusEvicertia, statusIxsafen and currentStep are
     * Strings, active is a Boolean and idImpresion is the Long key.
     */
    suspend fun mutationSendCreditContractEvent(
        idImpresion: Long,
        idBrand: Int,
        link: String,
        active: Boolean,
        statusEvicertia: String,
        statusIxsafen: String,
        currentStep: String,
    ): Flow<DrarinoResult<CreditContractEvent>>
}
