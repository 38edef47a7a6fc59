/*
 * Turns the app's Kotlin values into Apollo operation objects for the bank's GraphQL schema and
 * returns each as an unexecuted ApolloCall typed to that operation's Data. Every method follows
 * the same path. It takes plain parameters and adapts those whose Kotlin type differs from the
 * generated constructor: Long ids become text, a nullable Long becomes nullable text, domain lists
 * become generated input lists and Any? values become text or a Double. It then hands the object
 * to the injected client's query, mutation or subscription builder. The client is the only state
 * held, and no method changes it, so calls can be built in any order. Nothing is sent until the
 * caller runs the returned call, and mapping functions such as those in the virtualcard mapper
 * package turn the Data it yields into domain models.
 */
package com.drarino.data.networking

import com.drarino.data.networking.graphql.apollomodel.GetBalanceCryptoAccountQuery
import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.ApolloClient
import com.drarino.data.mapper.credit.mapToApolloModel
import com.drarino.data.networking.graphql.apollomodel.ACHTransferFavoriteDeleteMutation
import com.drarino.data.networking.graphql.apollomodel.ACHTransferFavoriteGetQuery
import com.drarino.data.networking.graphql.apollomodel.ACHTransferFavoriteListQuery
import com.drarino.data.networking.graphql.apollomodel.AccountSmartContractEventSubscription
import com.drarino.data.networking.graphql.apollomodel.AccountStatementQuery
import com.drarino.data.networking.graphql.apollomodel.ActivatedClientAutomaticDebitMutation
import com.drarino.data.networking.graphql.apollomodel.AddACHAccountMutation
import com.drarino.data.networking.graphql.apollomodel.AddressLevelOneQuery
import com.drarino.data.networking.graphql.apollomodel.AddressLevelThreeQuery
import com.drarino.data.networking.graphql.apollomodel.AddressLevelTwoQuery
import com.drarino.data.networking.graphql.apollomodel.BalanceCardInformationQuery
import com.drarino.data.networking.graphql.apollomodel.BalanceQuery
import com.drarino.data.networking.graphql.apollomodel.BankAccountTypesQuery
import com.drarino.data.networking.graphql.apollomodel.BankList365TypeAndTypeAccountQuery
import com.drarino.data.networking.graphql.apollomodel.BankListTransfer365Query
import com.drarino.data.networking.graphql.apollomodel.BanksAmpliationQuery
import com.drarino.data.networking.graphql.apollomodel.BanksAndRegularExpressionQuery
import com.drarino.data.networking.graphql.apollomodel.BirthCountryQuery
import com.drarino.data.networking.graphql.apollomodel.CardIssuanceNVQuery
import com.drarino.data.networking.graphql.apollomodel.CatalogTypeIndentificationQuery
import com.drarino.data.networking.graphql.apollomodel.CivilStatusQuery
import com.drarino.data.networking.graphql.apollomodel.CompanyCantonQuery
import com.drarino.data.networking.graphql.apollomodel.CompanyDistrictQuery
import com.drarino.data.networking.graphql.apollomodel.CompanyProvinceQuery
import com.drarino.data.networking.graphql.apollomodel.CountrySmartQuery
import com.drarino.data.networking.graphql.apollomodel.CreditContractEventSubscription
import com.drarino.data.networking.graphql.apollomodel.CreditExtensionAmountQuery
import com.drarino.data.networking.graphql.apollomodel.CreditExtensionMessageQuery
import com.drarino.data.networking.graphql.apollomodel.CreditOfferEventSubscription
import com.drarino.data.networking.graphql.apollomodel.CreditOfferQuery
import com.drarino.data.networking.graphql.apollomodel.DataInformationClientQuery
import com.drarino.data.networking.graphql.apollomodel.DeactivatedCardAutomaticDebitMutation
import com.drarino.data.networking.graphql.apollomodel.DeactivatedClientAutomaticDebitMutation
import com.drarino.data.networking.graphql.apollomodel.DeleteTokenDeviceNVMutation
import com.drarino.data.networking.graphql.apollomodel.DisableScheduledPaymentMutation
import com.drarino.data.networking.graphql.apollomodel.EconomicActivityQuery
import com.drarino.data.networking.graphql.apollomodel.EmissionPlaceQuery
import com.drarino.data.networking.graphql.apollomodel.EmploymentSituationQuery
import com.drarino.data.networking.graphql.apollomodel.ExchangeRateQuery
import com.drarino.data.networking.graphql.apollomodel.GeneralEconomicActivityQuery
import com.drarino.data.networking.graphql.apollomodel.GetCardAutomaticDebitQuery
import com.drarino.data.networking.graphql.apollomodel.GetClientAutomaticDebitQuery
import com.drarino.data.networking.graphql.apollomodel.GetClientBankAccountQuery
import com.drarino.data.networking.graphql.apollomodel.GetCompanyNameByIdentificationQuery
import com.drarino.data.networking.graphql.apollomodel.GetConfigurationVersionQuery
import com.drarino.data.networking.graphql.apollomodel.GetCoreBankMovementsQuery
import com.drarino.data.networking.graphql.apollomodel.GetCountryContactQuery
import com.drarino.data.networking.graphql.apollomodel.GetCountryPhoneCodesQuery
import com.drarino.data.networking.graphql.apollomodel.GetCountryQuery
import com.drarino.data.networking.graphql.apollomodel.GetCryptoCurrencyNewsQuery
import com.drarino.data.networking.graphql.apollomodel.GetExchangeRateCreditQuery
import com.drarino.data.networking.graphql.apollomodel.GetFloatingMovementsNVQuery
import com.drarino.data.networking.graphql.apollomodel.GetHistoricClientBalanceQuery
import com.drarino.data.networking.graphql.apollomodel.GetInfoDepositQuery
import com.drarino.data.networking.graphql.apollomodel.GetLinkCreditContractQuery
import com.drarino.data.networking.graphql.apollomodel.GetParametersMobileByCategoryQuery
import com.drarino.data.networking.graphql.apollomodel.GetPaymentPointsQuery
import com.drarino.data.networking.graphql.apollomodel.GetPensionSchemeQuery
import com.drarino.data.networking.graphql.apollomodel.GetPricesQuoteAndCommissionQuery
import com.drarino.data.networking.graphql.apollomodel.GetPromissoryNoteDetailQuery
import com.drarino.data.networking.graphql.apollomodel.GetScheduleCatalogQuery
import com.drarino.data.networking.graphql.apollomodel.GetSmartAccountsQuery
import com.drarino.data.networking.graphql.apollomodel.GetTokenQuery
import com.drarino.data.networking.graphql.apollomodel.GetTransferCommissionQuery
import com.drarino.data.networking.graphql.apollomodel.GlobalRequestMutation
import com.drarino.data.networking.graphql.apollomodel.HomeCantonQuery
import com.drarino.data.networking.graphql.apollomodel.HomeDistrictQuery
import com.drarino.data.networking.graphql.apollomodel.HomeProvinceQuery
import com.drarino.data.networking.graphql.apollomodel.InitialRequestSmartAccountMutation
import com.drarino.data.networking.graphql.apollomodel.IxsafenCheckProcessMutation
import com.drarino.data.networking.graphql.apollomodel.IxsafenIntialProcessMutation
import com.drarino.data.networking.graphql.apollomodel.ListCardVDQuery
import com.drarino.data.networking.graphql.apollomodel.ListMiniCardsQuery
import com.drarino.data.networking.graphql.apollomodel.ListSavedSACAccountsQuery
import com.drarino.data.networking.graphql.apollomodel.ListSinpeAccountQuery
import com.drarino.data.networking.graphql.apollomodel.LocalTransferFavoriteQuery
import com.drarino.data.networking.graphql.apollomodel.ManageSinpeAccountDeleteMutation
import com.drarino.data.networking.graphql.apollomodel.ManageSinpeAccountSaveMutation
import com.drarino.data.networking.graphql.apollomodel.ManageSinpeAccountUpdateMutation
import com.drarino.data.networking.graphql.apollomodel.MicroDepositVDMutation
import com.drarino.data.networking.graphql.apollomodel.NationalityQuery
import com.drarino.data.networking.graphql.apollomodel.OcupationsQuery
import com.drarino.data.networking.graphql.apollomodel.PayCreditVDMutation
import com.drarino.data.networking.graphql.apollomodel.PaymentAmountQuery
import com.drarino.data.networking.graphql.apollomodel.PaymentRecurrenceQuery
import com.drarino.data.networking.graphql.apollomodel.PhoneValidationMutation
import com.drarino.data.networking.graphql.apollomodel.ProccessPaymentListMutation
import com.drarino.data.networking.graphql.apollomodel.ProcessCreditExtensionDetailMutation
import com.drarino.data.networking.graphql.apollomodel.ProcessLocalTransferMutation
import com.drarino.data.networking.graphql.apollomodel.ProcessSinpeTransferMutation
import com.drarino.data.networking.graphql.apollomodel.ProcessTransfer365MobileMutation
import com.drarino.data.networking.graphql.apollomodel.ProcessTransfer365Mutation
import com.drarino.data.networking.graphql.apollomodel.ProcessTransferVisaToSmartVDMutation
import com.drarino.data.networking.graphql.apollomodel.ProfessionSmartQuery
import com.drarino.data.networking.graphql.apollomodel.ProfessionsQuery
import com.drarino.data.networking.graphql.apollomodel.QuickActionsQuery
import com.drarino.data.networking.graphql.apollomodel.RelatedContactsByPhoneQuery
import com.drarino.data.networking.graphql.apollomodel.RelationshipQuery
import com.drarino.data.networking.graphql.apollomodel.ReleaseCryptoTransferMutation
import com.drarino.data.networking.graphql.apollomodel.RequestChangeDeviceMutation
import com.drarino.data.networking.graphql.apollomodel.ResendMicroDepositVDMutation
import com.drarino.data.networking.graphql.apollomodel.SaveAutomatedSmartAccountMutation
import com.drarino.data.networking.graphql.apollomodel.SaveClientBankAccountMutation
import com.drarino.data.networking.graphql.apollomodel.SaveCreditApplicationMutation
import com.drarino.data.networking.graphql.apollomodel.SaveCreditExtensionDetailMutation
import com.drarino.data.networking.graphql.apollomodel.SaveCreditFlowInputMutation
import com.drarino.data.networking.graphql.apollomodel.SaveCreditOfferMutation
import com.drarino.data.networking.graphql.apollomodel.SaveCreditOperationMutation
import com.drarino.data.networking.graphql.apollomodel.SaveLogTrackingMutation
import com.drarino.data.networking.graphql.apollomodel.SaveRegisterCoreLogMutation
import com.drarino.data.networking.graphql.apollomodel.SaveTermsAndConditionsCreditMutation
import com.drarino.data.networking.graphql.apollomodel.ScheduledPaymentsQuery
import com.drarino.data.networking.graphql.apollomodel.ScreenConfigQuery
import com.drarino.data.networking.graphql.apollomodel.SecondNationalityQuery
import com.drarino.data.networking.graphql.apollomodel.SellCryptoCurrencyMutation
import com.drarino.data.networking.graphql.apollomodel.SendCreditContractEventMutation
import com.drarino.data.networking.graphql.apollomodel.SendCryptoToAddressMutation
import com.drarino.data.networking.graphql.apollomodel.SendPinProcessMutation
import com.drarino.data.networking.graphql.apollomodel.SendingTypesQuery
import com.drarino.data.networking.graphql.apollomodel.SmartAccountTypeQuery
import com.drarino.data.networking.graphql.apollomodel.SmartProcessScheduledPaymentMutation
import com.drarino.data.networking.graphql.apollomodel.StepByStepQuery
import com.drarino.data.networking.graphql.apollomodel.TermsAndConditionsQuery
import com.drarino.data.networking.graphql.apollomodel.TermsAndConditionsSignedQuery
import com.drarino.data.networking.graphql.apollomodel.ThirdPartyContributionsSmartQuery
import com.drarino.data.networking.graphql.apollomodel.UpdateACHAccountMutation
import com.drarino.data.networking.graphql.apollomodel.UpdateCardVDMutation
import com.drarino.data.networking.graphql.apollomodel.UpdateFavoriteContactSmartMutation
import com.drarino.data.networking.graphql.apollomodel.UpdateSmartAccountStatusMutation
import com.drarino.data.networking.graphql.apollomodel.UpdateUserRegisterMutation
import com.drarino.data.networking.graphql.apollomodel.UserEventMobileSaveMutation
import com.drarino.data.networking.graphql.apollomodel.UserPhoneMobileSaveMutation
import com.drarino.data.networking.graphql.apollomodel.UserValidationMutation
import com.drarino.data.networking.graphql.apollomodel.ValidateBankAccountQuery
import com.drarino.data.networking.graphql.apollomodel.ValidateDepositAddressMutation
import com.drarino.data.networking.graphql.apollomodel.ValidateOTPMutation
import com.drarino.data.networking.graphql.apollomodel.ValidatePasswordStructureQuery
import com.drarino.data.networking.graphql.apollomodel.ValidatePinQuery
import com.drarino.data.networking.graphql.apollomodel.ValidateUserExistsQuery
import com.drarino.data.networking.graphql.apollomodel.ValidateUserStatusQuery
import com.drarino.data.networking.graphql.apollomodel.ValidationSecurityQuery
import com.drarino.data.networking.graphql.apollomodel.type.BeneficiaryInput
import com.drarino.data.networking.graphql.apollomodel.type.RelatedContactsByPhoneInput
import com.drarino.domain.model.accountsmart.Beneficiary
import com.drarino.domain.model.accountsmart.RelatedContact
import com.drarino.domain.model.credit.CreditInfoQuestion
import com.drarino.domain.model.credit.DestinyAccount
import javax.inject.Inject


/**
 * The bank's GraphQL backend: one method per call that the repositories make, each building its
 * operation on the ApolloClient (whose server address comes from a setting, see
 * [GraphqlSettings]) without running it; the repositories run the call.
 */
class GraphqlApi @Inject constructor(
    private val apolloClient: ApolloClient,
) {

    /**
     * Arguments go positionally, so their order must match the generated HomeProvinceQuery
     * constructor. pkUser and idUserRequest are both Int, so swapping them would still compile and
     * send wrong values.
     */
    fun queryHomeProvince(pkUser: Int, user: String, idBrand: Int, idUserRequest: Int): ApolloCall<HomeProvinceQuery.Data> =
        apolloClient.query(HomeProvinceQuery(pkUser, user, idBrand, idUserRequest))

    // security
    fun mutationIxsaFenCheckProcess(
        idClientIdentification: String?,
        idVerification: String?,
        flow: String?,
        pkUser: Long,
        idUserRequest: Long,
        idBrand: Int,
        user: String?,
    ): ApolloCall<IxsafenCheckProcessMutation.Data> = apolloClient.mutation(
        IxsafenCheckProcessMutation(
            idClientIdentification = idClientIdentification,
            idVerification = idVerification,
            flow = flow,
            pkUser = pkUser.toString(),
            idUserRequest = idUserRequest.toString(),
            idBrand = idBrand,
            user = user,
        )
    )

    /**
     * Unlike the check process above, this one takes no pkUser or request id. Every text field may
     * be null and is passed through unchanged; only idBrand is required.
     */
    fun mutationIxsaFenInitialProcess(
        names: String?,
        lastNames: String?,
        identification: String?,
        applicationId: String?,
        idBrand: Int,
        user: String?,
    ): ApolloCall<IxsafenIntialProcessMutation.Data> = apolloClient.mutation(
        IxsafenIntialProcessMutation(
            names = names,
            lastNames = lastNames,
            identification = identification,
            applicationId = applicationId,
            idBrand = idBrand,
            user = user,
        )
    )

    /**
     * pkUser arrives here already as text, while the check process above takes a Long and converts
     * it. A null phone number or user is forwarded as null rather than rejected.
     */
    fun mutationPhoneValidation(
        phoneNumber: String?,
        pkUser: String?,
        user: String?,
        idBrand: Int,
    ): ApolloCall<PhoneValidationMutation.Data> = apolloClient.mutation(
        PhoneValidationMutation(
            phoneNumber = phoneNumber,
            pkUser = pkUser,
            user = user,
            idBrand = idBrand,
        )
    )

    /**
     * Carries only the email, which may be null. Nothing here checks its format before the
     * operation is built.
     */
    fun mutationRequestChangeDevice(
        email: String?,
    ): ApolloCall<RequestChangeDeviceMutation.Data> = apolloClient.mutation(
        RequestChangeDeviceMutation(
            email = email,
        )
    )

    /**
     * Every parameter, idBrand included, is nullable and passed as given. data travels as one
     * string, so any structured payload must already be serialised by the caller.
     */
    fun mutationSaveLogTracking(
        identification: String?,
        pkUser: Int?,
        keySearch: String?,
        data: String?,
        idBrand: Int?,
    ): ApolloCall<SaveLogTrackingMutation.Data> = apolloClient.mutation(
        SaveLogTrackingMutation(
            identification = identification,
            pkUser = pkUser,
            keySearch = keySearch,
            data = data,
            idBrand = idBrand,
        )
    )

    /**
     * process, parameters and result are free text forwarded untouched. idBrand is the only value
     * that must be present.
     */
    fun mutationSaveRegisterCoreLog(
        user: String?,
        idBrand: Int,
        process: String?,
        parameters: String?,
        result: String?,
    ): ApolloCall<SaveRegisterCoreLogMutation.Data> = apolloClient.mutation(
        SaveRegisterCoreLogMutation(
            user = user,
            idBrand = idBrand,
            process = process,
            parameters = parameters,
            result = result,
        )
    )

    /**
     * sendMethod and flowOrigin are forwarded without validation. pkUser is text, so a caller
     * holding a numeric id must convert it first.
     */
    fun mutationSendPinProcess(
        identification: String?,
        firstName: String?,
        email: String?,
        cellPhone: String?,
        sendMethod: String?,
        pkUser: String?,
        idBrand: Int,
        user: String?,
        flowOrigin: Int,
    ): ApolloCall<SendPinProcessMutation.Data> = apolloClient.mutation(
        SendPinProcessMutation(
            identification = identification,
            firstName = firstName,
            email = email,
            cellPhone = cellPhone,
            sendMethod = sendMethod,
            pkUser = pkUser,
            idBrand = idBrand,
            user = user,
            flowOrigin = flowOrigin,
        )
    )

    /**
     * Fifteen values, all nullable text except idBrand, are passed by name, so reordering this
     * parameter list cannot misroute them. A null field is forwarded as null.
     */
    fun mutationUpdateUserRegister(
        pkUser: String?,
        user: String?,
        email: String?,
        phoneNumber: String?,
        fullName: String?,
        firstName: String?,
        secondName: String?,
        lastName: String?,
        secondLastName: String?,
        nationality: String?,
        identification: String?,
        countryCode: String?,
        currentStep: String?,
        idBrand: Int,
        deviceId: String?,
    ): ApolloCall<UpdateUserRegisterMutation.Data> = apolloClient.mutation(
        UpdateUserRegisterMutation(
            pkUser = pkUser,
            user = user,
            email = email,
            phoneNumber = phoneNumber,
            fullName = fullName,
            firstName = firstName,
            secondName = secondName,
            lastName = lastName,
            secondLastName = secondLastName,
            nationality = nationality,
            identification = identification,
            countryCode = countryCode,
            currentStep = currentStep,
            idBrand = idBrand,
            deviceId = deviceId,
        )
    )

    /**
     * pkSuvLogUserEventMobile is a Long sent as decimal text, so ids beyond the Int range survive,
     * e.g. 5000000000 becomes "5000000000". fkSuvMtrUser stays an Int. Device details, coordinates
     * and the push token travel as nullable strings, unchanged.
     */
    fun mutationUserEventMobileSave(
        idBrand: Int,
        user: String?,
        pkSuvLogUserEventMobile: Long,
        fkSuvMtrUser: Int,
        platform: String?,
        uuid: String?,
        deviceVersion: String?,
        manufacture: String?,
        deviceName: String?,
        seriesNumber: String?,
        ipAddress: String?,
        latitude: String?,
        longitude: String?,
        tokenNotificationsPush: String?,
    ): ApolloCall<UserEventMobileSaveMutation.Data> = apolloClient.mutation(
        UserEventMobileSaveMutation(
            idBrand = idBrand,
            user = user,
            pkSuvLogUserEventMobile = pkSuvLogUserEventMobile.toString(),
            fkSuvMtrUser = fkSuvMtrUser,
            platform = platform,
            uuid = uuid,
            deviceVersion = deviceVersion,
            manufacture = manufacture,
            deviceName = deviceName,
            seriesNumber = seriesNumber,
            ipAddress = ipAddress,
            latitude = latitude,
            longitude = longitude,
            tokenNotificationsPush = tokenNotificationsPush,
        )
    )

    /**
     * pkUser comes in as a Long and leaves as its decimal text, e.g. 42L becomes "42". The other
     * identifiers are already nullable strings and pass through.
     */
    fun mutationUserPhoneMobileSave(
        idBrand: Int,
        idWalletCard: String?,
        manufacture: String?,
        pkUser: Long,
        serialNumber: String?,
        user: String?,
    ): ApolloCall<UserPhoneMobileSaveMutation.Data> = apolloClient.mutation(
        UserPhoneMobileSaveMutation(
            idBrand = idBrand,
            idWalletCard = idWalletCard,
            manufacture = manufacture,
            pkUser = pkUser.toString(),
            serialNumber = serialNumber,
            user = user,
        )
    )

    /**
     * idDocument is a required Int while the four name parts are nullable, so a missing second
     * name or second surname can be sent as null.
     */
    fun mutationUserValidation(
        email: String?,
        currentStep: String?,
        idBrand: Int,
        idDocument: Int,
        identification: String?,
        firstName: String?,
        secondName: String?,
        firstSurname: String?,
        secondSurname: String?,
        deviceId: String?,
    ): ApolloCall<UserValidationMutation.Data> = apolloClient.mutation(
        UserValidationMutation(
            email = email,
            currentStep = currentStep,
            idBrand = idBrand,
            idDocument = idDocument,
            identification = identification,
            firstName = firstName,
            secondName = secondName,
            firstSurname = firstSurname,
            secondSurname = secondSurname,
            deviceId = deviceId,
        )
    )

    /**
     * Pairs the code with the email. Neither value is checked for null or length before the
     * operation is built.
     */
    fun mutationValidateOTP(
        email: String?,
        otp: String?,
    ): ApolloCall<ValidateOTPMutation.Data> = apolloClient.mutation(
        ValidateOTPMutation(
            email = email,
            otp = otp,
        )
    )

    /**
     * isTransferIdentification is a nullable Int passed as given, so null is sent as null rather
     * than turned into a default number.
     */
    fun queryCatalog(
        idBrand: Int,
        user: String?,
        isTransferIdentification: Int?,
    ): ApolloCall<CatalogTypeIndentificationQuery.Data> = apolloClient.query(
        CatalogTypeIndentificationQuery(
            idBrand = idBrand,
            user = user,
            isTransferIdentification = isTransferIdentification,
        )
    )

    /**
     * Looks up by identification together with brand and user. A null or empty identification is
     * not caught here and still yields a built call.
     */
    fun queryGetCompanyNameByIdentification(
        identification: String?,
        idBrand: Int,
        user: String?,
    ): ApolloCall<GetCompanyNameByIdentificationQuery.Data> = apolloClient.query(
        GetCompanyNameByIdentificationQuery(
            identification = identification,
            idBrand = idBrand,
            user = user,
        )
    )

    /**
     * Takes the same three inputs as the company-name lookup above, but builds
     * DataInformationClientQuery. Both take identification as nullable text.
     */
    fun queryDataInformationClient(
        identification: String?,
        idBrand: Int,
        user: String?,
    ): ApolloCall<DataInformationClientQuery.Data> = apolloClient.query(
        DataInformationClientQuery(
            identification = identification,
            idBrand = idBrand,
            user = user,
        )
    )

    /**
     * Needs no user or pkUser, unlike most calls here. platform and appVersion are forwarded as
     * given, and may be null.
     */
    fun queryGetConfigurationVersion(
        platform: String?,
        appVersion: String?,
        idBrand: Int,
    ): ApolloCall<GetConfigurationVersionQuery.Data> = apolloClient.query(
        GetConfigurationVersionQuery(
            platform = platform,
            appVersion = appVersion,
            idBrand = idBrand,
        )
    )

    /**
     * Takes only the user, with no idBrand, unlike most catalog lookups in this class.
     */
    fun queryGetCountry(
        user: String?,
    ): ApolloCall<GetCountryQuery.Data> = apolloClient.query(
        GetCountryQuery(
            user = user,
        )
    )

    /**
     * Needs only idBrand; no user or pkUser is sent.
     */
    fun queryGetCountryPhoneCodes(
        idBrand: Int,
    ): ApolloCall<GetCountryPhoneCodesQuery.Data> = apolloClient.query(
        GetCountryPhoneCodesQuery(
            idBrand = idBrand,
        )
    )

    /**
     * The four status Ints, one per product area, are passed by name. Their order in this
     * parameter list therefore need not match the operation's.
     */
    fun queryGetQuickActions(
        idBrand: Int,
        pkUser: Int,
        identification: String?,
        statusInfoCredit: Int,
        statusInfoVirtualCard: Int,
        statusInfoBankAccount: Int,
        statusInfoCripto: Int,
    ): ApolloCall<QuickActionsQuery.Data> = apolloClient.query(
        QuickActionsQuery(
            idBrand = idBrand,
            pkUser = pkUser,
            identification = identification,
            statusInfoCredit = statusInfoCredit,
            statusInfoVirtualCard = statusInfoVirtualCard,
            statusInfoBankAccount = statusInfoBankAccount,
            statusInfoCripto = statusInfoCripto,
        )
    )

    /**
     * Builds the token query from user and idBrand alone. Running the call, and handling its Data,
     * is left to the caller.
     */
    fun queryGetToken(
        user: String?,
        idBrand: Int,
    ): ApolloCall<GetTokenQuery.Data> = apolloClient.query(
        GetTokenQuery(
            user = user,
            idBrand = idBrand,
        )
    )

    /**
     * Four Booleans, one per product, are passed by name. Two of them therefore cannot trade
     * places silently, as adjacent positional Booleans could.
     */
    fun queryHomeMiniCards(
        credit: Boolean,
        virtualCard: Boolean,
        bankAccount: Boolean,
        cryptoCard: Boolean,
        userEmail: String?,
        idBrand: Int,
    ): ApolloCall<ListMiniCardsQuery.Data> = apolloClient.query(
        ListMiniCardsQuery(
            credit = credit,
            virtualCard = virtualCard,
            bankAccount = bankAccount,
            cryptoCard = cryptoCard,
            userEmail = userEmail,
            idBrand = idBrand,
        )
    )

    /**
     * iban, idCustomer and bankCode are all nullable text. The call is built even when some of
     * them are null, so any check on them rests on the operation's result.
     */
    fun queryValidateBankAccount(
        iban: String?,
        idCustomer: String?,
        bankCode: String?,
        email: String?,
        idBrand: Int,
    ): ApolloCall<ValidateBankAccountQuery.Data> = apolloClient.query(
        ValidateBankAccountQuery(
            iban = iban,
            idCustomer = idCustomer,
            bankCode = bankCode,
            email = email,
            idBrand = idBrand,
        )
    )

    /**
     * pkUser is an Int here, whereas queryValidationSecurity below takes it as text.
     */
    fun queryValidatePasswordStructure(
        idBrand: Int,
        pkUser: Int,
        user: String?,
    ): ApolloCall<ValidatePasswordStructureQuery.Data> = apolloClient.query(
        ValidatePasswordStructureQuery(
            idBrand = idBrand,
            pkUser = pkUser,
            user = user,
        )
    )

    /**
     * condition is a required Int, sent alongside the nullable pin, phone and name, which are
     * forwarded as given.
     */
    fun queryValidatePin(
        idBrand: Int,
        condition: Int,
        pkUser: String?,
        pin: String?,
        phone: String?,
        name: String?,
    ): ApolloCall<ValidatePinQuery.Data> = apolloClient.query(
        ValidatePinQuery(
            idBrand = idBrand,
            condition = condition,
            pkUser = pkUser,
            pin = pin,
            phone = phone,
            name = name,
        )
    )

    /**
     * Checks by email and deviceId only; neither brand nor user is sent.
     */
    fun queryValidateUserExists(
        email: String?,
        deviceId: String?,
    ): ApolloCall<ValidateUserExistsQuery.Data> = apolloClient.query(
        ValidateUserExistsQuery(
            email = email,
            deviceId = deviceId,
        )
    )

    /**
     * pkUser is a required Int while identification and email may be null.
     */
    fun queryValidateUserStatus(
        pkUser: Int,
        identification: String?,
        email: String?,
        idBrand: Int,
    ): ApolloCall<ValidateUserStatusQuery.Data> = apolloClient.query(
        ValidateUserStatusQuery(
            pkUser = pkUser,
            identification = identification,
            email = email,
            idBrand = idBrand,
        )
    )

    /**
     * pkUser is text here, unlike queryValidatePasswordStructure. The password and the caller's
     * action Int are forwarded as given.
     */
    fun queryValidationSecurity(
        pkUser: String?,
        password: String?,
        user: String?,
        idBrand: Int,
        action: Int,
    ): ApolloCall<ValidationSecurityQuery.Data> = apolloClient.query(
        ValidationSecurityQuery(
            pkUser = pkUser,
            password = password,
            user = user,
            idBrand = idBrand,
            action = action,
        )
    )

    // crypto
    fun queryCryptoCurrencyNews(baseAsset: String, user: String, idBrand: Int): ApolloCall<GetCryptoCurrencyNewsQuery.Data> =
        apolloClient.query(GetCryptoCurrencyNewsQuery(baseAsset, user, idBrand))

    /**
     * startDate and endDate are plain strings, so their format must be what the operation expects.
     * Nothing here parses them or checks that start precedes end.
     */
    fun queryHistoricClientBalance(
        user: String,
        idBrand: Int,
        identification: String,
        baseAsset: String,
        startDate: String,
        endDate: String,
    ): ApolloCall<GetHistoricClientBalanceQuery.Data> =
        apolloClient.query(GetHistoricClientBalanceQuery(user, idBrand, identification, baseAsset, startDate, endDate))

    /**
     * Nine positional arguments include two adjacent Doubles, quoteAmount and baseAmount, and a
     * run of strings. Their order must match the generated constructor, since swapping either pair
     * would still compile.
     */
    fun queryPricesQuoteAndCommission(
        asset: String,
        cryptoNetwork: String,
        idBrand: Int,
        user: String,
        market: String,
        identification: String,
        quoteAmount: Double,
        baseAmount: Double,
        side: String,
    ): ApolloCall<GetPricesQuoteAndCommissionQuery.Data> = apolloClient.query(
        GetPricesQuoteAndCommissionQuery(asset, cryptoNetwork, idBrand, user, market, identification, quoteAmount, baseAmount, side)
    )

    /**
     * amount is a Double sent as given, e.g. 0.5 stays 0.5; no rounding to any precision happens
     * here. destinationAddress, asset and cryptoNetwork are adjacent strings that must keep their
     * order.
     */
    fun queryTransferCommission(
        user: String,
        idBrand: Int,
        destinationAddress: String,
        asset: String,
        cryptoNetwork: String,
        amount: Double,
    ): ApolloCall<GetTransferCommissionQuery.Data> =
        apolloClient.query(GetTransferCommissionQuery(user, idBrand, destinationAddress, asset, cryptoNetwork, amount))

    /**
     * idTransaction is already text, so unlike the Long tokens elsewhere it needs no conversion.
     * All four values go positionally.
     */
    fun mutationReleaseCryptoTransfer(
        user: String,
        idBrand: Int,
        identification: String,
        idTransaction: String,
    ): ApolloCall<ReleaseCryptoTransferMutation.Data> =
        apolloClient.mutation(ReleaseCryptoTransferMutation(user, idBrand, identification, idTransaction))

    /** The account token travels as text, GraphQL having no 64-bit integer. */
    fun mutationSellCryptoCurrency(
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
    ): ApolloCall<SellCryptoCurrencyMutation.Data> = apolloClient.mutation(
        SellCryptoCurrencyMutation(
            pkUser, pkPhysicalBank, market, commissionAmount, commisionBDV, accountToken.toString(), idCurrencyTypeBank,
            idEnterprises, user, quote_id, amountInCurrency, invpayFee, brandFee, drarinoFee
        )
    )

    /**
     * Thirteen positional arguments include four Doubles in a row: amount, fee, internalFee and
     * taxAmount. Their order must follow the generated constructor, which the compiler cannot
     * check between same-typed values.
     */
    fun mutationSendCryptoToAddress(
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
    ): ApolloCall<SendCryptoToAddressMutation.Data> = apolloClient.mutation(
        SendCryptoToAddressMutation(
            pkUser, identification, destinationAddress, feeId, asset, market, cryptoNetwork, amount, fee, internalFee,
            taxAmount, idBrand, user
        )
    )

    /**
     * All five values are passed positionally and unchanged. identification, market and address
     * are three adjacent strings that the compiler would let trade places.
     */
    fun mutationValidateDepositAddress(
        user: String,
        idBrand: Int,
        identification: String,
        market: String,
        address: String,
    ): ApolloCall<ValidateDepositAddressMutation.Data> =
        apolloClient.mutation(ValidateDepositAddressMutation(user, idBrand, identification, market, address))

    // balance
    fun queryBalance(
        user: String,
        identification: String,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
        creditStatus: Int,
        accountStatus: Int,
        cryptoStatus: Int,
        cardStatus: Int,
    ): ApolloCall<BalanceQuery.Data> = apolloClient.query(
        BalanceQuery(user, identification, idBrand, idClient, idLoanClient, creditStatus, accountStatus, cryptoStatus, cardStatus)
    )

    /**
     * Like queryBalance, but it carries only cardStatus of that call's four status values.
     * idClient and idLoanClient are adjacent Ints.
     */
    fun queryBalanceCardInformation(
        user: String,
        identification: String,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
        cardStatus: Int,
    ): ApolloCall<BalanceCardInformationQuery.Data> =
        apolloClient.query(BalanceCardInformationQuery(user, identification, idBrand, idClient, idLoanClient, cardStatus))

    // visa
    fun queryCardIssuanceNV(
        idClient: Long,
        requestType: String,
        identification: String,
        idLoanClient: Int,
        user: String,
        idBrand: Int,
    ): ApolloCall<CardIssuanceNVQuery.Data> =
        apolloClient.query(CardIssuanceNVQuery(idClient.toInt(), requestType, identification, idLoanClient, user, idBrand))

    /**
     * idClient and idLoanClient are adjacent Ints passed positionally, so their order matters.
     * idDevice is text and is sent last.
     */
    fun mutationDeleteTokenDeviceNV(
        identification: String,
        user: String,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
        idDevice: String,
    ): ApolloCall<DeleteTokenDeviceNVMutation.Data> =
        apolloClient.mutation(DeleteTokenDeviceNVMutation(identification, user, idBrand, idClient, idLoanClient, idDevice))

    /**
     * microDeposit is sent as text, so an amount such as 0.37 must be formatted by the caller.
     * idCard is an Int, matching the card list's ids.
     */
    fun mutationMicroDepositVD(
        identification: String,
        idCard: Int,
        microDeposit: String,
        user: String,
        idBrand: Int,
    ): ApolloCall<MicroDepositVDMutation.Data> =
        apolloClient.mutation(MicroDepositVDMutation(identification, idCard, microDeposit, user, idBrand))

    /**
     * idClient, idLoanClient and idCurrency are three adjacent Ints passed positionally. amount
     * stays a Double and cvv text, both unchanged.
     */
    fun mutationPayCreditVD(
        identification: String,
        idCard: Int,
        idClient: Int,
        idLoanClient: Int,
        idCurrency: Int,
        amount: Double,
        cvv: String,
        user: String,
        idBrand: Int,
    ): ApolloCall<PayCreditVDMutation.Data> = apolloClient.mutation(
        PayCreditVDMutation(identification, idCard, idClient, idLoanClient, idCurrency, amount, cvv, user, idBrand)
    )

    /**
     * Needs only the card id beside identification, user and brand. No amount is sent, unlike
     * mutationMicroDepositVD.
     */
    fun mutationResendMicroDepositVD(
        identification: String,
        idCard: Int,
        user: String,
        idBrand: Int,
    ): ApolloCall<ResendMicroDepositVDMutation.Data> =
        apolloClient.mutation(ResendMicroDepositVDMutation(identification, idCard, user, idBrand))

    /** The card id is an Int in the card list, so it is sent as one. */
    fun mutationUpdateCardVD(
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
    ): ApolloCall<UpdateCardVDMutation.Data> = apolloClient.mutation(
        UpdateCardVDMutation(
            id.toInt(), identification, nickname, maskedCardNumber, expirationMonth, expirationYear, cvv, verified, user, idBrand
        )
    )

    /**
     * category is forwarded as given, ahead of user and brand. After a run,
     * ParametersMobileByCategoryMapper yields one domain entry per returned parameter.
     */
    fun queryGetParametersMobileByCategory(category: String, user: String, idBrand: Int): ApolloCall<GetParametersMobileByCategoryQuery.Data> =
        apolloClient.query(GetParametersMobileByCategoryQuery(category, user, idBrand))

    /**
     * The order here is user, idBrand, identification, whereas the card mutations above take
     * identification first. Keep this in mind when adding arguments.
     */
    fun queryListCardVD(user: String, idBrand: Int, identification: String): ApolloCall<ListCardVDQuery.Data> =
        apolloClient.query(ListCardVDQuery(user, idBrand, identification))

    // profile
    fun queryCountryContact(user: String, idBrand: Int): ApolloCall<GetCountryContactQuery.Data> =
        apolloClient.query(GetCountryContactQuery(user, idBrand))

    /**
     * styleDark is a Boolean forwarded as given. It comes first among the positional arguments,
     * ahead of the Int pkUser.
     */
    fun queryTermsAndConditionsSigned(
        styleDark: Boolean,
        pkUser: Int,
        identification: String,
        user: String,
        idBrand: Int,
    ): ApolloCall<TermsAndConditionsSignedQuery.Data> =
        apolloClient.query(TermsAndConditionsSignedQuery(styleDark, pkUser, identification, user, idBrand))

    // smartaccount
    // Values held as Long (tokens, request and account ids) are sent as text.

    fun queryGetCoreBankMovements(
        user: String,
        idBrand: Int,
        identificationNumber: String,
        accountToken: Long,
        pageNumber: Int,
        pageSize: Int,
        monthDate: String?,
    ): ApolloCall<GetCoreBankMovementsQuery.Data> = apolloClient.query(
        GetCoreBankMovementsQuery(user, idBrand, identificationNumber, accountToken.toString(), pageNumber, pageSize, monthDate)
    )

    /**
     * pkUser is text in this catalog lookup, unlike the credit catalogs further down, which take
     * it as an Int.
     */
    fun queryCivilStatus(pkUser: String, idBrand: Int): ApolloCall<CivilStatusQuery.Data> =
        apolloClient.query(CivilStatusQuery(pkUser, idBrand))

    /**
     * Same pkUser-as-text shape as queryCivilStatus. The lower-case idbrand parameter fills the
     * operation's brand position.
     */
    fun queryProfessionSmart(pkUser: String, idbrand: Int): ApolloCall<ProfessionSmartQuery.Data> =
        apolloClient.query(ProfessionSmartQuery(pkUser, idbrand))

    /**
     * Two positional values only, pkUser text first and then the brand, as in
     * queryProfessionSmart.
     */
    fun queryCountrySmart(pkUser: String, idbrand: Int): ApolloCall<CountrySmartQuery.Data> =
        apolloClient.query(CountrySmartQuery(pkUser, idbrand))

    /**
     * Takes user, not pkUser, although the level-two and level-three lookups below take pkUser.
     */
    fun queryAddressLevelOne(user: String, idbrand: Int): ApolloCall<AddressLevelOneQuery.Data> =
        apolloClient.query(AddressLevelOneQuery(user, idbrand))

    /**
     * idAddressLevel1 is text here, while mutationGlobalRequest takes a field of the same name as
     * a Long? and converts it.
     */
    fun queryAddressLevelTwo(pkUser: String, idBrand: Int, idAddressLevel1: String): ApolloCall<AddressLevelTwoQuery.Data> =
        apolloClient.query(AddressLevelTwoQuery(pkUser, idBrand, idAddressLevel1))

    /**
     * Needs both ids as text, level one before level two. The two adjacent strings are positional,
     * so their order must match the operation's.
     */
    fun queryAddressLevelThree(
        pkUser: String,
        idBrand: Int,
        idAddressLevel1: String,
        idAddressLevel2: String,
    ): ApolloCall<AddressLevelThreeQuery.Data> =
        apolloClient.query(AddressLevelThreeQuery(pkUser, idBrand, idAddressLevel1, idAddressLevel2))

    /**
     * Sends pkUser as text plus the brand; no user name is sent.
     */
    fun queryNationality(pkUser: String, idBrand: Int): ApolloCall<NationalityQuery.Data> =
        apolloClient.query(NationalityQuery(pkUser, idBrand))

    /**
     * type, forwarded as given, precedes pkUser, so these two adjacent strings must not be
     * swapped.
     */
    fun queryGetScheduleCatalog(type: String, pkUser: String, idBrand: Int): ApolloCall<GetScheduleCatalogQuery.Data> =
        apolloClient.query(GetScheduleCatalogQuery(type, pkUser, idBrand))

    /**
     * Same two-value shape as queryNationality, with pkUser as text first.
     */
    fun queryPaymentRecurrence(pkUser: String, idBrand: Int): ApolloCall<PaymentRecurrenceQuery.Data> =
        apolloClient.query(PaymentRecurrenceQuery(pkUser, idBrand))

    /**
     * idGlobalRequest is a Long held by the caller and sent as decimal text, e.g. 123456789012
     * becomes "123456789012".
     */
    fun queryStepByStep(pkUser: String, idBrand: Int, idGlobalRequest: Long): ApolloCall<StepByStepQuery.Data> =
        apolloClient.query(StepByStepQuery(pkUser, idBrand, idGlobalRequest.toString()))

    /** Every field of the smart-account form, the beneficiaries included. */
    fun mutationGlobalRequest(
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
        beneficiaries: List<Beneficiary>,
    ): ApolloCall<GlobalRequestMutation.Data> = apolloClient.mutation(
        GlobalRequestMutation(
            pkUser = pkUser,
            status = status,
            user = user,
            idBrand = idBrand,
            idGlobalRequest = idGlobalRequest.toString(),
            idProfessionType = idProfessionType,
            idCivilStatusType = idCivilStatusType?.toString(),
            birthday = birthday,
            expirationDate = expirationDate,
            nationality = nationality,
            dateOfEmission = dateOfEmission,
            idGender = idGender?.toString(),
            companyName = companyName,
            aboutCompany = aboutCompany,
            idAddressLevel1 = idAddressLevel1?.toString(),
            idAddressLevel2 = idAddressLevel2?.toString(),
            idAddressLevel3 = idAddressLevel3?.toString(),
            lugarNacimientoAddrLevel2Id = lugarNacimientoAddrLevel2Id?.toString(),
            lugarNacimientoAddrLevel3Id = lugarNacimientoAddrLevel3Id?.toString(),
            positionJob = positionJob,
            idJobLevel1 = idJobLevel1?.toString(),
            idJobLevel2 = idJobLevel2?.toString(),
            idJobLevel3 = idJobLevel3?.toString(),
            fullJobAddress = fullJobAddress,
            idEconomicActivity = idEconomicActivity?.toString(),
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
            idThirdContributions = idThirdContributions?.toString(),
            idSourceCountry = idSourceCountry?.toString(),
            idPension = idPension?.toString(),
            idBirthCounty = idBirthCounty?.toString(),
            idOtherNationality = idOtherNationality?.toString(),
            descriptionPension = descriptionPension,
            descriptionThirdContributions = descriptionThirdContributions,
            idNationality = idNationality?.toString(),
            beneficiaries = beneficiaries.map { BeneficiaryInput(it.fullName, it.identification, it.idRelationship ?: 0) },
        )
    )

    /**
     * idRequest goes out as text after identificationNumber, which is already text. After
     * conversion the two are adjacent strings that must stay in constructor order.
     */
    fun mutationSaveAutomatedSmartAccount(
        pkUser: String,
        idBrand: Int,
        identificationNumber: String,
        idRequest: Long,
    ): ApolloCall<SaveAutomatedSmartAccountMutation.Data> =
        apolloClient.mutation(SaveAutomatedSmartAccountMutation(pkUser, idBrand, identificationNumber, idRequest.toString()))

    /**
     * Sends the correlative number alone, without user or brand.
     */
    fun mutationDisableScheduledPayment(correlativeNumber: Int): ApolloCall<DisableScheduledPaymentMutation.Data> =
        apolloClient.mutation(DisableScheduledPaymentMutation(correlativeNumber))

    /**
     * Sixteen positional values, fifteen of them strings, so argument order is the only guard
     * against mixing up accounts, names or dates. amount is the one Double. No user or brand is
     * sent.
     */
    fun mutationProcessScheduledPayment(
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
        recurrenceCode: String,
    ): ApolloCall<SmartProcessScheduledPaymentMutation.Data> = apolloClient.mutation(
        SmartProcessScheduledPaymentMutation(
            nickname, typePaymentId, typeAccountId, identificationType, sourceAccount, destinationAccount,
            destinationName, destinationLastName, destinationBankId, amount, email, reasonForPayment,
            startDate, endDate, schedule, recurrenceCode,
        )
    )

    /**
     * idCard and tokenNumbercontractCode arrive as Longs and leave as text. amount is already a
     * string here, unlike the Double amounts of other transfers, so its formatting is up to the
     * caller.
     */
    fun mutationProcessTransferVisaToSmartVD(
        idCard: Long,
        tokenNumbercontractCode: Long,
        identification: String,
        amount: String,
        currency: Int,
        description: String,
        cardMasked: String,
        pkUser: String,
        idBrand: Int,
    ): ApolloCall<ProcessTransferVisaToSmartVDMutation.Data> = apolloClient.mutation(
        ProcessTransferVisaToSmartVDMutation(
            idCard.toString(), tokenNumbercontractCode.toString(), identification, amount, currency, description,
            cardMasked, pkUser, idBrand,
        )
    )

    /**
     * achTransferId is an Int, the same kind of id that mutationUpdateACHAccount takes.
     */
    fun queryACHTransferFavoriteGet(pkUser: String, idBrand: Int, achTransferId: Int): ApolloCall<ACHTransferFavoriteGetQuery.Data> =
        apolloClient.query(ACHTransferFavoriteGetQuery(pkUser, idBrand, achTransferId))

    /**
     * Thirteen positional values mix text with four Int ids: destinationBankId, typeAccountId,
     * identificationTypeAccount and destinationAccountCurrencyId. Same-typed values must stay in
     * constructor order.
     */
    fun mutationUpdateACHAccount(
        pkUser: String,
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
        destinationAccountCurrencyId: Int,
    ): ApolloCall<UpdateACHAccountMutation.Data> = apolloClient.mutation(
        UpdateACHAccountMutation(
            pkUser, idBrand, achTransferId, description, titularName, identification, accountNumber, notificationEmail,
            destinationBankId, typeAccountId, identificationNumberAccount, identificationTypeAccount,
            destinationAccountCurrencyId,
        )
    )

    /**
     * idCustomer goes out as decimal text. isFavorite is a required Boolean, with no null option,
     * unlike queryListSinpeAccount.
     */
    fun queryLocalTransferFavorite(
        idBrand: Int,
        pkUser: String,
        isFavorite: Boolean,
        idCustomer: Long,
    ): ApolloCall<LocalTransferFavoriteQuery.Data> =
        apolloClient.query(LocalTransferFavoriteQuery(idBrand, pkUser, isFavorite, idCustomer.toString()))

    /**
     * This lookup takes pkUser as text, while the credit queryEconomicActivity below takes pkUser
     * and a request id as Ints.
     */
    fun queryGeneralEconomicActivity(pkUser: String, idBrand: Int): ApolloCall<GeneralEconomicActivityQuery.Data> =
        apolloClient.query(GeneralEconomicActivityQuery(pkUser, idBrand))

    /**
     * option is an extra Int forwarded unchanged beside pkUser and brand.
     */
    fun queryRelationship(pkUser: String, idBrand: Int, option: Int): ApolloCall<RelationshipQuery.Data> =
        apolloClient.query(RelationshipQuery(pkUser, idBrand, option))

    /**
     * Built with subscription, so running it yields a stream of events rather than one reply.
     * idRequestSys is sent as text.
     */
    fun subscriptionAccountSmartContractEvent(
        idBrand: Int,
        idRequestSys: Long,
    ): ApolloCall<AccountSmartContractEventSubscription.Data> =
        apolloClient.subscription(AccountSmartContractEventSubscription(idBrand, idRequestSys.toString()))

    /**
     * pkUser is a Long turned into text, e.g. 7L becomes "7", while most other calls in this
     * section already receive it as a String.
     */
    fun mutationInitialRequestSmartAccount(
        pkUser: Long,
        idBrand: Int,
        user: String,
    ): ApolloCall<InitialRequestSmartAccountMutation.Data> =
        apolloClient.mutation(InitialRequestSmartAccountMutation(pkUser.toString(), idBrand, user))

    /**
     * idAccount is required here and sent as text. isFavorite and option may be null and pass
     * through as null.
     */
    fun queryListSinpeAccount(
        user: String,
        idBrand: Int,
        identification: String,
        country: String,
        idAccount: Long,
        accountNumber: String,
        isFavorite: Boolean?,
        option: String?,
    ): ApolloCall<ListSinpeAccountQuery.Data> = apolloClient.query(
        ListSinpeAccountQuery(user, idBrand, identification, country, idAccount.toString(), accountNumber, isFavorite, option)
    )

    /**
     * Both currency ids are adjacent text values, so origin must precede destination. amount stays
     * a Double, and isTransfer and accountNumber go last, positionally.
     */
    fun querySmartExchangeRate(
        user: String,
        identification: String,
        idBrand: Int,
        abbreviation: String,
        idOriginCurrency: String,
        idDestinationCurrency: String,
        amount: Double,
        isTransfer: Boolean,
        accountNumber: String,
    ): ApolloCall<ExchangeRateQuery.Data> = apolloClient.query(
        ExchangeRateQuery(
            user, identification, idBrand, abbreviation, idOriginCurrency, idDestinationCurrency, amount, isTransfer,
            accountNumber,
        )
    )

    /**
     * idAccount and idBank are nullable Longs: a value becomes text, e.g. 15 becomes "15", and
     * null stays null through ?.toString(). idCurrency is required and always converted.
     */
    fun mutationManageSinpeAccountSave(
        user: String,
        idBrand: Int,
        identification: String,
        accountNumber: String,
        idCurrency: Long,
        nameAccount: String,
        country: String,
        idAccount: Long?,
        isFavorite: Boolean?,
        option: String?,
        idBank: Long?,
        typeAccount: Int?,
    ): ApolloCall<ManageSinpeAccountSaveMutation.Data> = apolloClient.mutation(
        ManageSinpeAccountSaveMutation(
            user, idBrand, identification, accountNumber, idCurrency.toString(), nameAccount, country,
            idAccount?.toString(), isFavorite, option, idBank?.toString(), typeAccount,
        )
    )

    /**
     * Unlike the save call, idAccount is a nullable Int passed unchanged. idBank and typeAccount
     * are required Longs sent as text, and there is no country or option.
     */
    fun mutationManageSinpeAccountUpdate(
        user: String,
        idBrand: Int,
        identification: String,
        accountNumber: String,
        idCurrency: Long,
        nameAccount: String,
        idAccount: Int?,
        isFavorite: Boolean,
        idBank: Long,
        typeAccount: Long,
    ): ApolloCall<ManageSinpeAccountUpdateMutation.Data> = apolloClient.mutation(
        ManageSinpeAccountUpdateMutation(
            user, idBrand, identification, accountNumber, idCurrency.toString(), nameAccount, idAccount, isFavorite,
            idBank.toString(), typeAccount.toString(),
        )
    )

    /**
     * idAccount may be null and is forwarded as null. identification and user come before it.
     */
    fun mutationManageSinpeAccountDelete(
        user: String,
        idBrand: Int,
        identification: String,
        idAccount: Int?,
    ): ApolloCall<ManageSinpeAccountDeleteMutation.Data> =
        apolloClient.mutation(ManageSinpeAccountDeleteMutation(user, idBrand, identification, idAccount))

    /**
     * pkUser3 is the user name, sent as the operation's user.
     */
    fun mutationProcessSinpeTransfer(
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
        transferType: String,
        amountToTransfer: Double,
        exchangeRate: Double,
        idBrand: Int,
        pkUser3: String,
    ): ApolloCall<ProcessSinpeTransferMutation.Data> = apolloClient.mutation(
        ProcessSinpeTransferMutation(
            pkUser, identification, originCustomerIdentification, ibanAccountOrigin, originCustomerName, idCurrencyOrigin,
            ibanAccountDestination, destinationCustomerIdentification, destinationCustomerName, idCurrencyDestination,
            reasonOfTransfer, transferType, amountToTransfer, exchangeRate, idBrand, user = pkUser3,
        )
    )

    /**
     * Twelve positional values. accountToken is the only one converted, from Long to text. amount
     * and exchangeRate are both Doubles and must keep their places.
     */
    fun mutationProcessLocalTransfer(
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
        exchangeRate: Double,
    ): ApolloCall<ProcessLocalTransferMutation.Data> = apolloClient.mutation(
        ProcessLocalTransferMutation(
            pkUsuario, user, idBrand, originIdentification, idCurrencyOrigin, destinationIdentification,
            idCurrencyDestination, destinationAccountNumber, amount, reason, accountToken.toString(), exchangeRate,
        )
    )

    /**
     * Each RelatedContact is cut down to its phone number, with list order kept. An empty contact
     * list sends an empty input list.
     */
    fun queryRelatedContactsByPhone(
        user: String,
        idBrand: Int,
        contacts: List<RelatedContact>,
    ): ApolloCall<RelatedContactsByPhoneQuery.Data> = apolloClient.query(
        RelatedContactsByPhoneQuery(user, idBrand, contacts.map { RelatedContactsByPhoneInput(phoneNumber = it.phoneNumber) })
    )

    /**
     * The order is idBrand then user, the reverse of many lookups in this class.
     */
    fun querySmartAccountType(idBrand: Int, user: String): ApolloCall<SmartAccountTypeQuery.Data> =
        apolloClient.query(SmartAccountTypeQuery(idBrand, user))

    /**
     * idBrand comes first and pkUser is text.
     */
    fun queryBankListTransfer365(idBrand: Int, pkUser: String): ApolloCall<BankListTransfer365Query.Data> =
        apolloClient.query(BankListTransfer365Query(idBrand, pkUser))

    /**
     * Twelve positional values. isFavorite is the only Boolean and document the last string. The
     * run of Int ids must keep constructor order.
     */
    fun mutationAddACHAccount(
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
        document: String,
    ): ApolloCall<AddACHAccountMutation.Data> = apolloClient.mutation(
        AddACHAccountMutation(
            idBrand, user, accountNumber, titularName, isFavorite, typeAccountId, destinationBankId, description,
            identificationNumber, identificationTypeAccount, destinationCurrencyId, document,
        )
    )

    /**
     * Deletes by an Int id beside user and brand; no identification is sent.
     */
    fun mutationACHTransferFavoriteDelete(
        user: String,
        idBrand: Int,
        accountForAchTransferId: Int,
    ): ApolloCall<ACHTransferFavoriteDeleteMutation.Data> =
        apolloClient.mutation(ACHTransferFavoriteDeleteMutation(user, idBrand, accountForAchTransferId))

    /**
     * idFavorite is a nullable Long: null stays null and a value becomes text. idCustomer is
     * required and always converted. idAccountType and idCurrencyAccount stay nullable Ints.
     */
    fun mutationUpdateSmartFavoriteContact(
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
        idBrand: Int,
        user: String,
        titularName: String,
    ): ApolloCall<UpdateFavoriteContactSmartMutation.Data> = apolloClient.mutation(
        UpdateFavoriteContactSmartMutation(
            idFavorite?.toString(), idAccountType, idCustomer.toString(), accountNumber, accountName, email, active,
            isFavorite, phoneNumber, idCurrencyAccount, idBrand, user, titularName,
        )
    )

    /**
     * isFavorite is a required Boolean forwarded as given, with identification last.
     */
    fun queryACHTransferFavoriteList(
        user: String,
        idBrand: Int,
        isFavorite: Boolean,
        identification: String,
    ): ApolloCall<ACHTransferFavoriteListQuery.Data> =
        apolloClient.query(ACHTransferFavoriteListQuery(user, idBrand, isFavorite, identification))

    /**
     * accountStatus is an Int forwarded unchanged. identification precedes idBrand here.
     */
    fun querySmartAccounts(
        user: String,
        identification: String,
        idBrand: Int,
        accountStatus: Int,
    ): ApolloCall<GetSmartAccountsQuery.Data> =
        apolloClient.query(GetSmartAccountsQuery(user, identification, idBrand, accountStatus))

    /**
     * idBrand is a String here, unlike the Int or Int? taken everywhere else in this class, so a
     * caller holding an Int must convert it.
     */
    fun querySendingTypes(isScheduledPayment: Boolean, idBrand: String, user: String): ApolloCall<SendingTypesQuery.Data> =
        apolloClient.query(SendingTypesQuery(isScheduledPayment, idBrand, user))

    /**
     * registrationState is text forwarded as given, ahead of idBrand as an Int.
     */
    fun queryScheduledPayments(registrationState: String, idBrand: Int, user: String): ApolloCall<ScheduledPaymentsQuery.Data> =
        apolloClient.query(ScheduledPaymentsQuery(registrationState, idBrand, user))

    /**
     * This account-number variant takes destinationType before typeAccountId, whereas the mobile
     * variant below takes typeAccountId first. Both pass eleven values positionally.
     */
    fun mutationProcessTransfer365(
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
        idBrand: Int,
    ): ApolloCall<ProcessTransfer365Mutation.Data> = apolloClient.mutation(
        ProcessTransfer365Mutation(
            identification, destinationAccount, destinationBankId, destinationType, typeAccountId, destinationName,
            destinationLastName, amount, motive, user, idBrand,
        )
    )

    /**
     * Same as mutationProcessTransfer365, but with phoneNumber in place of the account and
     * typeAccountId ahead of destinationType. Both are strings, so swapping them would compile.
     */
    fun mutationProcessTransfer365Mobile(
        identification: String,
        phoneNumber: String,
        destinationBankId: String,
        typeAccountId: String,
        destinationType: String,
        destinationName: String,
        destinationLastName: String,
        amount: Double,
        motive: String,
        user: String,
        idBrand: Int,
    ): ApolloCall<ProcessTransfer365MobileMutation.Data> = apolloClient.mutation(
        ProcessTransfer365MobileMutation(
            identification, phoneNumber, destinationBankId, typeAccountId, destinationType, destinationName,
            destinationLastName, amount, motive, user, idBrand,
        )
    )

    /**
     * newState and typeState are adjacent strings. The two account ids are Longs sent as text,
     * idAccountSysde before idAccountRequest.
     */
    fun mutationUpdateSmartAccountStatus(
        user: String,
        idBrand: Int,
        identificationNumber: String,
        newState: String,
        typeState: String,
        idAccountSysde: Long,
        idAccountRequest: Long,
    ): ApolloCall<UpdateSmartAccountStatusMutation.Data> = apolloClient.mutation(
        UpdateSmartAccountStatusMutation(
            user, idBrand, identificationNumber, newState, typeState, idAccountSysde.toString(), idAccountRequest.toString(),
        )
    )

    /**
     * Same shape as queryLocalTransferFavorite, with idCustomer converted to text, but it builds
     * ListSavedSACAccountsQuery.
     */
    fun querySavedSACAccountsSmart(
        idBrand: Int,
        pkUser: String,
        isFavorite: Boolean,
        idCustomer: Long,
    ): ApolloCall<ListSavedSACAccountsQuery.Data> =
        apolloClient.query(ListSavedSACAccountsQuery(idBrand, pkUser, isFavorite, idCustomer.toString()))

    /**
     * Brand first, then pkUser as text.
     */
    fun queryPensionScheme(idBrand: Int, pkUser: String): ApolloCall<GetPensionSchemeQuery.Data> =
        apolloClient.query(GetPensionSchemeQuery(idBrand, pkUser))

    /**
     * Same brand-then-pkUser shape as queryPensionScheme.
     */
    fun queryThirdPartyContributionsSmart(idBrand: Int, pkUser: String): ApolloCall<ThirdPartyContributionsSmartQuery.Data> =
        apolloClient.query(ThirdPartyContributionsSmartQuery(idBrand, pkUser))

    // credit

    fun queryGetCardAutomaticDebit(
        user: String,
        identification: String,
        idBrand: Int,
        idClient: Long,
        idLoanClient: Long,
    ): ApolloCall<GetCardAutomaticDebitQuery.Data> =
        apolloClient.query(
            GetCardAutomaticDebitQuery(
                user = user,
                identification = identification,
                idBrand = idBrand,
                idClient = idClient.toString(),
                idLoanClient = idLoanClient.toString(),
            )
        )

    /**
     * idClient and idLoanClient are Ints here, whereas queryGetCardAutomaticDebit above takes
     * Longs and converts them to text.
     */
    fun queryGetClientAutomaticDebit(
        user: String,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
    ): ApolloCall<GetClientAutomaticDebitQuery.Data> =
        apolloClient.query(GetClientAutomaticDebitQuery(user, idBrand, idClient, idLoanClient))

    /**
     * process is a free string forwarded as given after the two Int ids, which must keep their
     * order.
     */
    fun queryGetClientBankAccount(
        user: String,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
        process: String,
    ): ApolloCall<GetClientBankAccountQuery.Data> =
        apolloClient.query(GetClientBankAccountQuery(user, idBrand, idClient, idLoanClient, process))

    /**
     * status is text forwarded unchanged. The two adjacent Int ids must keep their order.
     */
    fun queryGetFloatingMovements(
        user: String,
        idBrand: Int,
        idClient: Int,
        idLoanClient: Int,
        status: String,
    ): ApolloCall<GetFloatingMovementsNVQuery.Data> =
        apolloClient.query(GetFloatingMovementsNVQuery(user, idBrand, idClient, idLoanClient, status))

    /**
     * idPrint is a Long sent as text, as in the contract-link query and the contract subscription.
     */
    fun queryGetInfoDeposit(idBrand: Int, idPrint: Long, user: String): ApolloCall<GetInfoDepositQuery.Data> =
        apolloClient.query(GetInfoDepositQuery(idBrand, idPrint.toString(), user))

    /**
     * idPrint and pkUser are both Longs turned into text, idPrint first.
     */
    fun queryGetLinkCreditContract(
        idPrint: Long,
        idBrand: Int,
        pkUser: Long,
        user: String,
    ): ApolloCall<GetLinkCreditContractQuery.Data> =
        apolloClient.query(GetLinkCreditContractQuery(idPrint.toString(), idBrand, pkUser.toString(), user))

    /**
     * Needs only the brand.
     */
    fun queryGetPaymentPoints(idBrand: Int): ApolloCall<GetPaymentPointsQuery.Data> =
        apolloClient.query(GetPaymentPointsQuery(idBrand))

    /**
     * pageNumber and pageSize are adjacent Ints, e.g. page 1 with size 20; no bounds are checked
     * here. option is text.
     */
    fun queryGetPromissoryNoteDetail(
        idBrand: Int,
        idLoanClient: Int,
        pageNumber: Int,
        pageSize: Int,
        option: String,
    ): ApolloCall<GetPromissoryNoteDetailQuery.Data> =
        apolloClient.query(GetPromissoryNoteDetailQuery(idBrand, idLoanClient, pageNumber, pageSize, option))

    /**
     * Named arguments. amount is a Double and idTypeProcess an Int, both forwarded as given. The
     * two currency ids are text.
     */
    fun queryGetExchangeRateCredit(
        idBrand: Int,
        user: String,
        identification: String,
        idOriginCurrency: String,
        idDestinationCurrency: String,
        amount: Double,
        idTypeProcess: Int,
    ): ApolloCall<GetExchangeRateCreditQuery.Data> =
        apolloClient.query(
            GetExchangeRateCreditQuery(
                idBrand = idBrand,
                user = user,
                identification = identification,
                idOriginCurrency = idOriginCurrency,
                idDestinationCurrency = idDestinationCurrency,
                amount = amount,
                idTypeProcess = idTypeProcess,
            )
        )

    /**
     * All three ids arrive as Longs and leave as decimal text, e.g. idCard 9001L becomes "9001".
     */
    fun mutationDeactivateCardAutomaticDebit(
        user: String,
        idBrand: Int,
        idClient: Long,
        idLoanClient: Long,
        idCard: Long,
    ): ApolloCall<DeactivatedCardAutomaticDebitMutation.Data> =
        apolloClient.mutation(
            DeactivatedCardAutomaticDebitMutation(
                user = user,
                idBrand = idBrand,
                idClient = idClient.toString(),
                idLoanClient = idLoanClient.toString(),
                idCard = idCard.toString(),
            )
        )

    /**
     * Takes an origin string and an idAccount Long, converted to text, in place of a card id.
     */
    fun mutationDeactivateClientAutomaticDebit(
        user: String,
        idBrand: Int,
        idClient: Long,
        idLoanClient: Long,
        origin: String,
        idAccount: Long,
    ): ApolloCall<DeactivatedClientAutomaticDebitMutation.Data> =
        apolloClient.mutation(
            DeactivatedClientAutomaticDebitMutation(
                user = user,
                idBrand = idBrand,
                idClient = idClient.toString(),
                idLoanClient = idLoanClient.toString(),
                origin = origin,
                idAccount = idAccount.toString(),
            )
        )

    /**
     * Mirrors the deactivate call with one extra value, idCurrency, kept as an Int.
     */
    fun mutationActivateClientAutomaticDebit(
        user: String,
        idBrand: Int,
        idClient: Long,
        idLoanClient: Long,
        origin: String,
        idAccount: Long,
        idCurrency: Int,
    ): ApolloCall<ActivatedClientAutomaticDebitMutation.Data> =
        apolloClient.mutation(
            ActivatedClientAutomaticDebitMutation(
                user = user,
                idBrand = idBrand,
                idClient = idClient.toString(),
                idLoanClient = idLoanClient.toString(),
                origin = origin,
                idAccount = idAccount.toString(),
                idCurrency = idCurrency,
            )
        )

    /**
     * pkUser is an Int here, while subscriptionCreditOfferEvent and mutationSaveCreditOffer take
     * it as a Long.
     */
    fun queryCreditOffer(pkUser: Int, idBrand: Int): ApolloCall<CreditOfferQuery.Data> =
        apolloClient.query(CreditOfferQuery(pkUser, idBrand))

    /**
     * amount is an Int, not a Double, and months is text, e.g. 500 with "12".
     */
    fun queryPaymentAmount(
        amount: Int,
        months: String,
        idProduct: String,
        currencySymbol: String,
        user: String,
        idBrand: Int,
    ): ApolloCall<PaymentAmountQuery.Data> =
        apolloClient.query(PaymentAmountQuery(amount, months, idProduct, currencySymbol, user, idBrand))

    /**
     * Running the call gives a stream of events. pkUser goes out as text.
     */
    fun subscriptionCreditOfferEvent(pkUser: Long, idBrand: Int): ApolloCall<CreditOfferEventSubscription.Data> =
        apolloClient.subscription(CreditOfferEventSubscription(pkUser.toString(), idBrand))

    /**
     * pkUser then idUserRequest, both Longs sent as text.
     */
    fun mutationSaveCreditOffer(
        pkUser: Long,
        idUserRequest: Long,
        idBrand: Int,
    ): ApolloCall<SaveCreditOfferMutation.Data> =
        apolloClient.mutation(SaveCreditOfferMutation(pkUser.toString(), idUserRequest.toString(), idBrand))

    /**
     * Same two Longs as the offer save, but in reverse order, with idUserRequest first.
     */
    fun mutationSaveCreditOperation(
        idUserRequest: Long,
        pkUser: Long,
        user: String,
        idBrand: Int,
    ): ApolloCall<SaveCreditOperationMutation.Data> =
        apolloClient.mutation(SaveCreditOperationMutation(idUserRequest.toString(), pkUser.toString(), user, idBrand))

    /**
     * currentFlow is text forwarded unchanged; only pkUser is converted.
     */
    fun mutationSaveTermsAndConditionsCredit(
        user: String,
        idBrand: Int,
        pkUser: Long,
        currentFlow: String,
        identification: String,
    ): ApolloCall<SaveTermsAndConditionsCreditMutation.Data> =
        apolloClient.mutation(
            SaveTermsAndConditionsCreditMutation(
                user = user,
                idBrand = idBrand,
                pkUser = pkUser.toString(),
                currentFlow = currentFlow,
                identification = identification,
            )
        )

    /**
     * Each CreditInfoQuestion becomes its Apollo input through the credit mapper's
     * mapToApolloModel, with order kept; an empty list sends none. currentStep may be null.
     */
    fun mutationSaveCreditFlowStep(
        user: String,
        idBrand: Int,
        infoQuestion: List<CreditInfoQuestion>,
        idLogUserRequest: Int,
        idUser: Int,
        currentStep: String?,
    ): ApolloCall<SaveCreditFlowInputMutation.Data> =
        apolloClient.mutation(
            SaveCreditFlowInputMutation(
                user = user,
                idBrand = idBrand,
                infoQuestion = infoQuestion.map { it.mapToApolloModel() },
                idLogUserRequest = idLogUserRequest,
                idUser = idUser,
                currentStep = currentStep,
            )
        )

    /**
     * Named arguments. Rates, percentages, payment amount and date travel as preformatted text.
     * selectedAmount is a required Double, and the three other amounts may be null.
     */
    fun mutationSaveCreditApplication(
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
    ): ApolloCall<SaveCreditApplicationMutation.Data> =
        apolloClient.mutation(
            SaveCreditApplicationMutation(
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
            )
        )

    /**
     * idClient and idLoanClient are Longs sent as text. idAccountType may be null.
     */
    fun mutationSaveClientBankAccount(
        idClient: Long,
        idBank: Int,
        accountNumber: String,
        idCurrency: Int,
        idAccountType: Int?,
        idLoanClient: Long,
        user: String,
        idBrand: Int,
    ): ApolloCall<SaveClientBankAccountMutation.Data> =
        apolloClient.mutation(
            SaveClientBankAccountMutation(
                idClient = idClient.toString(),
                idBank = idBank,
                accountNumber = accountNumber,
                idCurrency = idCurrency,
                idAccountType = idAccountType,
                idLoanClient = idLoanClient.toString(),
                user = user,
                idBrand = idBrand,
            )
        )

    /**
     * Keyed by creditNumber text, with no client id.
     */
    fun queryAccountStatement(
        creditNumber: String,
        user: String,
        idBrand: Int,
    ): ApolloCall<AccountStatementQuery.Data> =
        apolloClient.query(AccountStatementQuery(creditNumber, user, idBrand))

    /**
     * A credit-form catalog taking pkUser and idUserRequest as Ints, in the order pkUser, user,
     * idBrand, idUserRequest.
     */
    fun queryEmploymentSituation(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): ApolloCall<EmploymentSituationQuery.Data> =
        apolloClient.query(EmploymentSituationQuery(pkUser, user, idBrand, idUserRequest))

    /**
     * Differs from its neighbours in order: idUserRequest comes second, right after pkUser. Both
     * are Ints, so a swap would compile.
     */
    fun queryEconomicActivity(
        pkUser: Int,
        idUserRequest: Int,
        user: String,
        idBrand: Int,
    ): ApolloCall<EconomicActivityQuery.Data> =
        apolloClient.query(EconomicActivityQuery(pkUser, idUserRequest, user, idBrand))

    /**
     * Same argument order as queryEmploymentSituation.
     */
    fun queryProfession(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): ApolloCall<ProfessionsQuery.Data> =
        apolloClient.query(ProfessionsQuery(pkUser, user, idBrand, idUserRequest))

    /**
     * Same shape as queryProfession, but it builds OcupationsQuery.
     */
    fun queryOccupation(pkUser: Int, user: String, idBrand: Int, idUserRequest: Int): ApolloCall<OcupationsQuery.Data> =
        apolloClient.query(OcupationsQuery(pkUser, user, idBrand, idUserRequest))

    /**
     * pkUser is text here, unlike the neighbouring credit catalogs, which take it as an Int.
     */
    fun queryScreenConfig(
        pkUser: String,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): ApolloCall<ScreenConfigQuery.Data> =
        apolloClient.query(ScreenConfigQuery(pkUser, user, idBrand, idUserRequest))

    /**
     * The order is pkUser, idUserRequest, idBrand, user: three Ints first, so their order matters.
     */
    fun queryEmissionPlace(
        pkUser: Int,
        idUserRequest: Int,
        idBrand: Int,
        user: String,
    ): ApolloCall<EmissionPlaceQuery.Data> =
        apolloClient.query(EmissionPlaceQuery(pkUser, idUserRequest, idBrand, user))

    /**
     * Same order as queryEmploymentSituation.
     */
    fun queryBirthCountry(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): ApolloCall<BirthCountryQuery.Data> =
        apolloClient.query(BirthCountryQuery(pkUser, user, idBrand, idUserRequest))

    /**
     * Same order as queryBirthCountry.
     */
    fun querySecondNationality(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): ApolloCall<SecondNationalityQuery.Data> =
        apolloClient.query(SecondNationalityQuery(pkUser, user, idBrand, idUserRequest))

    /**
     * fkCatalogIdentifier is text and sits between idBrand and idUserRequest.
     */
    fun queryHomeCanton(
        pkUser: Int,
        user: String,
        idBrand: Int,
        fkCatalogIdentifier: String,
        idUserRequest: Int,
    ): ApolloCall<HomeCantonQuery.Data> =
        apolloClient.query(HomeCantonQuery(pkUser, user, idBrand, fkCatalogIdentifier, idUserRequest))

    /**
     * Same shape as queryHomeCanton.
     */
    fun queryHomeDistrict(
        pkUser: Int,
        user: String,
        idBrand: Int,
        fkCatalogIdentifier: String,
        idUserRequest: Int,
    ): ApolloCall<HomeDistrictQuery.Data> =
        apolloClient.query(HomeDistrictQuery(pkUser, user, idBrand, fkCatalogIdentifier, idUserRequest))

    /**
     * Same order as queryEmploymentSituation.
     */
    fun queryBanksAndRegularExpression(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): ApolloCall<BanksAndRegularExpressionQuery.Data> =
        apolloClient.query(BanksAndRegularExpressionQuery(pkUser, user, idBrand, idUserRequest))

    /**
     * Same order as queryBanksAndRegularExpression.
     */
    fun queryCompanyProvince(
        pkUser: Int,
        user: String,
        idBrand: Int,
        idUserRequest: Int,
    ): ApolloCall<CompanyProvinceQuery.Data> =
        apolloClient.query(CompanyProvinceQuery(pkUser, user, idBrand, idUserRequest))

    /**
     * Same shape as queryHomeCanton, including fkCatalogIdentifier.
     */
    fun queryCompanyCanton(
        pkUser: Int,
        user: String,
        idBrand: Int,
        fkCatalogIdentifier: String,
        idUserRequest: Int,
    ): ApolloCall<CompanyCantonQuery.Data> =
        apolloClient.query(CompanyCantonQuery(pkUser, user, idBrand, fkCatalogIdentifier, idUserRequest))

    /**
     * Same shape as queryCompanyCanton.
     */
    fun queryCompanyDistrict(
        pkUser: Int,
        user: String,
        idBrand: Int,
        fkCatalogIdentifier: String,
        idUserRequest: Int,
    ): ApolloCall<CompanyDistrictQuery.Data> =
        apolloClient.query(CompanyDistrictQuery(pkUser, user, idBrand, fkCatalogIdentifier, idUserRequest))

    /**
     * Despite its prefix, this builds TermsAndConditionsQuery through apolloClient.query, so it
     * runs as a query. systemInDarkTheme is passed last.
     */
    fun mutationTermsAndConditions(
        user: String,
        idBrand: Int,
        systemInDarkTheme: Boolean,
    ): ApolloCall<TermsAndConditionsQuery.Data> =
        apolloClient.query(TermsAndConditionsQuery(user, idBrand, systemInDarkTheme))

    /**
     * idClient is a Long sent as text; currency is text.
     */
    fun queryCreditExtensionAmount(
        idClient: Long,
        currency: String,
        user: String,
        idBrand: Int,
    ): ApolloCall<CreditExtensionAmountQuery.Data> =
        apolloClient.query(CreditExtensionAmountQuery(idClient.toString(), currency, user, idBrand))

    /**
     * Named arguments. idClient and idLoanClient are converted to text, while amountRequest and
     * quotaMax stay Doubles.
     */
    fun queryCreditExtensionMessage(
        idClient: Long,
        currency: String,
        user: String,
        idBrand: Int,
        amountRequest: Double,
        idLoanClient: Long,
        quotaMax: Double,
        idProductBase: Int,
        cicle: Int,
    ): ApolloCall<CreditExtensionMessageQuery.Data> =
        apolloClient.query(
            CreditExtensionMessageQuery(
                idClient = idClient.toString(),
                currency = currency,
                user = user,
                idBrand = idBrand,
                amountRequest = amountRequest,
                idLoanClient = idLoanClient.toString(),
                quotaMax = quotaMax,
                idProductBase = idProductBase,
                cicle = cicle,
            )
        )

    /**
     * Seventeen named values are forwarded unchanged. Amount, both quotas, the commission and both
     * rates are Doubles; nextPaymentDate is text.
     */
    fun mutationSaveCreditExtensionDetail(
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
    ): ApolloCall<SaveCreditExtensionDetailMutation.Data> =
        apolloClient.mutation(
            SaveCreditExtensionDetailMutation(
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
            )
        )

    /**
     * idFlowControl, idBankAccount and idLoanForm accept any value or null. A value is sent as its
     * toString(), e.g. 42 becomes "42", and null stays null.
     */
    fun mutationProcessCreditExtensionDetail(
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
    ): ApolloCall<ProcessCreditExtensionDetailMutation.Data> =
        apolloClient.mutation(
            ProcessCreditExtensionDetailMutation(
                user = user,
                pkUser = pkUser,
                idBrand = idBrand,
                idFlowControl = idFlowControl?.toString(),
                currency = currency,
                accountNumber = accountNumber,
                bankAccount = bankAccount,
                idBankAccount = idBankAccount?.toString(),
                idLoanForm = idLoanForm?.toString(),
                loanForm = loanForm,
                idLoanClient = idLoanClient,
                phoneNumber = phoneNumber,
                userEmail = userEmail,
            )
        )

    /**
     * Brand first, then user.
     */
    fun queryBankList365TypeAndAccountType(
        idBrand: Int,
        user: String,
    ): ApolloCall<BankList365TypeAndTypeAccountQuery.Data> =
        apolloClient.query(BankList365TypeAndTypeAccountQuery(idBrand, user))

    /**
     * User first, then brand.
     */
    fun queryBankAccountType(user: String, idBrand: Int): ApolloCall<BankAccountTypesQuery.Data> =
        apolloClient.query(BankAccountTypesQuery(user, idBrand))

    /**
     * Same user-then-brand shape as queryBankAccountType.
     */
    fun queryBanksAmpliation(user: String, idBrand: Int): ApolloCall<BanksAmpliationQuery.Data> =
        apolloClient.query(BanksAmpliationQuery(user, idBrand))

    fun mutationProcessPaymentList(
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
    ): ApolloCall<ProccessPaymentListMutation.Data> =
        apolloClient.mutation(
            ProccessPaymentListMutation(
                user = user,
                idBrand = idBrand,
                customerId = customerId,
                identification = identification,
                originAccountNumber = originAccountNumber,
                destinyAccountNumber = destinyAccountNumber,
                currencyId = currencyId,
                customerName = customerName,
                description = description,
                destinyAccount = destinyAccount.map { it.mapToApolloModel() },
                amount = amount?.toString()?.toDoubleOrNull(),
            )
        )

    /**
     * Running the call gives a stream of events. idPrint is sent as text.
     */
    fun subscriptionCreditContractEvent(idPrint: Long, idBrand: Int): ApolloCall<CreditContractEventSubscription.Data> =
        apolloClient.subscription(CreditContractEventSubscription(idPrint.toString(), idBrand))

    /**
     * idImpresion is a Long sent as text. The two status strings and currentStep are forwarded
     * unchanged.
     */
    fun mutationSendCreditContractEvent(
        idImpresion: Long,
        idBrand: Int,
        link: String,
        active: Boolean,
        statusEvicertia: String,
        statusIxsafen: String,
        currentStep: String,
    ): ApolloCall<SendCreditContractEventMutation.Data> =
        apolloClient.mutation(
            SendCreditContractEventMutation(
                idImpresion = idImpresion.toString(),
                idBrand = idBrand,
                link = link,
                active = active,
                statusEvicertia = statusEvicertia,
                statusIxsafen = statusIxsafen,
                currentStep = currentStep,
            )
        )

    // home
    fun queryBalanceCryptoAccount(
        user: String,
        idBrand: Int,
        identification: String,
        operationType: String?,
    ): ApolloCall<GetBalanceCryptoAccountQuery.Data> =
        apolloClient.query(GetBalanceCryptoAccountQuery(user, idBrand, identification, operationType))

    // login
    fun mutationChangeDevice(
        pkUser: String?,
        user: String?,
        otp: String?,
        deviceId: String?,
        idBrand: Int,
    ): ApolloCall<com.drarino.data.networking.graphql.apollomodel.ChangeDeviceMutation.Data> = apolloClient.mutation(
        com.drarino.data.networking.graphql.apollomodel.ChangeDeviceMutation(
            pkUser = pkUser,
            user = user,
            otp = otp,
            deviceId = deviceId,
            idBrand = idBrand,
        )
    )

    // crypto
    fun queryCryptoReceiveAddress(
        user: String,
        idBrand: Int,
        identification: String,
        asset: String,
        cryptoNetwork: String,
    ): ApolloCall<com.drarino.data.networking.graphql.apollomodel.GetCryptoReceiveAddressQuery.Data> =
        apolloClient.query(com.drarino.data.networking.graphql.apollomodel.GetCryptoReceiveAddressQuery(user, idBrand, identification, asset, cryptoNetwork))

    /**
     * dataPoints arrives as a Long but goes out through toInt(), which keeps only the low 32 bits,
     * so it must fit in an Int. The pagination limit and offset are Ints.
     */
    fun queryHistoricalCurrencyPrices(
        market: String,
        dataPoints: Long,
        startDate: String,
        endDate: String,
        paginationLimit: Int,
        paginationOffset: Int,
        user: String,
        idBrand: Int,
    ): ApolloCall<com.drarino.data.networking.graphql.apollomodel.GetHistoricalCurrencyPricesQuery.Data> = apolloClient.query(
        com.drarino.data.networking.graphql.apollomodel.GetHistoricalCurrencyPricesQuery(
            market, dataPoints.toInt(), startDate, endDate, paginationLimit, paginationOffset, user, idBrand
        )
    )

    // profile
    fun mutationChangeEmail(
        pkUser: String?,
        user: String?,
        newEmail: String?,
        idBrand: Int,
    ): ApolloCall<com.drarino.data.networking.graphql.apollomodel.ChangeEmailMutation.Data> = apolloClient.mutation(
        com.drarino.data.networking.graphql.apollomodel.ChangeEmailMutation(pkUser, user, newEmail, idBrand)
    )

    /**
     * newPhoneNumber and countryCode travel separately and may be null.
     */
    fun mutationChangePhone(
        pkUser: String?,
        user: String?,
        newPhoneNumber: String?,
        countryCode: String?,
        idBrand: Int,
    ): ApolloCall<com.drarino.data.networking.graphql.apollomodel.ChangePhoneMutation.Data> = apolloClient.mutation(
        com.drarino.data.networking.graphql.apollomodel.ChangePhoneMutation(pkUser, user, newPhoneNumber, countryCode, idBrand)
    )

    /**
     * requestCode is sent as the operation's identification and transactionCode as its user.
     * idCard is narrowed with toInt(), so it must fit in an Int.
     */
    fun mutationDeleteCardVD(
        requestCode: String,
        transactionCode: String,
        idBrand: Int,
        idCard: Long,
    ): ApolloCall<com.drarino.data.networking.graphql.apollomodel.DeleteCardVDMutation.Data> = apolloClient.mutation(
        com.drarino.data.networking.graphql.apollomodel.DeleteCardVDMutation(identification = requestCode, user = transactionCode, idBrand = idBrand, idCard = idCard.toInt())
    )

    // visa
    fun mutationCardBlocking(
        blockType: Int,
        observation: String,
        idClient: Int,
        email: String,
        cardToken: String,
        source: String,
        idLoan: Int,
        authorizedBy: String,
        idBrand: Int,
    ): ApolloCall<com.drarino.data.networking.graphql.apollomodel.CardBlockingMutation.Data> =
        apolloClient.mutation(
            com.drarino.data.networking.graphql.apollomodel.CardBlockingMutation(
                blockType, observation, idClient, email, cardToken, source, idLoan, authorizedBy, idBrand
            )
        )

    /**
     * Takes the same values as the card-blocking call except blockType. CardUnblockingMapper turns
     * the reply into a CardUnblocking.
     */
    fun mutationCardUnblocking(
        observation: String,
        idClient: Int,
        email: String,
        cardToken: String,
        source: String,
        idLoan: Int,
        authorizedBy: String,
        idBrand: Int,
    ): ApolloCall<com.drarino.data.networking.graphql.apollomodel.CardUnblockingMutation.Data> =
        apolloClient.mutation(
            com.drarino.data.networking.graphql.apollomodel.CardUnblockingMutation(
                observation, idClient, email, cardToken, source, idLoan, authorizedBy, idBrand
            )
        )

    // home
    fun queryGetCryptoMovements(
        user: String,
        idBrand: Int,
        identification: String,
        market: String,
        orderTimeBegin: String,
        orderTimeEnd: String,
        paginationLimit: Int,
        paginationOffset: Int,
    ): ApolloCall<com.drarino.data.networking.graphql.apollomodel.GetCryptoMovementsQuery.Data> = apolloClient.query(
        com.drarino.data.networking.graphql.apollomodel.GetCryptoMovementsQuery(
            user, idBrand, identification, market, orderTimeBegin, orderTimeEnd, paginationLimit, paginationOffset
        )
    )
}
