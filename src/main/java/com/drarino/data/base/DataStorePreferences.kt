/*
 * Keeps each preference under its own key in one DataStore and offers two paths to it: reads are
 * Flows that map every new Preferences snapshot to one value, with a fixed default while the key
 * is absent, and writes are suspend functions that each run one DataStore edit. Tokens and the
 * password skip the plain path and go through secureEdit and secureMap of the base class, so their
 * keys hold ciphertext. The password also needs its IV: setUserPassword writes the IV after the
 * ciphertext, and a caller reads userPasswordVector to build the cipher that getUserPassword
 * decrypts with.
 */
package com.drarino.data.base

import android.content.Context
import android.util.Base64

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import com.drarino.domain.model.security.SmartTransferLimit

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.UUID

import javax.crypto.Cipher
import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate creates the store once for this name and returns that same instance on every read
 * of this property, so the singleton below always works on one file.
 */
private val Context.dataStore by preferencesDataStore(name = "drarino_preferences")

/**
 * The app's preferences, kept in a DataStore: the signed-in user's data, the session tokens and
 * the flags of one-time dialogs and events. Tokens are stored encrypted with the Keystore key,
 * the password with the cipher a biometric prompt unlocked.
 */
@Singleton
class DataStorePreferences @Inject constructor(
    @ApplicationContext context: Context,
) : BaseDataStorePreferences(context.dataStore) {

    // Each token is decrypted with the Keystore key again on every change of any preference, not
    // only of its own key, because the whole Preferences snapshot feeds the mapping.
    val authToken: Flow<String> = secureMap { it[AUTH_TOKEN].orEmpty() }
    val cognitoToken: Flow<String> = secureMap { it[COGNITO_TOKEN].orEmpty() }
    // After setSessionToken all three hold the same token, but each setter can also write its key
    // alone, so they can differ.
    val graphqlToken: Flow<String> = secureMap { it[GRAPHQL_TOKEN].orEmpty() }

    // Plain values are read as stored; a missing key and a stored empty string both come out as an
    // empty string, so callers cannot tell them apart.
    val deviceId: Flow<String> = dataStore.data.map { it[DEVICE_ID].orEmpty() }
    val idBrand: Flow<String> = dataStore.data.map { it[ID_BRAND].orEmpty() }
    val identification: Flow<String> = dataStore.data.map { it[IDENTIFICATION].orEmpty() }
    val pkUser: Flow<String> = dataStore.data.map { it[PK_USER].orEmpty() }
    val idClient: Flow<String> = dataStore.data.map { it[ID_CLIENT].orEmpty() }
    val idLoanClient: Flow<String> = dataStore.data.map { it[ID_LOAN_CLIENT].orEmpty() }
    val lastSignIn: Flow<String> = dataStore.data.map { it[LAST_SIGN_IN].orEmpty() }
    val userEmail: Flow<String> = dataStore.data.map { it[USER_EMAIL].orEmpty() }
    val userName: Flow<String> = dataStore.data.map { it[USER_NAME].orEmpty() }
    val userPhoneNumber: Flow<String> = dataStore.data.map { it[USER_PHONE_NUMBER].orEmpty() }

    /** The IV the password was encrypted with, which the decrypting cipher is initialized with. */
    val userPasswordVector: Flow<ByteArray?> =
        dataStore.data.map { preferences -> preferences[USER_PASSWORD_VECTOR]?.let { Base64.decode(it, Base64.NO_WRAP) } }

    /** Whether the start shows the onboarding guides; true until something turns it off. */
    val isOnBoardingEnabled: Flow<Boolean> = dataStore.data.map { it[ON_BOARDING_ENABLED] ?: true }
    // Shown until setVolatileDialogVisible stores false; storing true later shows it again.
    val isVolatileDialogVisible: Flow<Boolean> = dataStore.data.map { it[VOLATILE_DIALOG_VISIBLE] ?: true }

    /** This installation's id, made on first read and kept from then on. */
    fun getUniqueId(): Flow<String> = dataStore.data.map { preferences ->
        preferences[UNIQUE_ID] ?: UUID.randomUUID().toString().also { uniqueId ->
            dataStore.edit { it[UNIQUE_ID] = uniqueId }
        }
    }

    /** The password, decrypted with [cipher], initialized with [userPasswordVector]. */
    fun getUserPassword(cipher: Cipher): Flow<String> = secureMap(cipher) { it[USER_PASSWORD].orEmpty() }

    // Off by default; the no-argument form reads, and the form of the same name that takes a
    // Boolean writes.
    fun isBiometricsEnabled(): Flow<Boolean> = dataStore.data.map { it[BIOMETRICS_ENABLED] ?: false }
    fun isForceShowBiometricPrompt(): Flow<Boolean> = dataStore.data.map { it[FORCE_SHOW_BIOMETRIC_PROMPT] ?: false }
    fun isSignOutOnBackground(): Flow<Boolean> = dataStore.data.map { it[SIGN_OUT_ON_BACKGROUND] ?: false }
    // Unlike the three readers above, this dialog defaults to shown until false is stored.
    fun isVisaCardExpiredDialogEnabled(): Flow<Boolean> = dataStore.data.map { it[VISA_CARD_EXPIRED_DIALOG_ENABLED] ?: true }

    // The one-time Adjust events: true until the event has been recorded.
    fun isAdjustFirstActivatedMMVisaEventRegister(): Flow<Boolean> =
        dataStore.data.map { it[ADJUST_FIRST_ACTIVATED_MM_VISA] ?: true }
    fun isAdjustSingUpAlreadyCustomerOTPEventRegister(): Flow<Boolean> =
        dataStore.data.map { it[ADJUST_SIGN_UP_ALREADY_CUSTOMER_OTP] ?: true }
    fun isAdjustSingUpAlreadyCustomerPasswordEventRegister(): Flow<Boolean> =
        dataStore.data.map { it[ADJUST_SIGN_UP_ALREADY_CUSTOMER_PASSWORD] ?: true }

    // If the first encryption fails, the base class retries with a new key outside any try, so a
    // failure of that retry propagates out of this suspend call.
    suspend fun setAuthToken(authToken: String) = secureEdit(authToken) { preferences, value -> preferences[AUTH_TOKEN] = value }
    suspend fun setCognitoToken(cognitoToken: String) = secureEdit(cognitoToken) { preferences, value -> preferences[COGNITO_TOKEN] = value }
    suspend fun setGraphqlToken(graphqlToken: String) = secureEdit(graphqlToken) { preferences, value -> preferences[GRAPHQL_TOKEN] = value }

    /**
     * A new session's token, under each name it is read by: the auth token, and the graphql and cognito
     * tokens the home starts its queries with (HomeViewModelOnSetUserData, the user status).
     */
    suspend fun setSessionToken(token: String) {
        // These are three separate encryptions and edits, not one transaction: a collector can see
        // the new auth token while graphqlToken and cognitoToken still hold the previous one, and
        // an exception in a later step leaves the earlier ones written.
        setAuthToken(token)
        setGraphqlToken(token)
        setCognitoToken(token)
    }

    /** Encrypts the password with [cipher] and keeps the IV beside it. */
    suspend fun setUserPassword(userPassword: String, cipher: Cipher) {
        // The ciphertext is committed in this edit and the IV in the next one, so until both
        // finish a reader can pair the new password with the previous IV and fail to decrypt.
        val ciphertextWrapper = secureEdit(userPassword, cipher) { preferences, value -> preferences[USER_PASSWORD] = value }
        dataStore.edit {
            // NO_WRAP keeps the Base64 on one line; userPasswordVector decodes with the same flag,
            // so the two must change together.
            it[USER_PASSWORD_VECTOR] = Base64.encodeToString(ciphertextWrapper.initializationVector, Base64.NO_WRAP)
        }
    }

    // Plain setters write the value as given, one edit each; an empty string is stored as such and
    // does not remove the key.
    suspend fun setUserEmail(userEmail: String) = put(USER_EMAIL, userEmail)
    suspend fun setUserName(userName: String) = put(USER_NAME, userName)
    suspend fun setUserPhoneNumber(userPhoneNumber: String) = put(USER_PHONE_NUMBER, userPhoneNumber)
    suspend fun setUserPhoneNumberWithCode(userPhoneNumberWithCode: String) =
        put(USER_PHONE_NUMBER_WITH_CODE, userPhoneNumberWithCode)
    suspend fun setIdentificationType(identificationType: String) = put(IDENTIFICATION_TYPE, identificationType)
    suspend fun setIdBrand(idBrand: String) = put(ID_BRAND, idBrand)
    suspend fun setIdentification(identification: String) = put(IDENTIFICATION, identification)
    suspend fun setPkUser(pkUser: String) = put(PK_USER, pkUser)
    suspend fun setIdClient(idClient: String) = put(ID_CLIENT, idClient)
    suspend fun setIdLoanClient(idLoanClient: String) = put(ID_LOAN_CLIENT, idLoanClient)
    suspend fun setBalanceCryptoStatus(balanceCryptoStatus: String) = put(BALANCE_CRYPTO_STATUS, balanceCryptoStatus)
    suspend fun setBackendVersion(backendVersion: String) = put(BACKEND_VERSION, backendVersion)
    suspend fun setWhatsAppLink(whatsappLink: String) = put(WHATS_APP_LINK, whatsappLink)
    // Read back by navigationRouteByNotification; storing an empty string makes the reader report
    // no route, the same as an absent key.
    suspend fun setNavigationRouteByNotification(route: String) = put(NAVIGATION_ROUTE_BY_NOTIFICATION, route)

    /** Keeps the SMART account's transfer limits as JSON. */
    suspend fun setSmartTransferLimit(smartTransferLimit: List<SmartTransferLimit?>) =
        put(SMART_TRANSFER_LIMIT, gsonHelper.convertToString(smartTransferLimit))

    // Only a stored false hides the dialog, since its reader falls back to true while the key is
    // missing.
    suspend fun setVolatileDialogVisible(value: Boolean) = put(VOLATILE_DIALOG_VISIBLE, value)
    // Every is-named function from here that takes a Boolean writes its flag despite the prefix;
    // each pairs with the reader of the same name above where one exists.
    suspend fun isBiometricsEnabled(biometricEnabled: Boolean) = put(BIOMETRICS_ENABLED, biometricEnabled)
    suspend fun isSignOutOnBackground(value: Boolean) = put(SIGN_OUT_ON_BACKGROUND, value)
    suspend fun isSignUpFlow(value: Boolean) = put(SIGN_UP_FLOW, value)
    suspend fun isVisaCardExpiredDialogEnabled(value: Boolean) = put(VISA_CARD_EXPIRED_DIALOG_ENABLED, value)
    suspend fun isAdjustFirstActivatedMMVisaEventRegister(value: Boolean) = put(ADJUST_FIRST_ACTIVATED_MM_VISA, value)
    suspend fun isAdjustSingUpAlreadyCustomerOTPEventRegister(value: Boolean) =
        put(ADJUST_SIGN_UP_ALREADY_CUSTOMER_OTP, value)
    suspend fun isAdjustSingUpAlreadyCustomerPasswordEventRegister(value: Boolean) =
        put(ADJUST_SIGN_UP_ALREADY_CUSTOMER_PASSWORD, value)

    // The SMART origination steps whose first completion is still to be sent to Adjust.
    suspend fun setAdjustSmartFirstTimePersonal(value: Boolean) = put(ADJUST_SMART_FIRST_TIME_PERSONAL, value)
    suspend fun setAdjustSmartFirstTimeHome(value: Boolean) = put(ADJUST_SMART_FIRST_TIME_HOME, value)
    suspend fun setAdjustSmartFirstTimeIncomeInformation(value: Boolean) =
        put(ADJUST_SMART_FIRST_TIME_INCOME_INFORMATION, value)
    suspend fun setAdjustSmartFirstTimePep(value: Boolean) = put(ADJUST_SMART_FIRST_TIME_PEP, value)
    suspend fun setAdjustSmartFirstTimeBeneficiary(value: Boolean) = put(ADJUST_SMART_FIRST_TIME_BENEFICIARY, value)

    // One generic writer for every plain key: T ties the value to the key's type, so a Boolean
    // cannot be written under a string key, and each call is a single atomic edit.
    private suspend fun <T> put(key: Preferences.Key<T>, value: T) {
        dataStore.edit { it[key] = value }
    }

    // These names are the on-disk identity of each value: renaming one leaves data already saved
    // under the old name unread.
    private companion object {
        /**
         * The three token keys and USER_PASSWORD hold ciphertext written by the base class, so
         * mapping them straight from dataStore.data yields no readable value.
         */
        val AUTH_TOKEN = stringPreferencesKey("auth_token")
        val COGNITO_TOKEN = stringPreferencesKey("cognito_token")
        val GRAPHQL_TOKEN = stringPreferencesKey("graphql_token")
        val USER_PASSWORD = stringPreferencesKey("user_password")
        /**
         * Holds the Base64 IV of USER_PASSWORD; the password cannot be decrypted without it.
         */
        val USER_PASSWORD_VECTOR = stringPreferencesKey("user_password_vector")
        val DEVICE_ID = stringPreferencesKey("device_id")
        /**
         * Written only by getUniqueId, the first time it is read while the key is absent.
         */
        val UNIQUE_ID = stringPreferencesKey("unique_id")
        val ID_BRAND = stringPreferencesKey("id_brand")
        val IDENTIFICATION = stringPreferencesKey("identification")
        val IDENTIFICATION_TYPE = stringPreferencesKey("identification_type")
        val PK_USER = stringPreferencesKey("pk_user")
        val ID_CLIENT = stringPreferencesKey("id_client")
        val ID_LOAN_CLIENT = stringPreferencesKey("id_loan_client")
        val LAST_SIGN_IN = stringPreferencesKey("last_sign_in")
        val USER_EMAIL = stringPreferencesKey("user_email")
        val USER_NAME = stringPreferencesKey("user_name")
        val USER_PHONE_NUMBER = stringPreferencesKey("user_phone_number")
        val USER_PHONE_NUMBER_WITH_CODE = stringPreferencesKey("user_phone_number_with_code")
        val BALANCE_CRYPTO_STATUS = stringPreferencesKey("balance_crypto_status")
        val BACKEND_VERSION = stringPreferencesKey("backend_version")
        val WHATS_APP_LINK = stringPreferencesKey("whats_app_link")
        val NAVIGATION_ROUTE_BY_NOTIFICATION = stringPreferencesKey("navigation_route_by_notification")
        val SMART_TRANSFER_LIMIT = stringPreferencesKey("smart_transfer_limit")
        /**
         * For the Boolean keys, each reader picks the default used while the key is missing: true
         * for some flags and false for others.
         */
        val ON_BOARDING_ENABLED = booleanPreferencesKey("on_boarding_enabled")
        val VOLATILE_DIALOG_VISIBLE = booleanPreferencesKey("volatile_dialog_visible")
        val BIOMETRICS_ENABLED = booleanPreferencesKey("biometrics_enabled")
        val FORCE_SHOW_BIOMETRIC_PROMPT = booleanPreferencesKey("force_show_biometric_prompt")
        val SIGN_OUT_ON_BACKGROUND = booleanPreferencesKey("sign_out_on_background")
        val SIGN_UP_FLOW = booleanPreferencesKey("sign_up_flow")
        val VISA_CARD_EXPIRED_DIALOG_ENABLED = booleanPreferencesKey("visa_card_expired_dialog_enabled")
        val ADJUST_FIRST_ACTIVATED_MM_VISA = booleanPreferencesKey("adjust_first_activated_mm_visa")
        val ADJUST_SIGN_UP_ALREADY_CUSTOMER_OTP = booleanPreferencesKey("adjust_sign_up_already_customer_otp")
        val ADJUST_SIGN_UP_ALREADY_CUSTOMER_PASSWORD = booleanPreferencesKey("adjust_sign_up_already_customer_password")
        val ADJUST_SMART_FIRST_TIME_PERSONAL = booleanPreferencesKey("adjust_smart_first_time_personal")
        val ADJUST_SMART_FIRST_TIME_HOME = booleanPreferencesKey("adjust_smart_first_time_home")
        val ADJUST_SMART_FIRST_TIME_INCOME_INFORMATION = booleanPreferencesKey("adjust_smart_first_time_income_information")
        val ADJUST_SMART_FIRST_TIME_PEP = booleanPreferencesKey("adjust_smart_first_time_pep")
        val ADJUST_SMART_FIRST_TIME_BENEFICIARY = booleanPreferencesKey("adjust_smart_first_time_beneficiary")
    }

    /** The route a tapped push notification asked to open; empty when there is none. */
    val navigationRouteByNotification: Flow<String> =
        dataStore.data.map { it[NAVIGATION_ROUTE_BY_NOTIFICATION].orEmpty() }
}
