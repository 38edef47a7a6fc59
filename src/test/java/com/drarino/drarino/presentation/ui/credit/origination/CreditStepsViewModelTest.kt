/*
 * Drives four credit-origination view models against the backend. Each view model gets real use
 * cases over real repositories and is signed in by session. Each test applies the user's choices
 * through UI events or methods and waits with settle for calls to land in uiState. It then checks
 * that continuing is blocked until the form is complete, and that afterwards next runs once and
 * SaveCreditStepsHelper holds the answers. JUnit builds a new instance per test, so steps starts
 * at 0 and helper starts empty.
 */
package com.drarino.drarino.presentation.ui.credit.origination

import com.drarino.data.repository.CreditRepositoryImpl
import com.drarino.data.repository.SecurityRepositoryImpl
import com.drarino.data.repository.SmartAccountRepositoryImpl
import com.drarino.domain.interaction.credit.MutationSaveSinpeAccountUseCaseImpl
import com.drarino.domain.interaction.credit.QueryBanksAndRegularExpressionUseCaseImpl
import com.drarino.domain.interaction.credit.QueryEmissionPlaceUseCaseImpl
import com.drarino.domain.interaction.credit.QueryHomeCantonUseCaseImpl
import com.drarino.domain.interaction.credit.QueryHomeDistrictUseCaseImpl
import com.drarino.domain.interaction.credit.QueryHomeProvinceUseCaseImpl
import com.drarino.domain.interaction.credit.QueryOccupationUseCaseImpl
import com.drarino.domain.interaction.credit.QueryProfessionsUseCaseImpl
import com.drarino.domain.interaction.credit.QueryValidateBankAccountUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryListSinpeAccountUseCaseImpl
import com.drarino.drarino.presentation.ui.credit.CreditTestSupport
import com.drarino.drarino.presentation.ui.credit.origination.account.CrosselingAccountViewModel
import com.drarino.drarino.presentation.ui.credit.origination.homeaddress.HomeAddressViewModel
import com.drarino.drarino.presentation.ui.credit.origination.homeaddress.HomeAddressViewModel.UIEvent as Address
import com.drarino.drarino.presentation.ui.credit.origination.ibanaccount.IbanAccountViewModel
import com.drarino.drarino.presentation.ui.credit.origination.montlyincome.MonthlyIncomeViewModel
import com.drarino.drarino.presentation.ui.credit.origination.montlyincome.MonthlyIncomeViewModel.UIEvent as Income
import com.drarino.drarino.presentation.ui.credit.origination.util.SaveCreditStepsHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric supplies the DrarinoApplication that app casts and the main looper that settle
 * pumps.
 */
@RunWith(RobolectricTestRunner::class)
class CreditStepsViewModelTest : CreditTestSupport() {

    private val email = "ana.mora@correo.test"
    private val helper = SaveCreditStepsHelper()
    private var steps = 0
    /**
     * The view models call this when a step is saved, so steps counts how many times the flow
     * moved on.
     */
    private val next: () -> Unit = { steps++ }

    /**
     * Each test gets a new backend and api, and tearDown closes that backend.
     */
    @Before fun setUp() = start()
    @After fun tearDown() = backend.close()

    @Test
    fun `the home address needs a province, one of its cantons and one of the canton's districts`() {
        val repository = CreditRepositoryImpl(api)
        val vm = HomeAddressViewModel(
            QueryHomeProvinceUseCaseImpl(repository), QueryHomeCantonUseCaseImpl(repository), QueryHomeDistrictUseCaseImpl(repository),
        ).session()
        vm.onCallQueryHomeProvince("100", email, 1)
        // The province query finishes asynchronously, so the list is read only once it is set.
        settle { vm.uiState.divisionOneList != null }
        assertEquals(listOf("San José", "Alajuela"), vm.uiState.divisionOneList?.map { it?.description })

        val loading: (Boolean) -> Unit = {}
        // Choosing the first province fires the canton query. Loading updates are ignored, and
        // failures go to the view model's own dialog handler.
        vm.onUIEvent(Address.OnDivisionOneValueChange(vm.uiState.divisionOneList?.first(), loading, vm::onFailureWithDialog))
        settle { vm.uiState.homeCantonList != null }
        // With only a province chosen, continuing does not call next.
        vm.onNextActionClick(email, next, helper)
        assertEquals(0, steps)

        // Choosing the last canton fires the district query.
        vm.onUIEvent(Address.OnDivisionTwoValueChange(vm.uiState.homeCantonList?.last(), loading, vm::onFailureWithDialog))
        settle { vm.uiState.homeDistrict != null }
        vm.onUIEvent(Address.OnDivisionThreeValueChange(vm.uiState.homeDistrict?.first()))
        // Continue is enabled only once all three levels are chosen.
        assertTrue(vm.uiState.isContinueEnabled)
        vm.onNextActionClick(email, next, helper)
        assertEquals(1, steps)
        // The helper holds one entry per level, in province, canton and district order.
        assertEquals(listOf("1", "102", "10101"), helper.getCreditFlowData().map { it.identificator })
    }

    @Test
    fun `the monthly income takes digits only and needs every answer`() {
        val repository = CreditRepositoryImpl(api)
        val vm = MonthlyIncomeViewModel(
            QueryEmissionPlaceUseCaseImpl(repository), QueryOccupationUseCaseImpl(repository), QueryProfessionsUseCaseImpl(repository),
        ).session()
        // settle waits for all three fields, so the test does not depend on which query lands
        // first.
        vm.load("100", email, 1, 5)
        settle { vm.uiState.occupationList != null && vm.uiState.professionSelected != null && vm.uiState.duiEmissionPlace != null }
        // Profession and emission place arrive preselected from load, with no UI event.
        assertEquals("P2", vm.uiState.professionSelected?.pkCatalog)
        assertEquals("L1", vm.uiState.duiEmissionPlace?.pkCatalog)

        vm.onUIEvent(Income.OnDivisionOccupationValueChange(vm.uiState.occupationList?.first()))
        // An income of "0" keeps continue disabled even with an occupation chosen.
        vm.onUIEvent(Income.OnMonthlyIncomeValueChange("0"))
        assertFalse(vm.uiState.isContinueEnabled)
        // Input is cut to digits: "₡ 450.000" becomes "450000", dropping the symbol, the space and
        // the dot.
        vm.onUIEvent(Income.OnMonthlyIncomeValueChange("₡ 450.000"))
        assertEquals("450000", vm.uiState.monthlyIncome)
        assertTrue(vm.uiState.isContinueEnabled)
        vm.onNextActionClick(email, next, helper)
        assertEquals(1, steps)
        // Saved in the order occupation, profession, emission place.
        assertEquals(listOf("O1", "P2", "L1"), helper.getCreditFlowData().map { it.identificator })
    }

    @Test
    fun `an IBAN of the user's is validated and saved, another one is refused`() {
        val vm = IbanAccountViewModel(
            QueryValidateBankAccountUseCaseImpl(SecurityRepositoryImpl(api)),
            MutationSaveSinpeAccountUseCaseImpl(SmartAccountRepositoryImpl(api)),
        ).session()
        vm.start("114440222", email, 1)
        // Changing the account number starts validation. An IBAN that is not the client's sets a
        // message and leaves the form invalid.
        vm.onAccountNumberChange("CR99015201001012345678")
        settle { vm.uiState.validationMessage.isNotEmpty() }
        assertEquals("La cuenta no pertenece al cliente", vm.uiState.validationMessage)
        assertFalse(vm.uiState.isFormValid)

        // Only digits are kept: "cr21 0152 0100 1012 3456 78" becomes "21015201001012345678",
        // losing the letters and spaces.
        vm.onAccountNumberChange("cr21 0152 0100 1012 3456 78")
        assertEquals("21015201001012345678", vm.uiState.accountNumber)
        settle { vm.uiState.isFormValid }
        // Validation stores the matched account, including the holder's name.
        assertEquals("Ana Mora Solís", vm.validateAccount?.name)
        vm.onSaveIbanAccount("ana.mora", next, helper)
        // Saving is asynchronous, so the test waits for next to run; afterwards loading must be
        // off again.
        settle { steps == 1 }
        assertEquals(1, steps)
        assertFalse(vm.uiState.isLoading)
    }

    @Test
    fun `a cross-selling credit goes to one of the user's saved accounts`() {
        val vm = CrosselingAccountViewModel(
            QueryBanksAndRegularExpressionUseCaseImpl(CreditRepositoryImpl(api)),
            QueryListSinpeAccountUseCaseImpl(SmartAccountRepositoryImpl(api)),
        ).session()
        // Both requests are in flight together, and settle waits for the bank, the account list
        // and loading to be off.
        vm.onCallQueryBanksAndRegularExpressions(100, email, 1, 5)
        vm.getFullSinpeAccountList(email, "114440222", 1, "CR", 0L, "")
        settle { vm.bank != null && vm.uiState.clientBankAccountList.isNotEmpty() && !vm.uiState.isLoading }
        assertTrue(vm.uiState.clientBankAccountList.any { it.sinpeAccount == "CR21015201001012345678" })
        vm.onNextActionClick(email, next, helper)
        // No account is selected yet, so continuing does not move on.
        assertEquals(0, steps)

        vm.onAccountSelected(vm.uiState.clientBankAccountList.first())
        vm.onNextActionClick(email, next, helper)
        assertEquals(1, steps)
        // Choosing an account saves exactly one entry, under question 110.
        assertEquals(110, helper.getCreditFlowData().single().idQuestionRequestCredit)
    }
}
