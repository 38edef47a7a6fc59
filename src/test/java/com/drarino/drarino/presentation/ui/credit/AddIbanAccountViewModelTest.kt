/*
 * Runs AddIbanAccountViewModel on its real use cases and repositories over the test api. It checks
 * what a valid account, someone else's account and a disbursement account lead to.
 * CreditTestSupport supplies start, api, backend, session, settle and navigation. Each test builds
 * a fresh view model with the previous screen it should return to. It validates a number through
 * the account-number field, then presses continue while collecting navigation events.
 */
package com.drarino.drarino.presentation.ui.credit

import androidx.lifecycle.SavedStateHandle
import com.drarino.data.repository.CreditRepositoryImpl
import com.drarino.data.repository.SecurityRepositoryImpl
import com.drarino.data.repository.SmartAccountRepositoryImpl
import com.drarino.domain.interaction.credit.MutationSaveClientBankAccountUseCaseImpl
import com.drarino.domain.interaction.credit.MutationSaveSinpeAccountUseCaseImpl
import com.drarino.domain.interaction.credit.QueryValidateBankAccountUseCaseImpl
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.credit.addibanaccount.AddIbanAccountViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddIbanAccountViewModelTest : CreditTestSupport() {

    /**
     * The first test sends this number without its two-letter prefix and still expects it to
     * validate; the disbursement test sends it whole.
     */
    private val iban = "CR21015201001012345678"

    @Before fun setUp() = start()
    @After fun tearDown() = backend.close()

    /**
     * previous_screen decides where continuing saves the account and which screen it returns to;
     * the other route arguments are fixed.
     */
    private fun vm(previous: String, identification: String = "114440222") = AddIbanAccountViewModel(
        QueryValidateBankAccountUseCaseImpl(SecurityRepositoryImpl(api)),
        MutationSaveClientBankAccountUseCaseImpl(CreditRepositoryImpl(api)),
        MutationSaveSinpeAccountUseCaseImpl(SmartAccountRepositoryImpl(api)),
        SavedStateHandle(
            mapOf(
                "id_brand" to "1", "previous_screen" to previous, "identification" to identification,
                "user" to "ana.mora@correo.test", "id_client" to "7", "id_loan_client" to "70",
            )
        ),
    ).session()

    private fun AddIbanAccountViewModel.validate(number: String) {
        onAccountNumberChange(number)
        // Waits until any of the three outcomes shows: a valid IBAN, a validation message or a
        // dialog.
        settle { uiState.isIbanValid || uiState.validationMessage.first || uiState.dialogParameters.showDialog.value }
    }

    @Test
    fun `a valid IBAN from home is saved as the user's account and goes back home`() {
        val vm = vm(Screen.HomeScreen.route)
        vm.validate(iban.removePrefix("CR"))
        assertTrue(vm.uiState.isIbanValid)
        assertFalse(vm.uiState.loading.first)
        assertEquals("Ana Mora Solís", vm.validateAccount?.name)
        // Collects the events sent while the block runs, waiting until one has arrived.
        val events = vm.navigation { sent -> vm.onContinueClick(); settle { sent.isNotEmpty() } }
        assertEquals(NavEvent.PopBackStack(Screen.HomeScreen.route, isRestart = true), events.single())
        assertFalse(vm.uiState.isLoading)
    }

    @Test
    fun `an IBAN of someone else shows the backend's message and continuing is refused`() {
        val vm = vm(Screen.HomeScreen.route)
        vm.validate("CR99015201001099999999")
        assertFalse(vm.uiState.isIbanValid)
        assertEquals(Pair(true, "La cuenta no pertenece al cliente"), vm.uiState.validationMessage)
        assertFalse(vm.uiState.loading.first)
        // The condition never holds, so the wait lasts as long as settle allows before the test
        // checks that nothing was sent.
        val events = vm.navigation { vm.onContinueClick(); settle { false } }
        assertTrue(events.isEmpty())
        // A refused continue flags the account field with the not-validated text.
        assertEquals(Pair(true, R.string.credit_iban_not_validated), vm.uiState.ibantAccount)
    }

    @Test
    fun `from disbursement the account is saved as the client's bank account`() {
        // Disbursement is named by its baseRoute, not its route, and that same value comes back in
        // the PopBackStack event.
        val disbursement = vm(Screen.DisbursementAccountScreen.baseRoute)
        disbursement.validate(iban)
        val events = disbursement.navigation { sent -> disbursement.onContinueClick(); settle { sent.isNotEmpty() } }
        assertEquals(NavEvent.PopBackStack(Screen.DisbursementAccountScreen.baseRoute, isRestart = true), events.single())

    }
}
