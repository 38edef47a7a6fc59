/*
 * Saves the user's phone, identification type, client and loan ids and crypto balance status from
 * a ValidateUserStatus into the home view model's data store preferences, one setter after
 * another.
 */
package com.drarino.drarino.presentation.ui.home

import com.drarino.domain.model.security.ValidateUserStatus
import kotlinx.coroutines.CoroutineScope

internal class HomeViewModelCallQueryValidateUserStatusClosure1x1x1x1(
    private val homeViewModel: HomeViewModel,
    private val validateUserStatus: ValidateUserStatus?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val dataStorePreferences = homeViewModel.dataStorePreferences
        // The country code is joined straight onto the phone with no separator, so code "12" and
        // phone "345" store "12345".
        dataStorePreferences.setUserPhoneNumberWithCode("${validateUserStatus?.infoUser?.countryCode}${validateUserStatus?.infoUser?.phone ?: ""}")
        dataStorePreferences.setUserPhoneNumber("${validateUserStatus?.infoUser?.phone ?: ""}")
        dataStorePreferences.setIdentificationType(validateUserStatus?.infoUser?.strIdIdentification ?: "")

        // The credit's payment and disbursement screens read the client and its loan from here.
        dataStorePreferences.setIdClient(validateUserStatus?.infoUser?.idClient?.toString().orEmpty())
        // Numeric ids and the status are turned into strings, and a null anywhere along these
        // chains stores an empty string.
        dataStorePreferences.setIdLoanClient(validateUserStatus?.infoCredit?.idLoanClient?.toString().orEmpty())
        dataStorePreferences.setBalanceCryptoStatus(validateUserStatus?.infoCrypto?.status?.toString().orEmpty())
    }
}
