/*
 * Implements the security repository as thin forwarders over GraphqlApi. It covers registration,
 * identity checks, PIN and OTP flows, device changes, logging, catalogs and home-screen data.
 * Every method builds its GraphqlApi call from its own parameters by name. It then gives that call
 * to BaseRepository.fetchData with a new instance of the matching Closure2 class. No method
 * declares a return type: each type is inferred from fetchData and the closure, and the compiler
 * checks it against the SecurityRepository interface. The class holds no state of its own besides
 * the injected graphqlApi.
 */
package com.drarino.data.repository

import com.drarino.data.base.BaseRepository
import com.drarino.data.networking.GraphqlApi
import com.drarino.domain.repository.SecurityRepository

import javax.inject.Inject

/**
 * Each method hands its GraphqlApi call to fetchData with the closure that turns the reply into a
 * Success or a Message.
 */
class SecurityRepositoryImpl @Inject constructor(
    private val graphqlApi: GraphqlApi,
) : BaseRepository(), SecurityRepository {

    /**
     * Forwards seven values, two of them Long ids. Here pkUser is a Long, whereas other methods
     * take it as a String or an Int, so callers must convert the value before calling.
     */
    override suspend fun mutationIxsaFenCheckProcess(
        idClientIdentification: String?,
        idVerification: String?,
        flow: String?,
        pkUser: Long,
        idUserRequest: Long,
        idBrand: Int,
        user: String?,
    ) = fetchData(
        graphqlApi.mutationIxsaFenCheckProcess(
            idClientIdentification = idClientIdentification,
            idVerification = idVerification,
            flow = flow,
            pkUser = pkUser,
            idUserRequest = idUserRequest,
            idBrand = idBrand,
            user = user,
        ),
        SecurityRepositoryImplMutationIxsaFenCheckProcessClosure2(),
    )

    /**
     * Names, identification and applicationId are nullable and forwarded without checks. Only
     * idBrand is always present.
     */
    override suspend fun mutationIxsaFenInitialProcess(
        names: String?,
        lastNames: String?,
        identification: String?,
        applicationId: String?,
        idBrand: Int,
        user: String?,
    ) = fetchData(
        graphqlApi.mutationIxsaFenInitialProcess(
            names = names,
            lastNames = lastNames,
            identification = identification,
            applicationId = applicationId,
            idBrand = idBrand,
            user = user,
        ),
        SecurityRepositoryImplMutationIxsaFenInitialProcessClosure2(),
    )

    /**
     * The phone number and identifiers go to the API call untouched. No format check on
     * phoneNumber happens in this method.
     */
    override suspend fun mutationPhoneValidation(
        phoneNumber: String?,
        pkUser: String?,
        user: String?,
        idBrand: Int,
    ) = fetchData(
        graphqlApi.mutationPhoneValidation(
            phoneNumber = phoneNumber,
            pkUser = pkUser,
            user = user,
            idBrand = idBrand,
        ),
        SecurityRepositoryImplMutationPhoneValidationClosure2(),
    )

    /**
     * Takes only an email, with no brand or user id, unlike most methods here. A null email is
     * passed through.
     */
    override suspend fun mutationRequestChangeDevice(
        email: String?,
    ) = fetchData(
        graphqlApi.mutationRequestChangeDevice(
            email = email,
        ),
        SecurityRepositoryImplMutationRequestChangeDeviceClosure2(),
    )

    /**
     * Both idBrand and pkUser are nullable here, so a log entry can be sent without a brand. The
     * data argument is an opaque string forwarded exactly as given.
     */
    override suspend fun mutationSaveLogTracking(
        identification: String?,
        pkUser: Int?,
        keySearch: String?,
        data: String?,
        idBrand: Int?,
    ) = fetchData(
        graphqlApi.mutationSaveLogTracking(
            identification = identification,
            pkUser = pkUser,
            keySearch = keySearch,
            data = data,
            idBrand = idBrand,
        ),
        SecurityRepositoryImplMutationSaveLogTrackingClosure2(),
    )

    /**
     * The parameters and result arguments are free-form strings carried to the API call as they
     * are. Nothing here serializes, trims or validates them.
     */
    override suspend fun mutationSaveRegisterCoreLog(
        user: String?,
        idBrand: Int,
        process: String?,
        parameters: String?,
        result: String?,
    ) = fetchData(
        graphqlApi.mutationSaveRegisterCoreLog(
            user = user,
            idBrand = idBrand,
            process = process,
            parameters = parameters,
            result = result,
        ),
        SecurityRepositoryImplMutationSaveRegisterCoreLogClosure2(),
    )

    /**
     * flowOrigin is a required Int, while the contact fields are nullable. sendMethod is a plain
     * string and is not checked here against any set of values.
     */
    override suspend fun mutationSendPinProcess(
        identification: String?,
        firstName: String?,
        email: String?,
        cellPhone: String?,
        sendMethod: String?,
        pkUser: String?,
        idBrand: Int,
        user: String?,
        flowOrigin: Int,
    ) = fetchData(
        graphqlApi.mutationSendPinProcess(
            identification = identification,
            firstName = firstName,
            email = email,
            cellPhone = cellPhone,
            sendMethod = sendMethod,
            pkUser = pkUser,
            idBrand = idBrand,
            user = user,
            flowOrigin = flowOrigin,
        ),
        SecurityRepositoryImplMutationSendPinProcessClosure2(),
    )

    /**
     * Fifteen arguments are copied one to one by name. Adding a field means changing the
     * interface, this signature and the GraphqlApi call together, because leaving out a GraphqlApi
     * parameter that has no default fails to compile.
     */
    override suspend fun mutationUpdateUserRegister(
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
    ) = fetchData(
        graphqlApi.mutationUpdateUserRegister(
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
        ),
        SecurityRepositoryImplMutationUpdateUserRegisterClosure2(),
    )

    /**
     * pkSuvLogUserEventMobile is a Long and fkSuvMtrUser is an Int. latitude, longitude and the
     * push token are strings passed unparsed, so they keep whatever text the caller supplied.
     */
    override suspend fun mutationUserEventMobileSave(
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
    ) = fetchData(
        graphqlApi.mutationUserEventMobileSave(
            idBrand = idBrand,
            user = user,
            pkSuvLogUserEventMobile = pkSuvLogUserEventMobile,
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
        ),
        SecurityRepositoryImplMutationUserEventMobileSaveClosure2(),
    )

    /**
     * Here pkUser is a Long and idWalletCard is a nullable String. All device fields go through
     * unchanged.
     */
    override suspend fun mutationUserPhoneMobileSave(
        idBrand: Int,
        idWalletCard: String?,
        manufacture: String?,
        pkUser: Long,
        serialNumber: String?,
        user: String?,
    ) = fetchData(
        graphqlApi.mutationUserPhoneMobileSave(
            idBrand = idBrand,
            idWalletCard = idWalletCard,
            manufacture = manufacture,
            pkUser = pkUser,
            serialNumber = serialNumber,
            user = user,
        ),
        SecurityRepositoryImplMutationUserPhoneMobileSaveClosure2(),
    )

    /**
     * idDocument is a required Int, while every name part is nullable. With named arguments, only
     * the names have to match the GraphqlApi parameters, not their order.
     */
    override suspend fun mutationUserValidation(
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
    ) = fetchData(
        graphqlApi.mutationUserValidation(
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
        ),
        SecurityRepositoryImplMutationUserValidationClosure2(),
    )

    /**
     * Sends only email and otp. Neither is validated locally, so a null otp still reaches the API
     * call.
     */
    override suspend fun mutationValidateOTP(
        email: String?,
        otp: String?,
    ) = fetchData(
        graphqlApi.mutationValidateOTP(
            email = email,
            otp = otp,
        ),
        SecurityRepositoryImplMutationValidateOTPClosure2(),
    )

    /**
     * isTransferIdentification is a nullable Int rather than a Boolean. It is forwarded unchanged,
     * including null.
     */
    override suspend fun queryCatalog(
        idBrand: Int,
        user: String?,
        isTransferIdentification: Int?,
    ) = fetchData(
        graphqlApi.queryCatalog(
            idBrand = idBrand,
            user = user,
            isTransferIdentification = isTransferIdentification,
        ),
        SecurityRepositoryImplQueryCatalogClosure2(),
    )

    /**
     * Looks up by identification, together with the usual brand and user pair. The resulting type
     * comes from this query's closure.
     */
    override suspend fun queryGetCompanyNameByIdentification(
        identification: String?,
        idBrand: Int,
        user: String?,
    ) = fetchData(
        graphqlApi.queryGetCompanyNameByIdentification(
            identification = identification,
            idBrand = idBrand,
            user = user,
        ),
        SecurityRepositoryImplQueryGetCompanyNameByIdentificationClosure2(),
    )

    /**
     * Takes the same three inputs as the company-name lookup but uses a different API call and
     * closure. The two methods are not interchangeable despite their matching signatures.
     */
    override suspend fun queryDataInformationClient(
        identification: String?,
        idBrand: Int,
        user: String?,
    ) = fetchData(
        graphqlApi.queryDataInformationClient(
            identification = identification,
            idBrand = idBrand,
            user = user,
        ),
        SecurityRepositoryImplQueryDataInformationClientClosure2(),
    )

    /**
     * platform and appVersion are forwarded as strings. No version comparison happens in this
     * method.
     */
    override suspend fun queryGetConfigurationVersion(
        platform: String?,
        appVersion: String?,
        idBrand: Int,
    ) = fetchData(
        graphqlApi.queryGetConfigurationVersion(
            platform = platform,
            appVersion = appVersion,
            idBrand = idBrand,
        ),
        SecurityRepositoryImplQueryGetConfigurationVersionClosure2(),
    )

    /**
     * Takes only the user. No brand id is sent for the country list.
     */
    override suspend fun queryGetCountry(
        user: String?,
    ) = fetchData(
        graphqlApi.queryGetCountry(
            user = user,
        ),
        SecurityRepositoryImplQueryGetCountryClosure2(),
    )

    /**
     * Takes only idBrand, so for this call the phone-code list depends on nothing else.
     */
    override suspend fun queryGetCountryPhoneCodes(
        idBrand: Int,
    ) = fetchData(
        graphqlApi.queryGetCountryPhoneCodes(
            idBrand = idBrand,
        ),
        SecurityRepositoryImplQueryGetCountryPhoneCodesClosure2(),
    )

    /**
     * The four statusInfo values are Ints forwarded exactly as they are; for example,
     * statusInfoCredit = 1 reaches the API as 1. This code attaches no meaning to them.
     */
    override suspend fun queryGetQuickActions(
        idBrand: Int,
        pkUser: Int,
        identification: String?,
        statusInfoCredit: Int,
        statusInfoVirtualCard: Int,
        statusInfoBankAccount: Int,
        statusInfoCripto: Int,
    ) = fetchData(
        graphqlApi.queryGetQuickActions(
            idBrand = idBrand,
            pkUser = pkUser,
            identification = identification,
            statusInfoCredit = statusInfoCredit,
            statusInfoVirtualCard = statusInfoVirtualCard,
            statusInfoBankAccount = statusInfoBankAccount,
            statusInfoCripto = statusInfoCripto,
        ),
        SecurityRepositoryImplQueryGetQuickActionsClosure2(),
    )

    /**
     * Forwards only user and idBrand. Whatever token comes back is handled by the closure and
     * fetchData, and nothing is stored in this class.
     */
    override suspend fun queryGetToken(
        user: String?,
        idBrand: Int,
    ) = fetchData(
        graphqlApi.queryGetToken(
            user = user,
            idBrand = idBrand,
        ),
        SecurityRepositoryImplQueryGetTokenClosure2(),
    )

    /**
     * The four product flags are Booleans here, unlike the Int statusInfo values in
     * queryGetQuickActions. Code that feeds both methods from the same source must convert between
     * the two types.
     */
    override suspend fun queryHomeMiniCards(
        credit: Boolean,
        virtualCard: Boolean,
        bankAccount: Boolean,
        cryptoCard: Boolean,
        userEmail: String?,
        idBrand: Int,
    ) = fetchData(
        graphqlApi.queryHomeMiniCards(
            credit = credit,
            virtualCard = virtualCard,
            bankAccount = bankAccount,
            cryptoCard = cryptoCard,
            userEmail = userEmail,
            idBrand = idBrand,
        ),
        SecurityRepositoryImplQueryHomeMiniCardsClosure2(),
    )

    /**
     * iban and bankCode are forwarded without any local format check, and null values pass through
     * as well.
     */
    override suspend fun queryValidateBankAccount(
        iban: String?,
        idCustomer: String?,
        bankCode: String?,
        email: String?,
        idBrand: Int,
    ) = fetchData(
        graphqlApi.queryValidateBankAccount(
            iban = iban,
            idCustomer = idCustomer,
            bankCode = bankCode,
            email = email,
            idBrand = idBrand,
        ),
        SecurityRepositoryImplQueryValidateBankAccountClosure2(),
    )

    /**
     * Sends no password, only the brand, pkUser as an Int, and the user.
     */
    override suspend fun queryValidatePasswordStructure(
        idBrand: Int,
        pkUser: Int,
        user: String?,
    ) = fetchData(
        graphqlApi.queryValidatePasswordStructure(
            idBrand = idBrand,
            pkUser = pkUser,
            user = user,
        ),
        SecurityRepositoryImplQueryValidatePasswordStructureClosure2(),
    )

    /**
     * condition is a required Int passed as given. pin and phone are nullable strings and are not
     * checked here.
     */
    override suspend fun queryValidatePin(
        idBrand: Int,
        condition: Int,
        pkUser: String?,
        pin: String?,
        phone: String?,
        name: String?,
    ) = fetchData(
        graphqlApi.queryValidatePin(
            idBrand = idBrand,
            condition = condition,
            pkUser = pkUser,
            pin = pin,
            phone = phone,
            name = name,
        ),
        SecurityRepositoryImplQueryValidatePinClosure2(),
    )

    /**
     * Takes no brand id, only email and deviceId, both of which are nullable.
     */
    override suspend fun queryValidateUserExists(
        email: String?,
        deviceId: String?,
    ) = fetchData(
        graphqlApi.queryValidateUserExists(
            email = email,
            deviceId = deviceId,
        ),
        SecurityRepositoryImplQueryValidateUserExistsClosure2(),
    )

    /**
     * pkUser is an Int here, while identification and email are nullable strings.
     */
    override suspend fun queryValidateUserStatus(
        pkUser: Int,
        identification: String?,
        email: String?,
        idBrand: Int,
    ) = fetchData(
        graphqlApi.queryValidateUserStatus(
            pkUser = pkUser,
            identification = identification,
            email = email,
            idBrand = idBrand,
        ),
        SecurityRepositoryImplQueryValidateUserStatusClosure2(),
    )

    /**
     * action is a required Int forwarded unchanged. password is passed as a plain String parameter
     * straight into the API call, with no transformation in this class.
     */
    override suspend fun queryValidationSecurity(
        pkUser: String?,
        password: String?,
        user: String?,
        idBrand: Int,
        action: Int,
    ) = fetchData(
        graphqlApi.queryValidationSecurity(
            pkUser = pkUser,
            password = password,
            user = user,
            idBrand = idBrand,
            action = action,
        ),
        SecurityRepositoryImplQueryValidationSecurityClosure2(),
    )

    /**
     * Sends the otp together with deviceId. Unlike mutationValidateOTP, it also carries pkUser,
     * user and idBrand.
     */
    override suspend fun mutationChangeDevice(
        pkUser: String?,
        user: String?,
        otp: String?,
        deviceId: String?,
        idBrand: Int,
    ) = fetchData(
        graphqlApi.mutationChangeDevice(
            pkUser = pkUser,
            user = user,
            otp = otp,
            deviceId = deviceId,
            idBrand = idBrand,
        ),
        SecurityRepositoryImplMutationChangeDeviceClosure2(),
    )
}
