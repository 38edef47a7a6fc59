/*
 * Builds the contact record for a successful favorite-account save, then navigates to the transfer
 * amount screen. When the first result entry has a currency account, it fills the PhoneSmart from
 * that entry, using UI-state or fullName fallbacks. Otherwise it builds the record wholly from the
 * UI state, priced in dollars. Loading is cleared before the route is built from the encoded smart
 * account and contact.
 */
package com.drarino.drarino.presentation.ui.smart.transfer.smart.addaccount

import com.drarino.domain.model.accountsmart.PhoneSmart
import com.drarino.domain.model.accountsmart.SmartFavoriteResult
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.presentation.navigation.util.encodeData
import com.drarino.drarino.presentation.util.getCurrencyFromId
import com.drarino.drarino.presentation.util.catalog.CurrencyType
import com.drarino.drarino.presentation.util.catalog.SmartTransferTypes
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope

class SmartAddAccountViewModelOnContinueClickInvokeSuspendInlinedOnSuccessClosure1x2x1(
    private val result: DrarinoResult<*>,
    private val viewModel: SmartAddAccountViewModel,
    private val fullName: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val uiState = viewModel.uiState
        // A null payload or an empty results list leaves newSmartAccountSuccess null, which sends
        // control to the UI-state branch.
        val newSmartAccount = (result as DrarinoResult.Success<*>).data as SmartFavoriteResult?
        val newSmartAccountSuccess = newSmartAccount?.results?.firstOrNull()
        val smartPhone = if(newSmartAccountSuccess?.currencyAccount != null){
            PhoneSmart(
                smartPhone = newSmartAccountSuccess.phoneNumber,
                nameAccount = if(uiState.isFavorite){
                    // A non-empty server account name wins; a null or empty one falls back to the
                    // nickname for favorites and to fullName otherwise.
                    newSmartAccountSuccess.accountName?.takeIf {
                        it.isNotEmpty()
                    } ?: uiState.nickname
                }else{
                    newSmartAccountSuccess.accountName?.takeIf {
                        it.isNotEmpty()
                    } ?: fullName
                },
                institution = "",
                identification = newSmartAccountSuccess.identification,
                acountNumber = newSmartAccountSuccess.accountNumber?.ifEmpty {
                    // ifEmpty replaces only an empty value, so a null account number or email from
                    // the server stays null instead of taking the UI value.
                    uiState.accountNumber
                },
                email = newSmartAccountSuccess.email?.ifEmpty {
                    uiState.email
                },
                currencyId = newSmartAccountSuccess.idCurrencyAccount?.toString()
                    ?: CurrencyType.Dollar.id.toString(),
                currency = newSmartAccountSuccess.idCurrencyAccount?.let {
                    // A null currency id, or a null lookup result, yields CurrencyType.Dollar's
                    // currency name; a null id also makes currencyId the dollar id.
                    getCurrencyFromId(it)
                }?.currency ?: CurrencyType.Dollar.currency,
                cvu = "",
                contactId = newSmartAccountSuccess.areaCode
            )
        }else{
            PhoneSmart(
                smartPhone = "",
                nameAccount =
                    if(uiState.isFavorite){
                        uiState.nickname
                    }else{
                        fullName
                    },
                institution = "",
                identification = "",
                acountNumber = uiState.accountNumber,
                email = uiState.email,
                currencyId = CurrencyType.Dollar.id.toString(),
                currency = CurrencyType.Dollar.currency,
                cvu = "",
                contactId = ""
            )
        }
        viewModel.uiState = viewModel.uiState.copy(isLoading = false)
        // The route segments are, in order, the encoded smart account, the encoded contact, the
        // SmartToContact type id and the SmartAddSACAccountScreen base route.
        viewModel.navigateTo(
                "${Screen.MyContactsTransferAmountScreen.baseRoute}/${encodeData(viewModel.smartAccount)}/${encodeData(smartPhone)}/${
                    (SmartTransferTypes.SmartToContact.id)}/${Screen.SmartAddSACAccountScreen.baseRoute}"
            )
    }
}
