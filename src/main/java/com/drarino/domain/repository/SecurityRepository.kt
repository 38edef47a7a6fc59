package com.drarino.domain.repository

import com.drarino.domain.model.security.CatalogType
import com.drarino.domain.model.security.ClientInfoCr
import com.drarino.domain.model.security.Company
import com.drarino.domain.model.security.ConfigurationVersion
import com.drarino.domain.model.security.SaveLogTracking
import com.drarino.domain.model.security.SaveRegisterCoreLog
import com.drarino.domain.model.security.SendPinProcess
import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.security.UserEventMobileSave
import com.drarino.domain.model.security.UserPhoneMobileSave
import com.drarino.domain.model.security.ValidateOTP
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * Security and registration operations: user validation and registration, PIN/OTP sending and
 * checking, device and log records, catalogs and the app configuration. Most arguments are
 * nullable and forwarded as given; idBrand is required wherever it is not nullable.
 */
interface SecurityRepository {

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
}
