/*
 * Lists the user's SINPE accounts and turns a choice into the saving-amount route. Its inputs come
 * from SavedStateHandle: the user, brand, identification, return screen and smart account, plus an
 * optional preloaded account list that seeds uiState. callQueryListSinpeAccount refreshes the
 * list. onAccountSelected navigates with the chosen account and the smart account serialized into
 * the path.
 */
package com.drarino.drarino.presentation.ui.smart.payment.accounts

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle

import com.drarino.domain.interaction.smartaccount.QueryListSinpeAccountUseCase
import com.drarino.domain.model.accountsmart.IbanAccountID
import com.drarino.domain.model.accountsmart.SinpeAccount
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.drarino.presentation.navigation.navtype.payment.SinpeAccountNavType
import com.drarino.drarino.presentation.navigation.navtype.payment.SmartAccountIDNavType
import com.drarino.drarino.presentation.util.catalog.SmartTransferTypes
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.catalog.DialogParameters

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

/** The IBAN (SINPE) accounts the user can save into the smart account from (CR). */
@HiltViewModel
class SmartPaymentAccountViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val queryListSinpeAccountUseCaseImpl: QueryListSinpeAccountUseCase,
) : BaseViewModel() {

    data class UIState(
        val isLoading: Boolean = false,
        val accounts: List<SinpeAccount?> = emptyList(),
        val dialogParameters: DialogParameters? = null,
    )

    var uiState by mutableStateOf(UIState())

    /**
     * Missing keys fall back to "" and 0, while identification stays nullable.
     */
    val user: String = savedStateHandle.get<String>("user").orEmpty()
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    val identification: String? = savedStateHandle.get<String>("identification")
    val previousScreen: String = savedStateHandle.get<String>("previous_screen").orEmpty()
    /**
     * A value that can't be read as SmartAccountID gives null instead of an exception, and that
     * null is still serialized into the route.
     */
    val smartAccount: SmartAccountID? = runCatching { savedStateHandle.get<SmartAccountID>("smart_account") }.getOrNull()

    /**
     * Accounts handed over by the previous screen show right away without a query; a read failure
     * leaves the list empty.
     */
    init {
        runCatching { savedStateHandle.get<List<SinpeAccount>>("smart_payment_accounts") }.getOrNull()
            ?.let { accounts -> uiState = uiState.copy(accounts = accounts) }
    }

    /** Loads the user's IBAN accounts, leaving out the smart account's own. */
    fun callQueryListSinpeAccount() = executeCoroutineProcess {
        // Passes this view model twice, with true between them.
        SmartPaymentAccountViewModelCallQueryListSinpeAccountInlinedExecuteUseCaseDefaultClosure(
            this@SmartPaymentAccountViewModel, true, this@SmartPaymentAccountViewModel
        ).invoke(this)
    }

    /** Saving from [account]: on to the amount. */
    fun onAccountSelected(account: SinpeAccount) {
        // Segments are read by position: the amount route, the return screen (the accounts route
        // when none was given), the IBAN account with its currency, the smart account, and the
        // IbanToSmart type id.
        navigateTo(
            Screen.SmartPaymentSavingAmountCR.baseRoute + "/" + previousScreen.ifEmpty { Screen.SmartPaymentAccountScreenCR.baseRoute } +
                "/" + SinpeAccountNavType().serializeAsValue(IbanAccountID(account.sinpeAccount, currencyId = account.currencyId)) +
                "/" + SmartAccountIDNavType().serializeAsValue(smartAccount) +
                "/" + SmartTransferTypes.IbanToSmart.id
        )
    }

    fun onDismissDialog() {
        // Clearing the parameters hides the dialog block on the screen, which draws only when they
        // are set and showDialog is true.
        uiState = uiState.copy(dialogParameters = null)
    }
}
