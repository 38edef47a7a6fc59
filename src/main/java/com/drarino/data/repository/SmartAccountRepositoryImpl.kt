/*
 * Implements the smart-account repository as a thin pass-through to GraphqlApi. Each override
 * takes domain-level arguments, evaluates the matching GraphqlApi query, mutation or subscription
 * call, and hands that value plus a per-method closure object to fetchData, or to
 * fetchSubscription for the single subscription. The only shared state is the injected graphqlApi,
 * and the class itself enforces no order between calls. Most arguments are forwarded by name, with
 * a few renames or conversions at the boundary: user becomes pkUser, a String is parsed to Int, or
 * a transfer type is reduced to its type value. Movement history is offered two ways: as one
 * explicit page, or as a Paging Flow that builds a fresh SmartMovementsPagingSource whenever the
 * Pager needs one.
 */
package com.drarino.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.drarino.data.base.BaseRepository
import com.drarino.data.networking.GraphqlApi
import com.drarino.data.paging.SmartMovementsPagingSource
import com.drarino.domain.model.accountsmart.Beneficiary
import com.drarino.domain.model.accountsmart.RelatedContact
import com.drarino.domain.model.accountsmart.SmartMovement
import com.drarino.domain.model.util.catalog.SmartSinpeTransferType
import com.drarino.domain.repository.SmartAccountRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * Receives its only dependency, GraphqlApi, through constructor injection and declares no other
 * fields, so nothing is cached or carried between calls. Override return types are inferred from
 * the expression bodies, so they follow whatever fetchData and fetchSubscription return and must
 * stay compatible with SmartAccountRepository.
 */
class SmartAccountRepositoryImpl @Inject constructor(
    private val graphqlApi: GraphqlApi
) : BaseRepository(), SmartAccountRepository {
    /**
     * Fetches one explicit page of core-bank movements, where the caller chooses pageNumber and
     * pageSize, unlike getPagedMovements where the Pager tracks position. The GraphqlApi call is
     * evaluated first as an argument, and its value and a new closure object then go to fetchData.
     * A null monthDate is forwarded unchanged as null.
     */
    override suspend fun queryGetCoreBankMovements(
        user: String,
        idBrand: Int,
        identificationNumber: String,
        accountToken: Long,
        pageNumber: Int,
        pageSize: Int,
        monthDate: String?
    ) = fetchData(
        graphqlApi.queryGetCoreBankMovements(
            user = user,
            idBrand = idBrand,
            identificationNumber = identificationNumber,
            accountToken = accountToken,
            pageNumber = pageNumber,
            pageSize = pageSize,
            monthDate = monthDate
        ),
        SmartAccountRepositoryImplQueryGetCoreBankMovementsClosure2()
    )

    /**
     * Returns a cold Flow: nothing is requested until it is collected, and although declared
     * suspend the body never suspends. All filter arguments are captured once, so a different
     * account, month or page size needs a new call and a new Flow rather than a change to an
     * existing one.
     */
    override suspend fun getPagedMovements(
        user: String,
        idBrand: Int,
        identificationNumber: String,
        accountToken: Long,
        pageSize: Int,
        monthDate: String?
    ): Flow<PagingData<SmartMovement>> {
        // The factory lambda runs each time the Pager needs a source, including after an
        // invalidation or refresh, and must return a new SmartMovementsPagingSource every time
        // because a PagingSource cannot be reused. With only pageSize set, PagingConfig keeps its
        // defaults: for pageSize 20 the first load asks for 60 items (three times pageSize) and
        // prefetching starts 20 items from an edge. pageSize is also passed to the source itself,
        // so the source has the configured size even when a load's requested size differs.
        return Pager<Int, SmartMovement>(
            config = PagingConfig(pageSize = pageSize),
            pagingSourceFactory = {
                SmartMovementsPagingSource(
                    api = graphqlApi,
                    user = user,
                    idBrand = idBrand,
                    identificationNumber = identificationNumber,
                    accountToken = accountToken,
                    pageSize = pageSize,
                    monthDate = monthDate
                )
            }
        ).flow
    }

    /**
     * Civil-status lookup for the user and brand; pkUser and idBrand keep the same names on the
     * API side, and the API value goes to fetchData with this method's closure object.
     */
    override suspend fun queryCivilStatus(
        pkUser: String,
        idBrand: Int
    ) = fetchData(
        graphqlApi.queryCivilStatus(
            pkUser = pkUser,
            idBrand = idBrand
        ), SmartAccountRepositoryImplQueryCivilStatusClosure2()
    )

    /**
     * Profession lookup; the brand id is forwarded under the API's lowercase idbrand parameter,
     * which must match GraphqlApi exactly because named arguments are resolved at compile time.
     */
    override suspend fun queryProfessionsSmart(
        pkUser: String,
        idBrand: Int
    ) = fetchData(
        graphqlApi.queryProfessionSmart(
            pkUser = pkUser,
            idbrand = idBrand
        ),
        SmartAccountRepositoryImplQueryProfessionsSmartClosure2()
    )

    /**
     * Country lookup built like queryProfessionsSmart, with the same two inputs and the same
     * lowercase idbrand mapping.
     */
    override suspend fun queryCountrySmart(
        pkUser: String,
        idBrand: Int
    ) = fetchData(
        graphqlApi.queryCountrySmart(
            pkUser = pkUser,
            idbrand = idBrand
        ),
        SmartAccountRepositoryImplQueryCountrySmartClosure2()
    )

    /**
     * Starts the address chain: queryAddressLevelTwo takes an idAddressLevel1 and
     * queryAddressLevelThree takes both level ids, while this call takes none. Here user is
     * forwarded under the name user, not pkUser.
     */
    override suspend fun queryAddressLevelOne(
        user: String,
        idBrand: Int
    ) = fetchData(
        graphqlApi.queryAddressLevelOne(user = user, idbrand = idBrand),
        SmartAccountRepositoryImplQueryAddressLevelOneClosure2()
    )

    /**
     * Second address level, narrowed by idAddressLevel1. The level ids are Strings here, while
     * mutationGlobalRequest takes idAddressLevel1 to 3 as Long?, so a value moving between them
     * needs conversion. user becomes the API's pkUser.
     */
    override suspend fun queryAddressLevelTwo(
        user: String,
        idBrand: Int,
        idAddressLevel1: String
    ) = fetchData(
        graphqlApi.queryAddressLevelTwo(
            pkUser = user,
            idBrand = idBrand,
            idAddressLevel1 = idAddressLevel1
        ),
        SmartAccountRepositoryImplQueryAddressLevelTwoClosure2()
    )

    /**
     * Third address level, which needs both parent ids. Both are Strings, so swapping them would
     * still compile; the named arguments keep each on its matching API parameter.
     */
    override suspend fun queryAddressLevelThree(
        user: String,
        idBrand: Int,
        idAddressLevel1: String,
        idAddressLevel2: String
    ) = fetchData(
        graphqlApi.queryAddressLevelThree(
            pkUser = user,
            idBrand = idBrand,
            idAddressLevel1 = idAddressLevel1,
            idAddressLevel2 = idAddressLevel2
        ),
        SmartAccountRepositoryImplQueryAddressLevelThreeClosure2()
    )

    /**
     * Nationality lookup for the user and brand, with user forwarded as pkUser.
     */
    override suspend fun queryNationality(
        user: String,
        idBrand: Int
    ) = fetchData(
        graphqlApi.queryNationality(
            pkUser = user,
            idBrand = idBrand
        ),
        SmartAccountRepositoryImplQueryNationalityClosure2()
    )

    /**
     * Schedule catalog lookup filtered by the type String, which is forwarded unchanged; user
     * becomes pkUser.
     */
    override suspend fun queryGetScheduleCatalog(
        type: String,
        user: String,
        idBrand: Int
    ) = fetchData(
        graphqlApi.queryGetScheduleCatalog(
            type = type,
            pkUser = user,
            idBrand = idBrand
        ),
        SmartAccountRepositoryImplQueryGetScheduleCatalogClosure2()
    )

    /**
     * Payment recurrence lookup for the user and brand, with user mapped to pkUser.
     */
    override suspend fun queryPaymentRecurrence(
        user: String,
        idBrand: Int
    ) = fetchData(
        graphqlApi.queryPaymentRecurrence(
            pkUser = user,
            idBrand = idBrand
        ),
        SmartAccountRepositoryImplQueryPaymentRecurrenceClosure2()
    )

    /**
     * Step-by-step lookup for one request; the caller's idRequest is sent as idGlobalRequest, the
     * same name mutationGlobalRequest uses for its request id.
     */
    override suspend fun queryStepByStep(
        user: String,
        idBrand: Int,
        idRequest: Long
    ) = fetchData(
        graphqlApi.queryStepByStep(
            pkUser = user,
            idBrand = idBrand,
            idGlobalRequest = idRequest
        ),
        SmartAccountRepositoryImplQueryStepByStepClosure2()
    )

    /**
     * Sends a global request with every form field in one call. All values go by name, so argument
     * order is irrelevant, and a renamed API parameter fails to compile rather than silently
     * shifting values. Nullable ids, flags and income pass through as null untouched.
     * beneficiaries is listed last in the call although it sits mid-list in the parameters, which
     * is harmless with named arguments. pkUser is an Int here, while
     * mutationInitialRequestSmartAccount takes pkUser as a Long.
     */
    override suspend fun mutationGlobalRequest(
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
        idNationality: Long?,
    ) = fetchData(
        graphqlApi.mutationGlobalRequest(
            pkUser = pkUser,
            status = status,
            user = user,
            idBrand = idBrand,
            idGlobalRequest = idGlobalRequest,
            idProfessionType = idProfessionType,
            idCivilStatusType = idCivilStatusType,
            birthday = birthday,
            expirationDate = expirationDate,
            nationality = nationality,
            dateOfEmission = dateOfEmission,
            idGender = idGender,
            companyName = companyName,
            aboutCompany = aboutCompany,
            idAddressLevel1 = idAddressLevel1,
            idAddressLevel2 = idAddressLevel2,
            idAddressLevel3 = idAddressLevel3,
            lugarNacimientoAddrLevel2Id = lugarNacimientoAddrLevel2Id,
            lugarNacimientoAddrLevel3Id = lugarNacimientoAddrLevel3Id,
            positionJob = positionJob,
            idJobLevel1 = idJobLevel1,
            idJobLevel2 = idJobLevel2,
            idJobLevel3 = idJobLevel3,
            fullJobAddress = fullJobAddress,
            idEconomicActivity = idEconomicActivity,
            income = income,
            addressDetail = addressDetail,
            currentStep = currentStep,
            institutionPension = institutionPension,
            specifiesIncomeSource = specifiesIncomeSource,
            entrepreneurship = entrepreneurship,
            legalID = legalID,
            isActivityOfArt15 = isActivityOfArt15,
            isUSCitizen = isUSCitizen,
            isPEP = isPEP,
            isUSTaxPayer = isUSTaxPayer,
            isTaxPayer = isTaxPayer,
            idThirdContributions = idThirdContributions,
            idSourceCountry = idSourceCountry,
            idPension = idPension,
            idBirthCounty = idBirthCounty,
            idOtherNationality = idOtherNationality,
            descriptionPension = descriptionPension,
            descriptionThirdContributions = descriptionThirdContributions,
            idNationality = idNationality,
            beneficiaries = beneficiaries
        ),
        SmartAccountRepositoryImplMutationGlobalRequestClosure2()
    )

    /**
     * Saves the automated smart account for one request, with user sent as pkUser; idRequest keeps
     * its name here, unlike queryStepByStep where it is renamed to idGlobalRequest.
     */
    override suspend fun mutationSaveAutomatedSmartAccount(
        user: String,
        idBrand: Int,
        identificationNumber: String,
        idRequest: Long
    ) = fetchData(
        graphqlApi.mutationSaveAutomatedSmartAccount(
            pkUser = user,
            idBrand = idBrand,
            identificationNumber = identificationNumber,
            idRequest = idRequest
        ),
        SmartAccountRepositoryImplMutationSaveAutomatedSmartAccountClosure2()
    )

    /**
     * correlativeNumber is converted with String.toInt before the API call. Text that is not a
     * base-10 Int, such as "12a" or "3000000000" (above Int.MAX_VALUE), therefore throws
     * NumberFormatException here, and no request is built. "0042" becomes 42, so leading zeros do
     * not survive the conversion.
     */
    override suspend fun mutationDisableScheduledPayment(
        correlativeNumber: String
    ) = fetchData(
        graphqlApi.mutationDisableScheduledPayment(
            correlativeNumber = correlativeNumber.toInt()
        ),
        SmartAccountRepositoryImplMutationDisableScheduledPaymentClosure2()
    )

    /**
     * Schedules a payment with all sixteen values sent by name. Every identifier, date, schedule
     * and recurrence code stays a String exactly as the caller supplies it, and nothing here
     * validates their format. amount is the only numeric argument.
     */
    override suspend fun mutationProcessScheduledPayment(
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
    ) = fetchData(
        graphqlApi.mutationProcessScheduledPayment(
            nickname = nickname,
            typePaymentId = typePaymentId,
            typeAccountId = typeAccountId,
            identificationType = identificationType,
            sourceAccount = sourceAccount,
            destinationAccount = destinationAccount,
            destinationName = destinationName,
            destinationLastName = destinationLastName,
            destinationBankId = destinationBankId,
            amount = amount,
            email = email,
            reasonForPayment = reasonForPayment,
            startDate = startDate,
            endDate = endDate,
            schedule = schedule,
            recurrenceCode = recurrenceCode
        ),
        SmartAccountRepositoryImplMutationProcessScheduledPaymentClosure2()
    )

    /**
     * Moves funds from a card to the smart account. tokenNumber is sent under the API's
     * tokenNumbercontractCode parameter and user as pkUser. amount is a String here, unlike the
     * Double used by the other transfer methods in this class, so its text format reaches the API
     * unchanged.
     */
    override suspend fun mutationProcessTransferVisaToSmartVD(
        idCard: Long,
        tokenNumber: Long,
        identification: String,
        amount: String,
        currency: Int,
        description: String,
        cardMasked: String,
        user: String,
        idBrand: Int
    ) = fetchData(
        graphqlApi.mutationProcessTransferVisaToSmartVD(
            idCard = idCard,
            tokenNumbercontractCode = tokenNumber,
            identification = identification,
            amount = amount,
            currency = currency,
            description = description,
            cardMasked = cardMasked,
            pkUser = user,
            idBrand = idBrand
        ),
        SmartAccountRepositoryImplMutationProcessTransferVisaToSmartVDClosure2()
    )

    /**
     * Reads one saved ACH favorite by achTransferId, with user sent as pkUser.
     */
    override suspend fun queryACHTransferFavoriteGet(
        user: String,
        idBrand: Int,
        achTransferId: Int
    ) = fetchData(
        graphqlApi.queryACHTransferFavoriteGet(
            pkUser = user,
            idBrand = idBrand,
            achTransferId = achTransferId
        ),
        SmartAccountRepositoryImplQueryACHTransferFavoriteGetClosure2()
    )

    /**
     * Updates a saved ACH account identified by achTransferId, forwarding all thirteen fields by
     * name. Two identification Strings, identification and identificationNumberAccount, travel
     * side by side, and named arguments keep them from being swapped. Compare
     * mutationAddACHAccount, which passes its fields by position.
     */
    override suspend fun mutationUpdateACHAccount(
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
    ) = fetchData(
        graphqlApi.mutationUpdateACHAccount(
            pkUser = user,
            idBrand = idBrand,
            achTransferId = achTransferId,
            description = description,
            titularName = titularName,
            identification = identification,
            accountNumber = accountNumber,
            notificationEmail = notificationEmail,
            destinationBankId = destinationBankId,
            typeAccountId = typeAccountId,
            identificationNumberAccount = identificationNumberAccount,
            identificationTypeAccount = identificationTypeAccount,
            destinationAccountCurrencyId = destinationAccountCurrencyId
        ),
        SmartAccountRepositoryImplMutationUpdateACHAccountClosure2()
    )

    /**
     * Lists local transfer favorites for a customer. isFavorite is a required Boolean, so every
     * call sends an explicit true or false, and user is sent as pkUser.
     */
    override suspend fun queryLocalTransferFavorite(
        idBrand: Int,
        user: String,
        isFavorite: Boolean,
        idCustomer: Long
    ) = fetchData(
        graphqlApi.queryLocalTransferFavorite(
            idBrand = idBrand,
            pkUser = user,
            isFavorite = isFavorite,
            idCustomer = idCustomer
        ),
        SmartAccountRepositoryImplQueryLocalTransferFavoriteClosure2()
    )

    /**
     * Economic activity lookup for the user and brand, with user mapped to pkUser.
     */
    override suspend fun queryGeneralEconomicActivity(
        user: String,
        idBrand: Int
    ) = fetchData(
        graphqlApi.queryGeneralEconomicActivity(
            pkUser = user,
            idBrand = idBrand
        ),
        SmartAccountRepositoryImplQueryGeneralEconomicActivityClosure2()
    )

    /**
     * Relationship lookup narrowed by the integer option, which is forwarded unchanged; user
     * becomes pkUser.
     */
    override suspend fun queryRelationship(
        user: String,
        idBrand: Int,
        option: Int
    ) = fetchData(
        graphqlApi.queryRelationship(
            pkUser = user,
            idBrand = idBrand,
            option = option
        ),
        SmartAccountRepositoryImplQueryRelationshipClosure2()
    )

    /**
     * The only method here that uses fetchSubscription instead of fetchData, wrapping the API's
     * subscriptionAccountSmartContractEvent for one idRequestSys. No user argument is sent. Like
     * the other overrides, it only builds and forwards the call, so the subscription's lifetime is
     * governed by fetchSubscription and the caller.
     */
    override suspend fun subscriptionAccountContractEvent(
        idBrand: Int,
        idRequestSys: Long
    ) = fetchSubscription(
        graphqlApi.subscriptionAccountSmartContractEvent(
            idBrand = idBrand,
            idRequestSys = idRequestSys
        ),
        SmartAccountRepositoryImplSubscriptionAccountContractEventClosure2()
    )

    /**
     * Starts a smart-account request. Arguments go by position in the order pkUser, idBrand, user,
     * so that order must match GraphqlApi's parameters. Here pkUser is a Long, while
     * mutationGlobalRequest takes an Int pkUser.
     */
    override suspend fun mutationInitialRequestSmartAccount(
        pkUser: Long,
        idBrand: Int,
        user: String
    ) = fetchData(
        graphqlApi.mutationInitialRequestSmartAccount(
            pkUser,
            idBrand,
            user
        ),
        SmartAccountRepositoryImplMutationInitialRequestSmartAccountClosure2()
    )

    /**
     * Looks up SINPE accounts through the API's queryListSinpeAccount. isFavorite and option are
     * nullable and forwarded as null when absent, while idAccount and accountNumber are always
     * required.
     */
    override suspend fun querySinpeAccount(
        user: String,
        idBrand: Int,
        identification: String,
        country: String,
        idAccount: Long,
        accountNumber: String,
        isFavorite: Boolean?,
        option: String?
    ) = fetchData(
        graphqlApi.queryListSinpeAccount(
            user = user,
            idBrand = idBrand,
            identification = identification,
            country = country,
            idAccount = idAccount,
            accountNumber = accountNumber,
            isFavorite = isFavorite,
            option = option
        ),
        SmartAccountRepositoryImplQuerySinpeAccountClosure2()
    )

    /**
     * Requests an exchange rate for amount between idOriginCurrency and idDestinationCurrency,
     * whose ids are Strings; isTransfer is a required flag. Nothing is computed locally.
     * mutationProcessSinpeTransfer and mutationProcessLocalTransfer take exchangeRate as a Double
     * parameter rather than fetching it themselves.
     */
    override suspend fun querySmartExchangeRate(
        user: String,
        identification: String,
        idBrand: Int,
        abbreviation: String,
        idOriginCurrency: String,
        idDestinationCurrency: String,
        amount: Double,
        isTransfer: Boolean,
        accountNumber: String
    ) = fetchData(
        graphqlApi.querySmartExchangeRate(
            user = user,
            identification = identification,
            idBrand = idBrand,
            abbreviation = abbreviation,
            idOriginCurrency = idOriginCurrency,
            idDestinationCurrency = idDestinationCurrency,
            amount = amount,
            isTransfer = isTransfer,
            accountNumber = accountNumber
        ),
        SmartAccountRepositoryImplQuerySmartExchangeRateClosure2()
    )

    /**
     * Saves a SINPE account. idAccount, option, isFavorite, idBank and typeAccount may be null and
     * pass through as null. Every API argument is named, so the call's order differing from the
     * parameter list has no effect.
     */
    override suspend fun mutationManageSinpeAccountSave(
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
    ) = fetchData(
        graphqlApi.mutationManageSinpeAccountSave(
            user = user,
            idBrand = idBrand,
            identification = identification,
            accountNumber = accountNumber,
            idCurrency = idCurrency,
            nameAccount = nameAccount,
            country = country,
            idAccount = idAccount,
            isFavorite = isFavorite,
            option = option,
            idBank = idBank,
            typeAccount = typeAccount
        ),
        SmartAccountRepositoryImplMutationManageSinpeAccountSaveClosure2()
    )

    /**
     * Updates a SINPE account. Compared with the save call, idAccount is an Int? rather than a
     * Long?, typeAccount is a non-null Long rather than an Int?, and isFavorite and idBank are
     * required, so save-style values need conversion before they fit. country and option are not
     * parameters here.
     */
    override suspend fun mutationManageSinpeAccountUpdate(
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
    ) = fetchData(
        graphqlApi.mutationManageSinpeAccountUpdate(
            user = user,
            idBrand = idBrand,
            identification = identification,
            accountNumber = accountNumber,
            idCurrency = idCurrency,
            nameAccount = nameAccount,
            idAccount = idAccount,
            isFavorite = isFavorite,
            idBank = idBank,
            typeAccount = typeAccount
        ),
        SmartAccountRepositoryImplMutationManageSinpeAccountUpdateClosure2()
    )

    /**
     * Deletes a SINPE account by idAccount, an Int? that is forwarded as is, null included.
     */
    override suspend fun mutationManageSinpeAccountDelete(
        user: String,
        idBrand: Int,
        identification: String,
        idAccount: Int?
    ) = fetchData(
        graphqlApi.mutationManageSinpeAccountDelete(
            user = user,
            idBrand = idBrand,
            identification = identification,
            idAccount = idAccount
        ),
        SmartAccountRepositoryImplMutationManageSinpeAccountDeleteClosure2()
    )

    /**
     * Runs a SINPE transfer. Two user values are sent: the Int pkUser goes to the API's pkUser and
     * the String user to pkUser3. transferType is reduced to its type property, so the API
     * receives that value rather than the SmartSinpeTransferType object. The origin and
     * destination identification, IBAN, name and currency id are all Strings, so the named
     * arguments are what keep origin and destination fields apart.
     */
    override suspend fun mutationProcessSinpeTransfer(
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
    ) = fetchData(
        graphqlApi.mutationProcessSinpeTransfer(
            pkUser = pkUser,
            identification = identification,
            originCustomerIdentification = originCustomerIdentification,
            ibanAccountOrigin = ibanAccountOrigin,
            originCustomerName = originCustomerName,
            idCurrencyOrigin = idCurrencyOrigin,
            ibanAccountDestination = ibanAccountDestination,
            destinationCustomerIdentification = destinationCustomerIdentification,
            destinationCustomerName = destinationCustomerName,
            idCurrencyDestination = idCurrencyDestination,
            reasonOfTransfer = reasonOfTransfer,
            transferType = transferType.type,
            amountToTransfer = amountToTransfer,
            exchangeRate = exchangeRate,
            idBrand = idBrand,
            pkUser3 = user
        ),
        SmartAccountRepositoryImplMutationProcessSinpeTransferClosure2()
    )

    /**
     * Runs a local transfer keyed by accountToken. pkUsuario and user are both sent by name.
     * exchangeRate is supplied by the caller and forwarded unchanged, with no lookup here.
     */
    override suspend fun mutationProcessLocalTransfer(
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
    ) = fetchData(
        graphqlApi.mutationProcessLocalTransfer(
            pkUsuario = pkUsuario,
            user = user,
            idBrand = idBrand,
            originIdentification = originIdentification,
            idCurrencyOrigin = idCurrencyOrigin,
            destinationIdentification = destinationIdentification,
            idCurrencyDestination = idCurrencyDestination,
            destinationAccountNumber = destinationAccountNumber,
            amount = amount,
            reason = reason,
            accountToken = accountToken,
            exchangeRate = exchangeRate
        ),
        SmartAccountRepositoryImplMutationProcessLocalTransferClosure2()
    )

    /**
     * Sends the whole RelatedContact list to the API in one call; an empty list is forwarded as
     * is, with no local short-circuit.
     */
    override suspend fun queryRelatedContactsByPhone(
        user: String,
        idBrand: Int,
        contacts: List<RelatedContact>
    ) = fetchData(
        graphqlApi.queryRelatedContactsByPhone(
            user = user,
            idBrand = idBrand,
            contacts = contacts
        ), SmartAccountRepositoryImplQueryRelatedContactsByPhoneClosure2()
    )

    /**
     * Smart account type lookup; unlike most methods here, user is sent under the name user rather
     * than pkUser.
     */
    override suspend fun querySmartAccountType(idBrand: Int, user: String) = fetchData(
        graphqlApi.querySmartAccountType(idBrand = idBrand, user = user),
        SmartAccountRepositoryImplQuerySmartAccountTypeClosure2()
    )

    /**
     * Bank list lookup for 365 transfers, with user sent as pkUser.
     */
    override suspend fun queryBankListTransfer365(idBrand: Int, user: String) = fetchData(
        graphqlApi.queryBankListTransfer365(idBrand = idBrand, pkUser = user),
        SmartAccountRepositoryImplQueryBankListTransfer365Closure2()
    )

    /**
     * Adds an ACH account. All twelve arguments go by position, so their order has to track
     * GraphqlApi's declaration. Adjacent Ints such as typeAccountId and destinationBankId, or
     * Strings such as description and identificationNumber, would still compile if swapped and
     * would send values to the wrong fields.
     */
    override suspend fun mutationAddACHAccount(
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
    ) = fetchData(
        graphqlApi.mutationAddACHAccount(
            idBrand,
            user,
            accountNumber,
            titularName,
            isFavorite,
            typeAccountId,
            destinationBankId,
            description,
            identificationNumber,
            identificationTypeAccount,
            destinationCurrencyId,
            document
        ),
        SmartAccountRepositoryImplMutationAddACHAccountClosure2()
    )

    /**
     * Deletes an ACH favorite by accountForAchTransferId, passing user, idBrand and the id by
     * position in that order.
     */
    override suspend fun mutationACHTransferFavoriteDelete(
        user: String,
        idBrand: Int,
        accountForAchTransferId: Int
    ) = fetchData(
        graphqlApi.mutationACHTransferFavoriteDelete(
            user,
            idBrand,
            accountForAchTransferId
        ),
        SmartAccountRepositoryImplMutationACHTransferFavoriteDeleteClosure2()
    )

    /**
     * Updates a favorite contact through the API's mutationUpdateSmartFavoriteContact. Arguments
     * are positional and reordered: the call starts at idFavorite, and idBrand and user, which
     * come first in this method, are sent after idCurrencyAccount, with titularName last.
     * Neighboring values of the same type, such as active and isFavorite, would compile if
     * swapped.
     */
    override suspend fun mutationUpdateFavoriteContactSmart(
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
    ) = fetchData(
        graphqlApi.mutationUpdateSmartFavoriteContact(
            idFavorite,
            idAccountType,
            idCustomer,
            accountNumber,
            accountName,
            email,
            active,
            isFavorite,
            phoneNumber,
            idCurrencyAccount,
            idBrand,
            user,
            titularName
        ),
        SmartAccountRepositoryImplMutationUpdateFavoriteContactSmartClosure2()
    )

    /**
     * Lists ACH favorites by identification; user, idBrand, isFavorite and identification go by
     * position in the same order they are declared here.
     */
    override suspend fun queryACHTransferFavoriteList(
        user: String,
        idBrand: Int,
        isFavorite: Boolean,
        identification: String
    ) = fetchData(
        graphqlApi.queryACHTransferFavoriteList(
            user,
            idBrand,
            isFavorite,
            identification
        ),
        SmartAccountRepositoryImplQueryACHTransferFavoriteListClosure2()
    )

    /**
     * Lists smart accounts for an identification with the given accountStatus, passing the four
     * arguments by position in this method's own order.
     */
    override suspend fun querySmartAccounts(
        user: String,
        identification: String,
        idBrand: Int,
        accountStatus: Int
    ) = fetchData(
        graphqlApi.querySmartAccounts(
            user,
            identification,
            idBrand,
            accountStatus
        ),
        SmartAccountRepositoryImplQuerySmartAccountsClosure2()
    )

    /**
     * Lists sending types. idBrand is a String here, unlike the Int used by every other method in
     * this class, and it is forwarded unchanged by position after isScheduledPayment.
     */
    override suspend fun querySendingTypes(
        isScheduledPayment: Boolean,
        idBrand: String,
        user: String
    ) = fetchData(
        graphqlApi.querySendingTypes(
            isScheduledPayment,
            idBrand,
            user
        ),
        SmartAccountRepositoryImplQuerySendingTypesClosure2()
    )

    /**
     * Lists scheduled payments by registrationState, a String forwarded as is; the positional
     * order is registrationState, idBrand, user.
     */
    override suspend fun queryScheduledPayments(
        registrationState: String,
        idBrand: Int,
        user: String
    ) = fetchData(
        graphqlApi.queryScheduledPayments(
            registrationState,
            idBrand,
            user
        ),
        SmartAccountRepositoryImplQueryScheduledPaymentsClosure2()
    )

    /**
     * Runs a 365 transfer to an account; the eleven positional arguments follow this method's own
     * parameter order, ending with user and idBrand.
     */
    override suspend fun mutationProcessTransfer365(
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
    ) = fetchData(
        graphqlApi.mutationProcessTransfer365(
            identification,
            destinationAccount,
            destinationBankId,
            destinationType,
            typeAccountId,
            destinationName,
            destinationLastName,
            amount,
            motive,
            user,
            idBrand
        ),
        SmartAccountRepositoryImplMutationProcessTransfer365Closure2()
    )

    /**
     * Runs a 365 transfer to a phone number. Arguments are positional, and destinationType is
     * placed right after typeAccountId in the call even though it is the last parameter here. It
     * is the call order, not the parameter order, that must line up with GraphqlApi, and since the
     * surrounding values are Strings, a misplacement would still compile.
     */
    override suspend fun mutationProcessTransfer365Mobile(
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
    ) = fetchData(
        graphqlApi.mutationProcessTransfer365Mobile(
            identification,
            phoneNumber,
            destinationBankId,
            typeAccountId,
            destinationType,
            destinationName,
            destinationLastName,
            amount,
            motive,
            user,
            idBrand
        ), SmartAccountRepositoryImplMutationProcessTransfer365MobileClosure2()
    )

    /**
     * Changes a smart account's state. user, identificationNumber, newState and typeState are all
     * Strings, and everything goes by position, so keeping the order user, idBrand,
     * identificationNumber, newState, typeState, idAccountSysde, idAccountRequest is what routes
     * each value correctly.
     */
    override suspend fun mutationUpdateSmartAccountStatus(
        user: String,
        idBrand: Int,
        identificationNumber: String,
        newState: String,
        typeState: String,
        idAccountSysde: Long,
        idAccountRequest: Long
    ) = fetchData(
        graphqlApi.mutationUpdateSmartAccountStatus(
            user,
            idBrand,
            identificationNumber,
            newState,
            typeState,
            idAccountSysde,
            idAccountRequest
        ),
        SmartAccountRepositoryImplMutationUpdateSmartAccountStatusClosure2()
    )

    /**
     * Lists saved SAC accounts, with the same inputs and the same user-to-pkUser mapping as
     * queryLocalTransferFavorite.
     */
    override suspend fun querySavedSACAccountsSmart(
        idBrand: Int,
        user: String,
        isFavorite: Boolean,
        idCustomer: Long
    ) = fetchData(
        graphqlApi.querySavedSACAccountsSmart(
            idBrand = idBrand,
            pkUser = user,
            isFavorite = isFavorite,
            idCustomer = idCustomer
        ),
        SmartAccountRepositoryImplQuerySavedSACAccountsSmartClosure2()
    )

    /**
     * Pension scheme lookup; the caller already supplies pkUser, which is forwarded by name.
     */
    override suspend fun queryPensionScheme(idBrand: Int, pkUser: String) = fetchData(
        graphqlApi.queryPensionScheme(idBrand = idBrand, pkUser = pkUser),
        SmartAccountRepositoryImplQueryPensionSchemeClosure2()
    )

    /**
     * Third-party contributions lookup, with user sent as pkUser.
     */
    override suspend fun queryThirdPartyContributionsSmart(idBrand: Int, user: String) = fetchData(
        graphqlApi.queryThirdPartyContributionsSmart(idBrand = idBrand, pkUser = user),
        SmartAccountRepositoryImplQueryThirdPartyContributionsSmartClosure2()
    )
}
