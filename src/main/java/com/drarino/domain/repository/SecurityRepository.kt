package com.drarino.domain.repository

import com.drarino.domain.model.security.CatalogType
import com.drarino.domain.model.security.ClientInfoCr
import com.drarino.domain.model.security.Company
import com.drarino.domain.model.security.ConfigurationVersion
import com.drarino.domain.model.security.CountryList
import com.drarino.domain.model.security.CountryPhoneCodes
import com.drarino.domain.model.security.IxsafenCheckProcess
import com.drarino.domain.model.security.IxsafenToken
import com.drarino.domain.model.security.MiniCards
import com.drarino.domain.model.security.PhoneValidation
import com.drarino.domain.model.security.QuickActions
import com.drarino.domain.model.security.RequestChangeDevice
import com.drarino.domain.model.security.SaveLogTracking
import com.drarino.domain.model.security.SaveRegisterCoreLog
import com.drarino.domain.model.security.SendPinProcess
import com.drarino.domain.model.security.Token
import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.security.UserEventMobileSave
import com.drarino.domain.model.security.UserPhoneMobileSave
import com.drarino.domain.model.security.ValidateAccount
import com.drarino.domain.model.security.ValidateOTP
import com.drarino.domain.model.security.ValidatePasswordStructure
import com.drarino.domain.model.security.ValidatePin
import com.drarino.domain.model.security.ValidateSecurity
import com.drarino.domain.model.security.ValidateUserStatus
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * Security and registration operations: user validation and registration, PIN/OTP sending and
 * checking, device and log records, catalogs and the app configuration. Most arguments are
 * nullable and forwarded as given; idBrand is required wherever it is not nullable.
 */
interface SecurityRepository {

    /**
     * Checks the identity capture of a verification in the given flow; pkUser and idUserRequest
     * go to the backend as text.
     */
    suspend fun mutationIxsaFenCheckProcess(
        idClientIdentification: String?,
        idVerification: String?,
        flow: String?,
        pkUser: Long,
        idUserRequest: Long,
        idBrand: Int,
        user: String?,
    ): Flow<DrarinoResult<IxsafenCheckProcess>>

    /**
     * Starts an identity capture and returns its applicant id and SDK token.
     */
    suspend fun mutationIxsaFenInitialProcess(
        names: String?,
        lastNames: String?,
        identification: String?,
        applicationId: String?,
        idBrand: Int,
        user: String?,
    ): Flow<DrarinoResult<IxsafenToken>>

    /**
     * A non-zero status comes back as a Message.
     */
    suspend fun mutationPhoneValidation(
        phoneNumber: String?,
        pkUser: String?,
        user: String?,
        idBrand: Int,
    ): Flow<DrarinoResult<PhoneValidation>>

    /**
     * Asks to move the account to this device; the OTP goes to the returned phone number.
     */
    suspend fun mutationRequestChangeDevice(
        email: String?,
    ): Flow<DrarinoResult<RequestChangeDevice>>

    /**
     * Saves a tracking log entry; every argument may be null.
     */
    suspend fun mutationSaveLogTracking(
        identification: String?,
        pkUser: Int?,
        keySearch: String?,
        data: String?,
        idBrand: Int?,
    ): Flow<DrarinoResult<SaveLogTracking?>>

    /**
     * Saves a core log entry; parameters and result are free text, often JSON.
     */
    suspend fun mutationSaveRegisterCoreLog(
        user: String?,
        idBrand: Int,
        process: String?,
        parameters: String?,
        result: String?,
    ): Flow<DrarinoResult<SaveRegisterCoreLog?>>

    /**
     * Sends a PIN/OTP through sendMethod. A non-zero status comes back as a Message.
     */
    suspend fun mutationSendPinProcess(
        identification: String?,
        firstName: String?,
        email: String?,
        cellPhone: String?,
        sendMethod: String?,
        pkUser: String?,
        idBrand: Int,
        user: String?,
        flowOrigin: Int,
    ): Flow<DrarinoResult<SendPinProcess?>>

    /**
     * Saves the registration fields of a user. pkUser is a String here, while other calls take it
     * as a Long or an Int. fullName and the four name parts are separate arguments, and nothing
     * here keeps them consistent, so the caller sets both. A Success may carry a null UserData.
     */
    suspend fun mutationUpdateUserRegister(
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
    ): Flow<DrarinoResult<UserData?>>

    /**
     * Records the device a user signs in from, with its location and push token.
     */
    suspend fun mutationUserEventMobileSave(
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
    ): Flow<DrarinoResult<UserEventMobileSave>>

    /**
     * Links the user's phone to a wallet card. A non-zero status comes back as a Message.
     */
    suspend fun mutationUserPhoneMobileSave(
        idBrand: Int,
        idWalletCard: String?,
        manufacture: String?,
        pkUser: Long,
        serialNumber: String?,
        user: String?,
    ): Flow<DrarinoResult<UserPhoneMobileSave>>

    /**
     * Validates a new user's identity and email. Status 0 or 3102 is a Success, any other a
     * Message.
     */
    suspend fun mutationUserValidation(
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
    ): Flow<DrarinoResult<UserData?>>

    /**
     * Takes only email and otp, with no idBrand or user, as mutationRequestChangeDevice does. The
     * result is nullable, so a Success may carry no ValidateOTP.
     */
    suspend fun mutationValidateOTP(
        email: String?,
        otp: String?,
    ): Flow<DrarinoResult<ValidateOTP?>>

    /**
     * The identification document types; isTransferIdentification selects the transfer variant
     * and may be null.
     */
    suspend fun queryCatalog(
        idBrand: Int,
        user: String?,
        isTransferIdentification: Int?,
    ): Flow<DrarinoResult<CatalogType?>>

    /**
     * A non-zero status comes back as a Message carrying the company's message.
     */
    suspend fun queryGetCompanyNameByIdentification(
        identification: String?,
        idBrand: Int,
        user: String?,
    ): Flow<DrarinoResult<Company?>>

    /**
     * Takes identification, idBrand and user in the same order as
     * queryGetCompanyNameByIdentification. ClientInfoCr is nullable, so callers must handle a
     * Success that has no client data.
     */
    suspend fun queryDataInformationClient(
        identification: String?,
        idBrand: Int,
        user: String?,
    ): Flow<DrarinoResult<ClientInfoCr?>>

    /**
     * The backend configuration for this platform and app version.
     */
    suspend fun queryGetConfigurationVersion(
        platform: String?,
        appVersion: String?,
        idBrand: Int,
    ): Flow<DrarinoResult<ConfigurationVersion?>>

    /**
     * Takes only user and no idBrand, unlike the other catalog calls. CountryList is not nullable
     * here.
     */
    suspend fun queryGetCountry(
        user: String?,
    ): Flow<DrarinoResult<CountryList>>

    /**
     * Takes only idBrand and no user. The result is nullable, so a Success may carry no codes.
     */
    suspend fun queryGetCountryPhoneCodes(
        idBrand: Int,
    ): Flow<DrarinoResult<CountryPhoneCodes?>>

    /**
     * The home quick actions for the user's product statuses.
     */
    suspend fun queryGetQuickActions(
        idBrand: Int,
        pkUser: Int,
        identification: String?,
        statusInfoCredit: Int,
        statusInfoVirtualCard: Int,
        statusInfoBankAccount: Int,
        statusInfoCripto: Int,
    ): Flow<DrarinoResult<QuickActions>>

    /**
     * A non-zero status comes back as a Message carrying the token's status message.
     */
    suspend fun queryGetToken(
        user: String?,
        idBrand: Int,
    ): Flow<DrarinoResult<Token>>

    /**
     * The home cards for the user's products, each flag true when that product is active.
     */
    suspend fun queryHomeMiniCards(
        credit: Boolean,
        virtualCard: Boolean,
        bankAccount: Boolean,
        cryptoCard: Boolean,
        userEmail: String?,
        idBrand: Int,
    ): Flow<DrarinoResult<MiniCards>>

    /**
     * Checks an IBAN against the customer's identification.
     */
    suspend fun queryValidateBankAccount(
        iban: String?,
        idCustomer: String?,
        bankCode: String?,
        email: String?,
        idBrand: Int,
    ): Flow<DrarinoResult<ValidateAccount>>

    /**
     * The rules a new password must follow.
     */
    suspend fun queryValidatePasswordStructure(
        idBrand: Int,
        pkUser: Int,
        user: String?,
    ): Flow<DrarinoResult<ValidatePasswordStructure>>

    /**
     * Checks a PIN/OTP for the action given by condition. A non-zero status comes back as a
     * Message.
     */
    suspend fun queryValidatePin(
        idBrand: Int,
        condition: Int,
        pkUser: String?,
        pin: String?,
        phone: String?,
        name: String?,
    ): Flow<DrarinoResult<ValidatePin>>

    /**
     * Looks a user up by email on this device. Status 0 or 3102 is a Success, any other a
     * Message.
     */
    suspend fun queryValidateUserExists(
        email: String?,
        deviceId: String?,
    ): Flow<DrarinoResult<UserData?>>

    /**
     * The state of the user's products after sign-in.
     */
    suspend fun queryValidateUserStatus(
        pkUser: Int,
        identification: String?,
        email: String?,
        idBrand: Int,
    ): Flow<DrarinoResult<ValidateUserStatus>>

    /**
     * Validates and/or saves a password (already encrypted), as action says. A non-zero status
     * comes back as a Message.
     */
    suspend fun queryValidationSecurity(
        pkUser: String?,
        password: String?,
        user: String?,
        idBrand: Int,
        action: Int,
    ): Flow<DrarinoResult<ValidateSecurity>>

    /**
     * Commits the device change with an OTP and the new deviceId. pkUser is a String here. The
     * result type is written fully qualified because ChangeDevice is not among the imports.
     */
    suspend fun mutationChangeDevice(
        pkUser: String?,
        user: String?,
        otp: String?,
        deviceId: String?,
        idBrand: Int,
    ): Flow<DrarinoResult<com.drarino.domain.model.security.ChangeDevice>>
}
