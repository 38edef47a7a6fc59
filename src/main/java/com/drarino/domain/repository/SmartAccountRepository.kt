/*
 * Declares the smart-account contract as a single interface. Each method is suspend and returns a
 * Flow, so a caller first suspends to get the flow and then collects it. Models from one call
 * carry the ids that later calls take. mutationInitialRequestSmartAccount and
 * mutationGlobalRequest both return GlobalRequest, and its request id is what queryStepByStep and
 * mutationSaveAutomatedSmartAccount take as idRequest. Catalog and address queries supply the
 * nullable Long ids that the form save expects. The interface holds no state of its own, so any
 * order of calls comes only from these ids.
 */
package com.drarino.domain.repository

import androidx.paging.PagingData

import com.drarino.domain.model.accountsmart.ACHAccount
import com.drarino.domain.model.accountsmart.ACHAccountFull
import com.drarino.domain.model.accountsmart.AccountSmartContractResult
import com.drarino.domain.model.accountsmart.AddressesLevel
import com.drarino.domain.model.accountsmart.BankTransfer365
import com.drarino.domain.model.accountsmart.Beneficiary
import com.drarino.domain.model.accountsmart.CivilStatusResult
import com.drarino.domain.model.accountsmart.Countries
import com.drarino.domain.model.accountsmart.DisableScheduledPaymentResult
import com.drarino.domain.model.accountsmart.ExchangeRateResultData
import com.drarino.domain.model.accountsmart.FavoriteACHResult
import com.drarino.domain.model.accountsmart.GlobalRequest
import com.drarino.domain.model.accountsmart.LocalFavorite
import com.drarino.domain.model.accountsmart.LocalTransferFavorite
import com.drarino.domain.model.accountsmart.LocalTransferResult
import com.drarino.domain.model.accountsmart.Nationalities
import com.drarino.domain.model.accountsmart.PaymentRecurrence
import com.drarino.domain.model.accountsmart.PensionSchemeResult
import com.drarino.domain.model.accountsmart.PhonesResult
import com.drarino.domain.model.accountsmart.ProcessScheduledPaymentResult
import com.drarino.domain.model.accountsmart.Professions
import com.drarino.domain.model.accountsmart.RelatedContact
import com.drarino.domain.model.accountsmart.RelationshipData
import com.drarino.domain.model.accountsmart.SaveSinpeAccount
import com.drarino.domain.model.accountsmart.SaveSmartAccount
import com.drarino.domain.model.accountsmart.ScheduleCatalog
import com.drarino.domain.model.accountsmart.ScheduledPayments
import com.drarino.domain.model.accountsmart.SendingTypesResult
import com.drarino.domain.model.accountsmart.SinpeAccountResult
import com.drarino.domain.model.accountsmart.SinpeTransferResult
import com.drarino.domain.model.accountsmart.SmartAccountSmall
import com.drarino.domain.model.accountsmart.SmartAccountStatusResult
import com.drarino.domain.model.accountsmart.SmartAccountTypeResult
import com.drarino.domain.model.accountsmart.SmartFavoriteResult
import com.drarino.domain.model.accountsmart.SmartMovement
import com.drarino.domain.model.accountsmart.SmartMovementsResult
import com.drarino.domain.model.accountsmart.StepByStep
import com.drarino.domain.model.accountsmart.ThirdPartyContributionsSmartResult
import com.drarino.domain.model.accountsmart.Transfer365Result
import com.drarino.domain.model.accountsmart.VisaSmartPayment
import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.util.catalog.SmartSinpeTransferType

import kotlinx.coroutines.flow.Flow

/**
 * Smart-account operations: the account application, its catalogs, movements, SINPE, ACH
 * (Transfer 365), local and Visa transfers, and favorites. Every call answers with a Flow of
 * DrarinoResult. The user and brand parameters are not named alike across methods (user, pkUser;
 * idBrand as Int, or as String in querySendingTypes), and their order differs from one method to
 * the next.
 */
interface SmartAccountRepository {
    /**
     * Movements of one smart account. getPagedMovements serves the same movements page by page;
     * no request is sent until its Flow is collected.
     */
    suspend fun queryGetCoreBankMovements(
        user: String,
        idBrand: Int,
        identificationNumber: String,
        accountToken: Long,
        pageNumber: Int,
        pageSize: Int,
        monthDate: String?
    ): Flow<DrarinoResult<SmartMovementsResult>>

    /**
     * Unlike every other method here, it emits PagingData instead of DrarinoResult, so its stream
     * has no Success or Message wrapper. It takes no pageNumber because the pager chooses each
     * page. pageSize and monthDate have the same meaning as in queryGetCoreBankMovements.
     */
    suspend fun getPagedMovements(
        user: String,
        idBrand: Int,
        identificationNumber: String,
        accountToken: Long,
        pageSize: Int,
        monthDate: String?
    ): Flow<PagingData<SmartMovement>>

    /**
     * Catalogs of the smart-account application form. The address levels form a chain:
     * idAddressLevel1 comes from a level-one entry and idAddressLevel2 from the level-two list
     * fetched for it.
     */
    suspend fun queryCivilStatus(
        pkUser: String,
        idBrand: Int
    ): Flow<DrarinoResult<CivilStatusResult>>

    /**
     * Like queryCivilStatus and queryCountrySmart, this takes the user as a pkUser String. The
     * address, nationality and schedule catalogs below take it as user.
     */
    suspend fun queryProfessionsSmart(
        pkUser: String,
        idBrand: Int
    ): Flow<DrarinoResult<Professions>>

    /**
     * mutationGlobalRequest takes country answers as nullable Long ids such as idSourceCountry and
     * idBirthCounty. Values read from this catalog are passed in that form.
     */
    suspend fun queryCountrySmart(
        pkUser: String,
        idBrand: Int
    ): Flow<DrarinoResult<Countries>>

    /**
     * Starts the address chain and needs no parent id. All three levels answer with the same
     * AddressesLevel model, so callers can tell the levels apart only by the method they called.
     */
    suspend fun queryAddressLevelOne(
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<AddressesLevel>>

    /**
     * idAddressLevel1 is a String here, but mutationGlobalRequest takes the chosen level ids as
     * nullable Long. A selected level-one id 5 is therefore sent here as "5" and saved there as
     * 5L.
     */
    suspend fun queryAddressLevelTwo(
        user: String,
        idBrand: Int,
        idAddressLevel1: String
    ): Flow<DrarinoResult<AddressesLevel>>

    /**
     * Takes both parent ids, so each level-three list belongs to one pair of level-one and
     * level-two ids. The level-two id should come from the list fetched for that same level-one
     * id.
     */
    suspend fun queryAddressLevelThree(
        user: String,
        idBrand: Int,
        idAddressLevel1: String,
        idAddressLevel2: String
    ): Flow<DrarinoResult<AddressesLevel>>

    /**
     * mutationGlobalRequest holds the nationality answer both as the nationality String and as the
     * idNationality and idOtherNationality Long ids.
     */
    suspend fun queryNationality(
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<Nationalities>>

    /**
     * type is the only filter besides user and brand, and it comes first, ahead of user and
     * idBrand.
     */
    suspend fun queryGetScheduleCatalog(
        type: String,
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<ScheduleCatalog>>

    /**
     * mutationProcessScheduledPayment takes its recurrence as the recurrenceCode String, not as a
     * numeric id.
     */
    suspend fun queryPaymentRecurrence(
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<PaymentRecurrence>>

    /**
     * The smart-account application. idRequest is the idGlobalRequest of the application;
     * mutationGlobalRequest saves every field of the form, nullable ones forwarded as they are.
     */
    suspend fun queryStepByStep(
        user: String,
        idBrand: Int,
        idRequest: Long
    ): Flow<DrarinoResult<StepByStep>>

    /**
     * The whole form goes in one call, so each save sends every field, not just those of
     * currentStep. Nullable ids, income and the yes/no flags may be null for answers not yet
     * given. The String fields and the beneficiaries list are non-null and must always be
     * supplied. pkUser is an Int here, but a Long in mutationInitialRequestSmartAccount.
     */
    suspend fun mutationGlobalRequest(
        pkUser: Int,
        status: Int,
        user: String,
        idBrand: Int,
        idGlobalRequest: Long,
        idProfessionType: Int?,
        idCivilStatusType: Long?,
        birthday: String,
        expirationDate: String,
        nationality: String,
        dateOfEmission: String,
        idGender: Long?,
        companyName: String,
        aboutCompany: String,
        idAddressLevel1: Long?,
        idAddressLevel2: Long?,
        idAddressLevel3: Long?,
        lugarNacimientoAddrLevel2Id: Long?,
        lugarNacimientoAddrLevel3Id: Long?,
        positionJob: String,
        idJobLevel1: Long?,
        idJobLevel2: Long?,
        idJobLevel3: Long?,
        fullJobAddress: String,
        idEconomicActivity: Long?,
        income: Double?,
        addressDetail: String,
        currentStep: String,
        institutionPension: String,
        specifiesIncomeSource: String,
        beneficiaries: List<Beneficiary>,
        entrepreneurship: String,
        legalID: String,
        isActivityOfArt15: Boolean?,
        isUSCitizen: Boolean?,
        isPEP: Boolean?,
        isUSTaxPayer: Boolean?,
        isTaxPayer: Boolean?,
        idThirdContributions: Long?,
        idSourceCountry: Long?,
        idPension: Long?,
        idBirthCounty: Long?,
        idOtherNationality: Long?,
        descriptionPension: String,
        descriptionThirdContributions: String,
        idNationality: Long?
    ): Flow<DrarinoResult<GlobalRequest>>

    /**
     * Shares idRequest with queryStepByStep, so both calls address the same application. The
     * holder is named by identificationNumber rather than pkUser.
     */
    suspend fun mutationSaveAutomatedSmartAccount(
        user: String,
        idBrand: Int,
        identificationNumber: String,
        idRequest: Long
    ): Flow<DrarinoResult<SaveSmartAccount>>

    /**
     * Scheduled payments. correlativeNumber must be a number that fits an Int.
     */
    suspend fun mutationDisableScheduledPayment(
        correlativeNumber: String
    ): Flow<DrarinoResult<DisableScheduledPaymentResult>>

    /**
     * Every id is a String here (typePaymentId, typeAccountId, destinationBankId), and only amount
     * is numeric. startDate, endDate and schedule are passed as text, so the caller sets their
     * format. There are no user or idBrand parameters, unlike most calls in this interface.
     */
    suspend fun mutationProcessScheduledPayment(
        nickname: String,
        typePaymentId: String,
        typeAccountId: String,
        identificationType: String,
        sourceAccount: String,
        destinationAccount: String,
        destinationName: String,
        destinationLastName: String,
        destinationBankId: String,
        amount: Double,
        email: String,
        reasonForPayment: String,
        startDate: String,
        endDate: String,
        schedule: String,
        recurrenceCode: String
    ): Flow<DrarinoResult<ProcessScheduledPaymentResult>>

    /**
     * Payment from a Visa card into a smart account. amount is a String here, unlike the Double
     * of the other transfers.
     */
    suspend fun mutationProcessTransferVisaToSmartVD(
        idCard: Long,
        tokenNumber: Long,
        identification: String,
        amount: String,
        currency: Int,
        description: String,
        cardMasked: String,
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<VisaSmartPayment>>

    /**
     * Saved ACH (Transfer 365) accounts and local-transfer favorites.
     */
    suspend fun queryACHTransferFavoriteGet(
        user: String,
        idBrand: Int,
        achTransferId: Int
    ): Flow<DrarinoResult<ACHAccountFull>>

    /**
     * achTransferId names the saved account, under the same parameter name as
     * queryACHTransferFavoriteGet. Every field is required, so values that do not change must be
     * copied from the fetched ACHAccountFull. The answer is a bare Int instead of a model. The
     * currency is named destinationAccountCurrencyId here but destinationCurrencyId when adding.
     */
    suspend fun mutationUpdateACHAccount(
        user: String,
        idBrand: Int,
        achTransferId: Int,
        description: String,
        titularName: String,
        identification: String,
        accountNumber: String,
        notificationEmail: String,
        destinationBankId: Int,
        typeAccountId: Int,
        identificationNumberAccount: String,
        identificationTypeAccount: Int,
        destinationAccountCurrencyId: Int
    ): Flow<DrarinoResult<Int>>

    /**
     * idCustomer is a Long customer key, not the identification String used by the ACH favorites.
     * querySavedSACAccountsSmart takes the same four arguments but answers with a single
     * LocalTransferFavorite instead of a list.
     */
    suspend fun queryLocalTransferFavorite(
        idBrand: Int,
        user: String,
        isFavorite: Boolean,
        idCustomer: Long
    ): Flow<DrarinoResult<List<LocalFavorite>>>

    /**
     * Economic activities, answered with the same catalog model as the credit flow.
     */
    suspend fun queryGeneralEconomicActivity(
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<List<CreditCatalog>>>

    /**
     * option is the only filter besides user and brand. It is an Int, unlike the String type of
     * queryGetScheduleCatalog.
     */
    suspend fun queryRelationship(
        user: String,
        idBrand: Int,
        option: Int
    ): Flow<DrarinoResult<RelationshipData>>

    /**
     * A subscription: the flow emits one result per contract event for idRequestSys, and a null
     * event arrives as Success(null).
     */
    suspend fun subscriptionAccountContractEvent(
        idBrand: Int,
        idRequestSys: Long
    ): Flow<DrarinoResult<AccountSmartContractResult?>>

    /**
     * Takes no form data, only pkUser, brand and user. It returns a GlobalRequest, the model
     * mutationGlobalRequest also returns. pkUser is a Long here but an Int in
     * mutationGlobalRequest, so a value reused there must fit an Int.
     */
    suspend fun mutationInitialRequestSmartAccount(
        pkUser: Long,
        idBrand: Int,
        user: String
    ): Flow<DrarinoResult<GlobalRequest>>

    /**
     * SINPE (IBAN) accounts and the exchange rate between account currencies. The save call takes
     * nullable idAccount, option, isFavorite, idBank and typeAccount; update takes them non-null
     * and idAccount as an Int.
     */
    suspend fun querySinpeAccount(
        user: String,
        idBrand: Int,
        identification: String,
        country: String,
        idAccount: Long,
        accountNumber: String,
        isFavorite: Boolean?,
        option: String?
    ): Flow<DrarinoResult<SinpeAccountResult>>

    /**
     * Currencies are passed as String ids and amount as a Double. mutationProcessSinpeTransfer and
     * mutationProcessLocalTransfer each take an exchangeRate Double together with the same origin
     * and destination currency pair asked for here.
     */
    suspend fun querySmartExchangeRate(
        user: String,
        identification: String,
        idBrand: Int,
        abbreviation: String,
        idOriginCurrency: String,
        idDestinationCurrency: String,
        amount: Double,
        isTransfer: Boolean,
        accountNumber: String
    ): Flow<DrarinoResult<ExchangeRateResultData>>

    /**
     * country and email are sent only on save. Update has neither parameter, so
     * mutationManageSinpeAccountUpdate cannot change them.
     */
    suspend fun mutationManageSinpeAccountSave(
        user: String,
        idBrand: Int,
        identification: String,
        accountNumber: String,
        idCurrency: Long,
        nameAccount: String,
        country: String,
        idAccount: Long?,
        option: String?,
        email: String,
        isFavorite: Boolean?,
        idBank: Long?,
        typeAccount: Int?
    ): Flow<DrarinoResult<SaveSinpeAccount>>

    /**
     * typeAccount is a Long here but an Int? on save, and idBank is required here. A value read
     * back from a saved account may need converting before it is sent. The currency stays
     * idCurrency as a Long in both calls.
     */
    suspend fun mutationManageSinpeAccountUpdate(
        user: String,
        idBrand: Int,
        identification: String,
        accountNumber: String,
        idCurrency: Long,
        nameAccount: String,
        idAccount: Int?,
        isFavorite: Boolean,
        idBank: Long,
        typeAccount: Long
    ): Flow<DrarinoResult<SaveSinpeAccount>>

    /**
     * Needs only identification and idAccount, the same Int? id that update takes. It answers with
     * the same SaveSinpeAccount model as save and update.
     */
    suspend fun mutationManageSinpeAccountDelete(
        user: String,
        idBrand: Int,
        identification: String,
        idAccount: Int?
    ): Flow<DrarinoResult<SaveSinpeAccount>>

    /**
     * Transfers. A transfer the backend refuses with a non-zero status arrives as
     * DrarinoResult.Message with its mapped model, not as Failure.
     */
    suspend fun mutationProcessSinpeTransfer(
        pkUser: Int,
        identification: String,
        originCustomerIdentification: String,
        ibanAccountOrigin: String,
        originCustomerName: String,
        idCurrencyOrigin: String,
        ibanAccountDestination: String,
        destinationCustomerIdentification: String,
        destinationCustomerName: String,
        idCurrencyDestination: String,
        reasonOfTransfer: String,
        transferType: SmartSinpeTransferType,
        amountToTransfer: Double,
        exchangeRate: Double,
        idBrand: Int,
        user: String
    ): Flow<DrarinoResult<SinpeTransferResult>>

    /**
     * The user key is named pkUsuario here and pkUser in the SINPE transfer. accountToken is the
     * same Long account key that queryGetCoreBankMovements takes. amount and exchangeRate are both
     * Doubles.
     */
    suspend fun mutationProcessLocalTransfer(
        pkUsuario: Int,
        user: String,
        idBrand: Int,
        originIdentification: String,
        idCurrencyOrigin: String,
        destinationIdentification: String,
        idCurrencyDestination: String,
        destinationAccountNumber: String,
        amount: Double,
        reason: String,
        accountToken: Long,
        exchangeRate: Double
    ): Flow<DrarinoResult<LocalTransferResult>>

    /**
     * Smart contacts, destination account types, Transfer 365 banks and saved ACH and smart
     * favorites.
     */
    suspend fun queryRelatedContactsByPhone(
        user: String,
        idBrand: Int,
        contacts: List<RelatedContact>
    ): Flow<DrarinoResult<PhonesResult>>

    /**
     * idBrand comes before user here, in queryBankListTransfer365, in mutationAddACHAccount and in
     * mutationUpdateFavoriteContactSmart. Most methods above take them in the reverse order, so
     * positional calls need care.
     */
    suspend fun querySmartAccountType(
        idBrand: Int,
        user: String
    ): Flow<DrarinoResult<SmartAccountTypeResult>>

    /**
     * mutationAddACHAccount takes destinationBankId as an Int, while both Transfer 365 mutations
     * take it as a String. An id read from this list is converted to match each call.
     */
    suspend fun queryBankListTransfer365(
        idBrand: Int,
        user: String
    ): Flow<DrarinoResult<List<BankTransfer365>>>

    /**
     * mutationUpdateACHAccount has no isFavorite parameter, so the flag can be given only here.
     * The account is sent with both identificationNumber and document. It returns the same
     * ACHAccount model as mutationACHTransferFavoriteDelete.
     */
    suspend fun mutationAddACHAccount(
        idBrand: Int,
        user: String,
        accountNumber: String,
        titularName: String,
        isFavorite: Boolean,
        typeAccountId: Int,
        destinationBankId: Int,
        description: String,
        identificationNumber: String,
        identificationTypeAccount: Int,
        destinationCurrencyId: Int,
        document: String
    ): Flow<DrarinoResult<ACHAccount>>

    /**
     * The account id is named accountForAchTransferId here but achTransferId in the get and update
     * calls.
     */
    suspend fun mutationACHTransferFavoriteDelete(
        user: String,
        idBrand: Int,
        accountForAchTransferId: Int
    ): Flow<DrarinoResult<ACHAccount>>

    /**
     * idFavorite, idAccountType and idCurrencyAccount may be null and are forwarded as given.
     * active and isFavorite are separate flags, and both must be given on every call.
     */
    suspend fun mutationUpdateFavoriteContactSmart(
        idBrand: Int,
        user: String,
        idFavorite: Long?,
        idAccountType: Int?,
        idCustomer: Long,
        accountNumber: String,
        accountName: String,
        email: String,
        active: Boolean,
        isFavorite: Boolean,
        phoneNumber: String,
        idCurrencyAccount: Int?,
        titularName: String
    ): Flow<DrarinoResult<SmartFavoriteResult>>

    /**
     * Filters by the identification String, while the local-transfer favorites use a Long
     * idCustomer. The answer is one FavoriteACHResult, not a list.
     */
    suspend fun queryACHTransferFavoriteList(
        user: String,
        idBrand: Int,
        isFavorite: Boolean,
        identification: String
    ): Flow<DrarinoResult<FavoriteACHResult>>

    /**
     * The user's smart accounts and scheduled-payment lookups. querySendingTypes takes idBrand as a
     * String.
     */
    suspend fun querySmartAccounts(
        user: String,
        identification: String,
        idBrand: Int,
        accountStatus: Int
    ): Flow<DrarinoResult<List<SmartAccountSmall>>>

    /**
     * isScheduledPayment, the first argument, says whether the sending types are for a scheduled
     * payment. An Int brand id has to be converted first, so brand 3 is sent as "3".
     */
    suspend fun querySendingTypes(
        isScheduledPayment: Boolean,
        idBrand: String,
        user: String
    ): Flow<DrarinoResult<List<SendingTypesResult>>>

    /**
     * registrationState is passed as text, and idBrand comes before user, unlike
     * querySmartAccounts just above.
     */
    suspend fun queryScheduledPayments(
        registrationState: String,
        idBrand: Int,
        user: String
    ): Flow<DrarinoResult<ScheduledPayments>>

    /**
     * Sends to an account number, with the name split into destinationName and
     * destinationLastName. Bank and account-type ids are Strings here, although
     * mutationAddACHAccount takes them as Int.
     */
    suspend fun mutationProcessTransfer365(
        identification: String,
        destinationAccount: String,
        destinationBankId: String,
        destinationType: String,
        typeAccountId: String,
        destinationName: String,
        destinationLastName: String,
        amount: Double,
        motive: String,
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<Transfer365Result>>

    /**
     * Addresses the destination by phoneNumber instead of destinationAccount. destinationType
     * moves to the last position, so arguments written for mutationProcessTransfer365 cannot be
     * reused here in the same order.
     */
    suspend fun mutationProcessTransfer365Mobile(
        identification: String,
        phoneNumber: String,
        destinationBankId: String,
        typeAccountId: String,
        destinationName: String,
        destinationLastName: String,
        amount: Double,
        motive: String,
        user: String,
        idBrand: Int,
        destinationType: String
    ): Flow<DrarinoResult<Transfer365Result>>

    /**
     * Status of a smart account and the remaining catalogs.
     */
    suspend fun mutationUpdateSmartAccountStatus(
        user: String,
        idBrand: Int,
        identificationNumber: String,
        newState: String,
        typeState: String,
        idAccountSysde: Long,
        idAccountRequest: Long
    ): Flow<DrarinoResult<SmartAccountStatusResult>>

    /**
     * Takes the same idBrand, user, isFavorite and idCustomer as queryLocalTransferFavorite, but
     * answers with a single LocalTransferFavorite model.
     */
    suspend fun querySavedSACAccountsSmart(
        idBrand: Int,
        user: String,
        isFavorite: Boolean,
        idCustomer: Long
    ): Flow<DrarinoResult<LocalTransferFavorite>>

    /**
     * pkUser is a String here. mutationGlobalRequest holds pension answers as idPension,
     * descriptionPension and institutionPension.
     */
    suspend fun queryPensionScheme(
        idBrand: Int,
        pkUser: String
    ): Flow<DrarinoResult<PensionSchemeResult>>

    /**
     * mutationGlobalRequest holds third-party contribution answers as idThirdContributions and
     * descriptionThirdContributions.
     */
    suspend fun queryThirdPartyContributionsSmart(
        idBrand: Int,
        user: String
    ): Flow<DrarinoResult<ThirdPartyContributionsSmartResult>>
}
