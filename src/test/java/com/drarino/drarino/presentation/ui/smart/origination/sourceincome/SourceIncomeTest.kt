/*
 * Drives the source-of-income step, its own-business-in-partnership option and its salaried option
 * through their events. The use cases run on the SmartTestBase repository, except the company
 * lookup, which goes through api. The step restores saved ids into names once its catalog queries
 * answer. Its validity combines its own fields with what the chosen option reports through
 * OnOptionValidChange, so a switch to the partnership option needs that report again. The failure
 * test hands results straight to the country query's collector, then triggers the dialog's actions
 * and reads navigation through executeNavigation. The salaried option reports its checks as events
 * collected from baseEvent, not as a flag in its state.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import androidx.lifecycle.viewModelScope
import com.drarino.data.repository.SecurityRepositoryImpl
import com.drarino.domain.interaction.security.QueryCompanyNameByIdentityUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryAddressLevelOneUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryAddressLevelThreeUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryAddressLevelTwoUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryCountrySmartUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryPensionSchemeUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryProfessionSmartUseCaseImpl
import com.drarino.domain.model.accountsmart.AccountSmartData
import com.drarino.domain.model.accountsmart.Countries
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.util.error.HttpError
import com.drarino.drarino.R
import com.drarino.drarino.presentation.ui.smart.SmartTestBase
import com.drarino.drarino.presentation.ui.smart.origination.sourceincome.SourceIncomeViewModel.IncomeSource
import com.drarino.drarino.presentation.ui.smart.origination.sourceincome.SourceIncomeViewModel.UIEvent
import com.drarino.drarino.presentation.ui.smart.origination.sourceincome.options.ownbusinessinpartnership.OwnBusinessInPartnershipViewModel
import com.drarino.drarino.presentation.ui.smart.origination.sourceincome.options.salariedcr.SmartCrSalaryViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The source-of-income step and its own-business-in-partnership option against the backend stand-in. */
class SourceIncomeTest : SmartTestBase(brand = "1") {

    /**
     * The last three queries fill the workplace's province, canton and district, which
     * fillStepData saves as idJobLevel1 to idJobLevel3.
     */
    private fun sourceIncome() = SourceIncomeViewModel(
        QueryCountrySmartUseCaseImpl(repository),
        QueryPensionSchemeUseCaseImpl(repository),
        QueryProfessionSmartUseCaseImpl(repository),
        QueryAddressLevelOneUseCaseImpl(repository),
        QueryAddressLevelTwoUseCaseImpl(repository),
        QueryAddressLevelThreeUseCaseImpl(repository),
    ).wired()

    /**
     * The company lookup goes through SecurityRepositoryImpl built on api, not through the
     * repository the other use cases share.
     */
    private fun partnership() =
        OwnBusinessInPartnershipViewModel(QueryCompanyNameByIdentityUseCaseImpl(SecurityRepositoryImpl(api))).wired()

    /**
     * A saved salaried source with country 188, profession 2 and job levels 1, 101 and 10101,
     * which onStart turns back into Costa Rica, Docente and San José, Escazú, San Rafael.
     */
    private val saved = AccountSmartData(
        specifiesIncomeSource = "SALARIED", idSourceCountry = 188, idProfessionType = 2,
        idJobLevel1 = 1, idJobLevel2 = 101, idJobLevel3 = 10101,
    )

    @Test
    fun `a saved source of income is restored from the catalogs, and each kind of income asks for its own data`() {
        val model = sourceIncome()
        model.onStart(saved)
        // The district and the profession name are the last choices restored from the catalogs.
        settle { model.uiState.divisionThreeSelected != null && model.uiState.professionSelected.isNotEmpty() }
        // The step's own fields are back, but no option has yet reported itself complete.
        assertFalse(model.uiState.isFormValid)
        // The salary's own form (company, position, income) tells it is complete.
        model.onUIEvent(UIEvent.OnOptionValidChange(true))
        with(model.uiState) {
            assertEquals("Costa Rica", sourceCountryName)
            assertEquals("Docente", professionSelected)
            // The pension schemes load even while the source is salaried, so switching to
            // pensioned needs no further query.
            assertEquals(2, pensionSchemeList.size)
            assertEquals(listOf("San José", "Escazú", "San Rafael"), listOf(divisionOneSelected, divisionTwoSelected, divisionThreeSelected).map { it?.name })
            assertTrue(isFormValid)
            assertFalse(isLoading)
        }
        assertEquals(10101L, model.fillStepData(AccountSmartData()).idJobLevel3)

        // A pensioned source needs a scheme, so the form stays invalid until index 1, Magisterio
        // Nacional, is chosen.
        model.onUIEvent(UIEvent.OnIncomeSourceSelected(IncomeSource.PENSIONED))
        assertFalse(model.uiState.isFormValid)
        model.onUIEvent(UIEvent.OnPensionSelected(model.uiState.pensionSchemeList[1]!!))
        assertTrue(model.uiState.isFormValid)
        assertEquals("Magisterio Nacional", model.fillStepData(AccountSmartData()).descriptionPension)

        // The option validity reported for the salary does not carry over: the new option must
        // report again.
        model.onUIEvent(UIEvent.OnIncomeSourceSelected(IncomeSource.OWN_BUSINESS_IN_PARTNERSHIP))
        assertFalse(model.uiState.isFormValid)
        model.onUIEvent(UIEvent.OnOptionValidChange(true))
        assertTrue(model.uiState.isFormValid)
        // Under a source other than pensioned, the scheme chosen before is not saved.
        assertNull(model.fillStepData(AccountSmartData()).idPension)

        // A new province of work clears the canton and district chosen under the old one.
        model.onUIEvent(UIEvent.OnIncomeSourceSelected(IncomeSource.SALARIED))
        // Province index 1 replaces San José, and the wait covers its new canton list.
        model.onUIEvent(UIEvent.OnDivisionOneSelected(model.uiState.addressLevelOneResult!![1]!!))
        settle { model.uiState.sepomexDivisionTwoList != null && !model.uiState.isLoading }
        assertNull(model.uiState.divisionTwoSelected)
        assertFalse(model.uiState.isFormValid)
    }

    @Test
    fun `without a session nothing loads and the user goes to sign in`() {
        // An empty token means there is no session.
        runBlocking { preferences.setAuthToken("") }
        val model = sourceIncome()
        val events = navigation(model) { model.onStart(saved); settle { false } }
        // Exactly two redirects come from this start, and neither the countries nor the provinces
        // get filled.
        assertEquals(
            List(2) { NavEvent.PopAndNavigate(Screen.SignInScreen.route, Screen.SignInScreen.route) },
            events,
        )
        assertTrue(model.uiState.countries.isEmpty() && model.uiState.addressLevelOneResult == null)
    }

    @Test
    fun `a failed catalog offers to retry or to leave, an expired session shows nothing, and a failed province shows its message`() {
        val model = sourceIncome()
        // The country query's answers, handed to its collector as the stand-in can't fail it.
        fun answer(result: DrarinoResult<Countries>) {
            val job = CoroutineScope(Dispatchers.IO).launch {
                SourceIncomeViewModelCallQueryCountryUseCaseClosure2x1(model, true, {}, USER, 1).invoke(result)
            }
            settle { job.isCompleted }
        }
        // A 403 is treated as an expired session, and no dialog opens.
        answer(DrarinoResult.Failure(HttpError(403, "Sesión vencida")))
        assertNull(model.uiState.dialogParameters)
        // Another failure opens the source-income error dialog, which is visible through its
        // showDialog state.
        answer(DrarinoResult.Failure(HttpError(500, "Error")))
        val dialog = model.uiState.dialogParameters!!
        assertEquals(R.string.smart_account_source_income_error_title, dialog.title)
        assertTrue(dialog.showDialog.value)
        // The positive action runs the country query again, which now returns two countries.
        dialog.positiveAction()
        settle { model.uiState.countries.isNotEmpty() }
        assertEquals(listOf("Costa Rica", "México"), model.uiState.countries.map { it?.name })

        val popped = mutableListOf<NavEvent.PopBackStack>()
        // The navigation collector starts on an Unconfined scope before the negative action, so
        // the pop is caught as it is emitted; cancelling the scope afterwards stops the
        // collecting.
        val screen = CoroutineScope(Dispatchers.Unconfined)
        screen.launch { model.executeNavigation(onPopBackStack = { popped += it }) }
        // The negative action leaves for the home screen and clears the dialog.
        dialog.negativeAction()
        screen.cancel()
        assertEquals(listOf(NavEvent.PopBackStack(Screen.HomeScreen.route)), popped)
        assertNull(model.uiState.dialogParameters)

        // For a user name the backend doesn't know, the province query fails with its own message
        // while the countries still load.
        runBlocking { preferences.setUserName("nadie") }
        val stranger = sourceIncome()
        stranger.onStart()
        settle { stranger.uiState.dialogParameters != null && stranger.uiState.countries.isNotEmpty() }
        assertEquals("No pudimos cargar las provincias", stranger.uiState.dialogParameters?.message)
        assertNull(stranger.uiState.addressLevelOneResult)
    }

    @Test
    fun `a complete legal identification finds the company, and with its activity and income the option is complete`() {
        val model = partnership()
        model.onStart()
        // Waits for onStart to read the brand (1, as SmartTestBase was given) before typing.
        settle { model.idBrand == 1 }
        // A full legal identification with dashes starts the lookup.
        model.onUIEvent(OwnBusinessInPartnershipViewModel.UIEvent.OnIdentificationChange("3-101-555777"))
        // When its results are handled, the lookup checks the form once more off the main thread: wait for it too.
        settle { model.uiState.identificationSuccessState.first && model.viewModelScope.coroutineContext.job.children.none { it.isActive } }
        // The identification is kept without its dashes.
        assertEquals("3101555777", model.uiState.identification)
        assertEquals("Comercial La Sabana S.A.", model.uiState.messageSuccessErrorIdentification)
        assertFalse(model.uiState.isLoadingIdentification)
        // The company is found, but the activity and the income are still missing.
        assertFalse(model.uiState.isFormValid)

        model.onUIEvent(OwnBusinessInPartnershipViewModel.UIEvent.OnAboutCompanyChange("Venta de café"))
        // An amount that isn't a number is ignored, and the last accepted one stays.
        model.onUIEvent(OwnBusinessInPartnershipViewModel.UIEvent.OnIncomeAmountChange("850000.5"))
        model.onUIEvent(OwnBusinessInPartnershipViewModel.UIEvent.OnIncomeAmountChange("85x"))
        assertEquals("850000.5", model.uiState.incomeAmount)
        assertTrue(model.uiState.isFormValid)
        // Zero fails the rule that the income is above zero.
        model.onUIEvent(OwnBusinessInPartnershipViewModel.UIEvent.OnIncomeAmountChange("0"))
        assertFalse(model.uiState.isFormValid)
    }

    @Test
    fun `the salaried option needs the company, the position, an income above zero, and the profession and country chosen`() {
        // The salaried option takes no queries; its profession and country checks come from
        // outside as events.
        val model = SmartCrSalaryViewModel()
        val checks = mutableListOf<Any>()
        val screen = CoroutineScope(Dispatchers.Unconfined)
        // Collecting on an Unconfined scope puts each validation result in checks as soon as it is
        // emitted.
        screen.launch { model.baseEvent.collect { checks += it } }
        model.onUIEvent(SmartCrSalaryViewModel.UIEvent.OnLoadCurrentStepData(AccountSmartData(companyName = "Escuela Los Laureles", positionJob = "Maestro", income = 650000f)))
        // Company, position and income are not enough while the profession and country flags are
        // unset.
        assertFalse(model.isFormValid())
        model.onUIEvent(SmartCrSalaryViewModel.UIEvent.OnIsProfessionValidChange(true))
        model.onUIEvent(SmartCrSalaryViewModel.UIEvent.OnIsCountryValidChange(true))
        // OnValidateForm emits its verdict as a base event.
        model.onUIEvent(SmartCrSalaryViewModel.UIEvent.OnValidateForm)
        assertEquals(SmartCrSalaryViewModel.BaseEvent.OnFormValidateCompleted(true), checks.last())
        assertEquals(Triple("Escuela Los Laureles", "Maestro", 650000f), with(model.fillStepData(AccountSmartData())) { Triple(companyName, positionJob, income) })

        // Changing the amount triggers a new check by itself, so 0.00 is reported invalid without
        // OnValidateForm.
        model.onUIEvent(SmartCrSalaryViewModel.UIEvent.OnPaymentAmountChange("0.00"))
        assertEquals(SmartCrSalaryViewModel.BaseEvent.OnFormValidateCompleted(false), checks.last())
        model.onUIEvent(SmartCrSalaryViewModel.UIEvent.OnPaymentAmountChange("720000.5"))
        // As in the partnership option, a non-numeric amount leaves the last accepted one.
        model.onUIEvent(SmartCrSalaryViewModel.UIEvent.OnPaymentAmountChange("72x"))
        assertEquals("720000.5", model.uiState.incomeAmount)
        // A position of only spaces counts as empty.
        model.onUIEvent(SmartCrSalaryViewModel.UIEvent.OnJobPositionChange("  "))
        assertEquals(SmartCrSalaryViewModel.BaseEvent.OnFormValidateCompleted(false), checks.last())
        screen.cancel()
    }

    @Test
    fun `a short legal identification is not looked up and an unknown one shows the backend's message`() {
        val model = partnership()
        model.onStart()
        settle { model.idBrand == 1 }
        // Five digits fall short of the required length, so the error shows and no lookup starts.
        model.onUIEvent(OwnBusinessInPartnershipViewModel.UIEvent.OnIdentificationChange("31015"))
        assertEquals(Pair(true, R.string.smart_business_identification_length_error), model.uiState.identificationErrorState)
        assertFalse(model.uiState.isLoadingIdentification)

        // A full-length identification the backend doesn't know sets the error state, with the
        // backend's own message.
        model.onUIEvent(OwnBusinessInPartnershipViewModel.UIEvent.OnIdentificationChange("3101000000"))
        settle { model.uiState.messageErrorIdentification != null }
        assertTrue(model.uiState.identificationErrorState.first)
        assertEquals("No encontramos una empresa con esa cédula jurídica", model.uiState.messageErrorIdentification)
        assertFalse(model.uiState.identificationSuccessState.first)
        assertFalse(model.uiState.isFormValid)
    }
}
