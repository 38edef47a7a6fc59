/*
 * Tests saving into the smart account with two view models: SavingAmountViewModel takes an amount
 * from an IBAN account or a Visa card and sends it, and SmartPaymentAccountViewModel lists the
 * accounts to pay from. SmartTestBase supplies the repository over the backend api, along with
 * wired, settle and navigation. amountModel builds an initialized amount model for a given origin
 * and transfer type, so each test goes straight to entering an amount, continuing and waiting on
 * the flag its outcome sets. Expected references, messages and rates are the backend's answers for
 * the accounts and cards in the companion object.
 */
package com.drarino.drarino.presentation.ui.smart

import android.net.ConnectivityManager
import android.os.Looper

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.SavedStateHandle

import com.drarino.data.base.BaseDataStorePreferences
import com.drarino.data.base.DataStorePreferences
import com.drarino.data.networking.GraphqlApi
import com.drarino.data.networking.GraphqlSettings
import com.drarino.data.repository.SmartAccountRepositoryImpl
import com.drarino.domain.interaction.smartaccount.MutationProcessSinpeTransferUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationProcessTransferVisaToSmartUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryListSinpeAccountUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QuerySmartExchangeRateUseCaseImpl
import com.drarino.domain.model.accountsmart.IbanAccountID
import com.drarino.domain.model.accountsmart.SmartAccountID
import com.drarino.domain.model.virtualcard.CardVisaDirect
import com.drarino.drarino.DrarinoApplication
import com.drarino.drarino.presentation.ui.smart.payment.accounts.SmartPaymentAccountViewModel
import com.drarino.drarino.presentation.ui.smart.payment.amount.SavingAmountViewModel
import com.drarino.drarino.presentation.util.catalog.SmartTransferTypes
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.util.Connectivity
import com.drarino.shared.util.NavEvent
import com.drarino.stub.backend.BankBackendStub
import com.drarino.testing.FakeAndroidKeyStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Saving into the smart account: the accounts to pay from and the saving amount, against the backend stand-in. */
/** Saving into the smart account: the accounts to pay from and the saving amount, against the backend stand-in. */
class SmartSavingTest : SmartTestBase() {

    /**
     * origin is Any because it is an IbanAccountID for IbanToSmart and a CardVisaDirect for
     * VisaToSmart; the destination is always the smart account at SMART_IBAN, and transfer_type
     * holds the type's id.
     */
    private fun amountModel(origin: Any, type: SmartTransferTypes): SavingAmountViewModel {
        val handle = SavedStateHandle(
            mapOf(
                "previous_screen" to "home",
                "origin_account" to origin,
                "destiny_account" to SmartAccountID(tokenNumber = 9001, idAccount = 1, ibanNumber = SMART_IBAN),
                "transfer_type" to type.id,
            )
        )
        return SavingAmountViewModel(
            handle,
            QuerySmartExchangeRateUseCaseImpl(repository),
            MutationProcessSinpeTransferUseCaseImpl(repository),
            MutationProcessTransferVisaToSmartUseCaseImpl(repository),
        ).wired().apply {
            // initializeValues reports that it is done through its callback; settle waits for it
            // so every test starts from a loaded model.
            var ready = false
            initializeValues { ready = true }
            settle { ready }
        }
    }

    @Test
    fun `saving from an IBAN account checks the amount and answers the transfer or the bank's refusal`() {
        val model = amountModel(IbanAccountID(sinpeAccount = IBAN, bank = "BN", currencyId = 1), SmartTransferTypes.IbanToSmart)
        // With currencyId 1 the amount is shown in colones; the card origin in the next test shows
        // dollars.
        assertEquals("₡", model.amountUIState.displaySymbol)
        // Zero is not a valid amount, but 15000 is.
        model.onAmountChange("0")
        assertFalse(model.amountUIState.isValidAmount)
        model.onAmountChange("15000")
        assertTrue(model.amountUIState.isValidAmount)
        model.onContinue()
        settle { model.amountUIState.showSuccessOperation }
        assertEquals("SNP-20261201-0042", model.amountUIState.referenceNumber)

        // An origin the backend refuses: the refusal shows as a network error carrying the
        // backend's message, with no success.
        val refused = amountModel(IbanAccountID(sinpeAccount = "CR00000000000000000000", currencyId = 1), SmartTransferTypes.IbanToSmart)
        refused.onAmountChange("15000")
        refused.onContinue()
        settle { refused.amountUIState.showNetworkError }
        assertFalse(refused.amountUIState.showSuccessOperation)
        assertEquals("La cuenta de origen no pertenece al cliente", refused.amountUIState.message)
    }

    @Test
    fun `saving from a Visa card marks the smart account as saved into, or shows why the card was refused`() {
        // A card origin ends on the information popup rather than the success flag the IBAN path
        // sets.
        val model = amountModel(CardVisaDirect(idCard = 31, cardMaskedNumber = VISA), SmartTransferTypes.VisaToSmart)
        assertEquals("$", model.amountUIState.displaySymbol)
        model.onAmountChange("25")
        model.onContinue()
        settle { model.amountUIState.showInformationPopup }
        assertEquals("VSM-20261201-0007", model.amountUIState.referenceNumber)
        // A completed card saving sets hasSavingAccount on the general ui state, and a refused
        // card leaves it false.
        assertTrue(model.uiState.hasSavingAccount)

        val refused = amountModel(CardVisaDirect(idCard = 32, cardMaskedNumber = "5500 **** **** 0001"), SmartTransferTypes.VisaToSmart)
        refused.onAmountChange("25")
        refused.onContinue()
        // A card the backend refuses sets hasError and uses the reason as the error title.
        settle { refused.amountUIState.hasError }
        assertEquals("La tarjeta no pertenece al cliente", refused.amountUIState.errorMessageTitle)
        assertFalse(refused.uiState.hasSavingAccount)
    }

    @Test
    fun `the exchange rate between the two currencies fills the amount step`() {
        val model = amountModel(IbanAccountID(sinpeAccount = IBAN, currencyId = 2), SmartTransferTypes.IbanToSmart)
        model.onAmountChange("10")
        // Asks for the rate directly, from currency 1 to 2 for an amount of 10.
        model.getExchangeOnCompleted(null, false, "1", "2", 10.0)
        settle { model.amountUIState.exchangeRate != 0.0 }
        // At a rate of 512.5, 10 converts to 5125, shown with a thousands separator and two
        // decimals.
        assertEquals(512.5, model.amountUIState.exchangeRate, 0.0)
        assertEquals("₡5,125.00", model.amountUIState.amountWithExchangeRateText)
        // The skeleton loader must be off once the rate has arrived.
        assertFalse(model.amountUIState.showSkeletonLoading)
    }

    @Test
    fun `the accounts to save from leave out the smart account and lead to the amount`() {
        val model = SmartPaymentAccountViewModel(
            SavedStateHandle(
                mapOf(
                    "user" to USER, "id_brand" to 1, "identification" to "114440222", "previous_screen" to "home",
                    "smart_account" to SmartAccountID(tokenNumber = 9001, idAccount = 1, ibanNumber = SMART_IBAN),
                )
            ),
            QueryListSinpeAccountUseCaseImpl(repository),
        ).wired()
        // Loads the accounts; settle waits until the list is filled and loading has ended.
        model.callQueryListSinpeAccount()
        settle { model.uiState.accounts.isNotEmpty() && !model.uiState.isLoading }
        // The list must hold only IBAN, without the smart account's SMART_IBAN.
        assertEquals(listOf(IBAN), model.uiState.accounts.map { it?.sinpeAccount })

        // Selecting the first account navigates to the amount step.
        val events = navigation(model) { model.onAccountSelected(model.uiState.accounts.first()!!) }
        val route = (events.single() as NavEvent.Navigate).route
        // The route begins with the amount screen's base and the previous screen, and ends with
        // the IbanToSmart id.
        assertTrue(route, route.startsWith("smart_payment_saving_amount_cr/home/"))
        assertTrue(route, route.endsWith("/" + SmartTransferTypes.IbanToSmart.id))
    }

    /**
     * The account numbers and masked card number the tests share; the expected backend answers are
     * tied to these values.
     */
    private companion object {
        const val IBAN = "CR21015201001012345678"
        const val SMART_IBAN = "CR05015202001026284066"
        const val VISA = "4111 **** **** 4417"
    }
}
