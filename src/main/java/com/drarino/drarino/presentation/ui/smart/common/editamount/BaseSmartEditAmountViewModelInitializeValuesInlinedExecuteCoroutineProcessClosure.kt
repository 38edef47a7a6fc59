/*
 * Loads the user's data from preferences, then reads navigation arguments from the saved state to
 * set up the edit-amount screen for either an IBAN-to-smart or a Visa-to-smart transfer. All
 * saved-state reads and screen-state writes happen on the main dispatcher. For each transfer type,
 * the code picks the origin and destination currencies and decides whether to show an exchange
 * rate. It then fills the amount UI state and calls onPostExecute last.
 */
package com.drarino.drarino.presentation.ui.smart.common.editamount

import com.drarino.domain.model.accountsmart.IbanAccountID
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.domain.model.virtualcard.CardVisaDirect
import com.drarino.drarino.R
import com.drarino.drarino.presentation.util.getCurrencyFromId
import com.drarino.drarino.presentation.util.getMaskedAccountIban
import com.drarino.drarino.presentation.util.getMaskedVisaAccount
import com.drarino.drarino.presentation.util.catalog.CurrencyType
import com.drarino.drarino.presentation.util.catalog.DisplayAccount
import com.drarino.drarino.presentation.util.catalog.SmartTransferTypes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class BaseSmartEditAmountViewModelInitializeValuesInlinedExecuteCoroutineProcessClosure(
    private val model: BaseSmartEditAmountViewModel,
    private val onPostExecute: () -> Unit,
    viewModel: BaseSmartEditAmountViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // Each first() suspends until that preference flow emits a value and keeps only that first
        // value.
        model.idBrand = model.preferences.idBrand.first().toInt()
        model.identification = model.preferences.identification.first()
        model.pkUser = model.preferences.pkUser.first()
        model.userName = model.preferences.userName.first()

        withContext(Dispatchers.Main){

            // Missing arguments become an empty screen name and transfer type 0. A type that
            // matches neither branch leaves the accounts, currencies and amount UI state
            // unchanged.
            model.previousScreen = model.savedStateHandle.get<String>("previous_screen") ?: ""
            model.transferType = model.savedStateHandle.get<Int>("transfer_type") ?: 0

            if (model.transferType == SmartTransferTypes.IbanToSmart.id) {

                // An exception stops at the failing step, so only the fields set before it are
                // updated. For example, a failure reading origin_account keeps the new
                // smartAccount but the old ibanAccount and currencies.
                try{
                    model.smartAccount =
                        model.savedStateHandle.get<SmartAccountID>("destiny_account")
                    model.ibanAccount =
                        model.savedStateHandle.get<IbanAccountID>("origin_account")
                    model.originCurrency = model.ibanAccount?.currencyId?.let { getCurrencyFromId(it) }
                    model.destinyCurrency = model.smartAccount?.idAccount?.let { getCurrencyFromId(it) }
                    // Two null currencies compare equal, so the exchange row stays hidden when
                    // neither currency is known.
                    model.shouldDisplayExchange =
                        model.originCurrency != model.destinyCurrency
                } catch (e: Exception){
                    // Accounts and currencies keep their previous values when the saved state can't be read
                }

                // This is built outside the try, so the UI state is refreshed even after a failed
                // read. Any origin other than Dollar, including null, gets the colon placeholder,
                // while a null origin still shows the dollar symbol.
                model.amountUIState = model.amountUIState.copy(
                    displaySymbol = model.originCurrency?.symbol ?: CurrencyType.Dollar.symbol,
                    amountPlaceHolder = if (model.originCurrency == CurrencyType.Dollar)
                        R.string.smart_dollar_placeholder
                    else
                        R.string.smart_colon_placeholder,
                    fromAccount = DisplayAccount(
                        subtitle = model.ibanAccount?.bank ?: "",
                        title = getMaskedAccountIban(model.ibanAccount?.sinpeAccount ?: ""),
                        drawableIcon = model.originCurrency?.accountIcon
                    ),
                    toAccount = DisplayAccount(
                        icon = model.destinyCurrency?.myAccountSmartSymbol,
                        subtitleRes = model.destinyCurrency?.currencyName,
                        drawableIcon = R.drawable.ic_drarino_smart
                    )
                )
            } else if (model.transferType == SmartTransferTypes.VisaToSmart.id) {
                // These reads are not inside a try, so an exception here leaves invoke before
                // onPostExecute runs.
                model.visaAccount = model.savedStateHandle.get<CardVisaDirect>("origin_account")
                model.smartAccount = model.savedStateHandle.get<SmartAccountID>("destiny_account")
                // A Visa origin is fixed to Dollar, so the exchange row shows whenever the smart
                // account's currency is different or unknown.
                model.originCurrency = CurrencyType.Dollar
                model.destinyCurrency = model.smartAccount?.idAccount?.let { getCurrencyFromId(it) }
                model.shouldDisplayExchange = model.originCurrency != model.destinyCurrency

                // With a Dollar origin, the symbol and placeholder resolve to the dollar ones, and
                // the destination row has no subtitle.
                model.amountUIState = model.amountUIState.copy(
                    displaySymbol = model.originCurrency?.symbol ?: CurrencyType.Dollar.symbol,
                    amountPlaceHolder = if (model.originCurrency == CurrencyType.Dollar)
                        R.string.smart_dollar_placeholder
                    else
                        R.string.smart_colon_placeholder,
                    fromAccount = DisplayAccount(
                        subtitle = model.visaAccount?.detail ?: "",
                        title = getMaskedVisaAccount(model.visaAccount?.cardMaskedNumber ?: ""),
                        drawableIcon = R.drawable.ic_visa_card_item
                    ),
                    toAccount = DisplayAccount(
                        icon = model.destinyCurrency?.myAccountSmartSymbol,
                        drawableIcon = R.drawable.ic_drarino_smart
                    )
                )
            }
        }

        // This runs after withContext returns, so the callback sees every field set above.
        onPostExecute()
    }
}
