/*
 * Drives the document, beneficiaries and living-address steps of smart-account origination through
 * their view models, built over use cases on the repository that SmartTestBase supplies. Each test
 * builds a model with wired(), calls onStart, and waits with settle until the asynchronous queries
 * have filled uiState. Only then does it send events that index into the loaded catalogs. It then
 * reads isFormValid and what fillStepData writes into a fresh AccountSmartData. The session test
 * empties the auth token first and reads navigation events instead of state.
 */
package com.drarino.drarino.presentation.ui.smart.origination

import com.drarino.domain.interaction.smartaccount.QueryAddressLevelOneUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryAddressLevelThreeUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryAddressLevelTwoUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryCivilStatusUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryNationalitiesUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryProfessionSmartUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryRelationshipUseCaseImpl
import com.drarino.domain.model.accountsmart.AccountSmartData
import com.drarino.domain.model.accountsmart.Beneficiary
import com.drarino.drarino.presentation.ui.smart.SmartTestBase
import com.drarino.drarino.presentation.ui.smart.origination.beneficiaries.BeneficiariesViewModel
import com.drarino.drarino.presentation.ui.smart.origination.document.SmartDocumentViewModel
import com.drarino.drarino.presentation.ui.smart.origination.livingaddress.SmartLivAddressViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The steps of opening a smart account against the backend stand-in. */
class SmartOriginationTest : SmartTestBase(brand = "1") {

    /**
     * In this model's state the professions land in status, the civil statuses in
     * civilStatusResult and the nationalities in nationalityList.
     */
    private fun document() = SmartDocumentViewModel(
        QueryCivilStatusUseCaseImpl(repository),
        QueryNationalitiesUseCaseImpl(repository),
        QueryProfessionSmartUseCaseImpl(repository),
    ).wired()

    private fun beneficiaries() = BeneficiariesViewModel(QueryRelationshipUseCaseImpl(repository)).wired()

    @Test
    fun `the document step loads its three catalogs and the beneficiaries step its relationships`() {
        val model = document()
        model.onStart()
        // The three catalogs arrive separately, so the wait covers all of them and the loading
        // flag; an earlier check could read a half-filled state.
        settle { model.uiState.status.isNotEmpty() && model.uiState.civilStatusResult.isNotEmpty() && model.uiState.nationalityList != null && !model.uiState.isLoading }
        // Two civil statuses, one nationality and three professions, in the order the backend
        // returns them.
        assertEquals(2, model.uiState.civilStatusResult.size)
        assertEquals(1, model.uiState.nationalityList?.size)
        assertEquals(listOf("Ingeniero", "Docente", "Contador"), model.uiState.status.map { it?.name })
        assertFalse(model.uiState.isLoading)

        val next = beneficiaries()
        next.onStart()
        settle { next.uiState.queryRelationshipData.isNotEmpty() }
        assertEquals(2, next.uiState.queryRelationshipData.size)
        assertEquals(null, next.uiState.dialogParameters)
    }

    @Test
    fun `the document step goes on with its three choices and a document that has not expired, and saves them`() {
        val model = document()
        model.onStart()
        settle { model.uiState.status.isNotEmpty() && model.uiState.civilStatusResult.isNotEmpty() && model.uiState.nationalityList != null }
        // Index 1 of the civil statuses is Casado (id 2), the only nationality is Costarricense
        // (188) and index 1 of the professions is Docente (2), as the saved values below confirm.
        with(model.uiState) {
            model.onUIEvent(SmartDocumentViewModel.UIEvent.OnCivilStatusSelected(civilStatusResult[1]!!))
            model.onUIEvent(SmartDocumentViewModel.UIEvent.OnNationalitySelected(nationalityList!![0]!!))
            model.onUIEvent(SmartDocumentViewModel.UIEvent.OnProfessionSelected(status[1]!!))
        }
        // The three choices alone leave the form invalid until a good expiration date arrives.
        assertFalse(model.uiState.isFormValid)
        val yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        // Each date fails for one reason: a day February lacks, ISO order instead of dd/MM/yyyy,
        // and a past day in the right pattern; the date doubles as the assertion's message.
        listOf("31/02/2031", "2031-08-15", yesterday).forEach { date ->
            model.onUIEvent(SmartDocumentViewModel.UIEvent.OnExpirationDateChange(date))
            assertFalse(date, model.uiState.isFormValid)
        }
        model.onUIEvent(SmartDocumentViewModel.UIEvent.OnExpirationDateChange("15/08/2031"))
        assertTrue(model.uiState.isFormValid)
        val saved = model.fillStepData(AccountSmartData())
        // The date is saved as typed, and each catalog choice as its id and its name.
        assertEquals(listOf<Any?>("15/08/2031", 2L, "Casado", 188, "Costarricense", 2, "Docente"), with(saved) {
            listOf(expirationDate, idCivilStatusType, strMaritalStatus, idNationality, strNationality, idProfessionType, stringProfessionType)
        })
    }

    @Test
    fun `each beneficiary needs a name, an identification and a relationship, and the step saves them all`() {
        val model = beneficiaries()
        model.onStart()
        settle { model.uiState.queryRelationshipData.isNotEmpty() }
        // The step starts with one empty entry, which fails the check.
        assertFalse(model.uiState.isFormValid)
        // A name and an identification without a relationship are still not enough.
        model.onBeneficiaryChange(0, Beneficiary(fullName = "María Vargas Rojas", identification = "109990888"))
        assertFalse(model.uiState.isFormValid)
        model.onRelationshipSelected(0, model.uiState.queryRelationshipData[1]!!)
        assertTrue(model.uiState.isFormValid)

        // A new empty entry makes the whole form invalid again, since every entry must be
        // complete.
        model.onAddBeneficiary()
        assertFalse(model.uiState.isFormValid)
        // The relationship may be chosen before the name.
        model.onRelationshipSelected(1, model.uiState.queryRelationshipData[0]!!)
        // Copying the current entry keeps the relationship just chosen; an identification of only
        // a space counts as blank.
        model.onBeneficiaryChange(1, model.uiState.beneficiaries[1].copy(fullName = "Pedro Vargas", identification = " "))
        assertFalse(model.uiState.isFormValid)
        model.onBeneficiaryChange(1, model.uiState.beneficiaries[1].copy(identification = "118880777"))
        assertTrue(model.uiState.isFormValid)
        // Entries are saved in order, each with its relationship's id and name: catalog index 1
        // gave 2 and Cónyuge, index 0 gave 1 and Hijo.
        assertEquals(
            listOf(Beneficiary("María Vargas Rojas", "109990888", 2, "Cónyuge"), Beneficiary("Pedro Vargas", "118880777", 1, "Hijo")),
            model.fillStepData(AccountSmartData()).listBeneficiaries,
        )
    }

    @Test
    fun `without a session the steps send the user to sign in and query nothing`() {
        // An empty token means there is no session.
        runBlocking { preferences.setAuthToken("") }
        val model = document()
        // The condition is never met, so the start's work gets all of settle's wait before the
        // events are read.
        val events = navigation(model) { model.onStart(); settle { false } }
        assertTrue(events.isNotEmpty())
        // The document step runs several queries, so only that every event is the sign-in redirect
        // is checked; the beneficiaries step below must send exactly one.
        assertTrue(events.all { it == NavEvent.PopAndNavigate(Screen.SignInScreen.route, Screen.SignInScreen.route) })
        assertTrue(model.uiState.civilStatusResult.isEmpty() && model.uiState.status.isEmpty())

        val next = beneficiaries()
        val nextEvents = navigation(next) { next.onStart(); settle { false } }
        assertEquals(listOf(NavEvent.PopAndNavigate(Screen.SignInScreen.route, Screen.SignInScreen.route)), nextEvents)
        assertTrue(next.uiState.queryRelationshipData.isEmpty())
    }

    @Test
    fun `a saved living address is chosen again level by level, and a short detail or a new province asks for the rest`() {
        val model = SmartLivAddressViewModel(
            QueryAddressLevelOneUseCaseImpl(repository),
            QueryAddressLevelTwoUseCaseImpl(repository),
            QueryAddressLevelThreeUseCaseImpl(repository),
        ).wired()
        // The saved address is given by name; the step looks each level up in its catalog to find
        // the ids.
        model.onStart("San José", "Escazú", "San Rafael", "Del parque 200 m al norte")
        settle { model.uiState.isValid && !model.uiState.isLoading }
        assertEquals("Escazú", model.uiState.divisionTwoSelected?.name)
        assertEquals("San Rafael", model.uiState.divisionThreeSelected?.name)
        with(model.fillStepData(AccountSmartData())) {
            // The ids come from the catalogs, not from onStart: 1, 101 and 10101.
            assertEquals(listOf(1L, 101L, 10101L), listOf(idAddressLevel1, idAddressLevel2, idAddressLevel3))
            assertEquals(listOf("San José", "Escazú", "San Rafael"), listOf(strAddressLevel1, strAddressLevel2, strAddressLevel3))
            assertEquals("Del parque 200 m al norte", addressDetail)
        }

        // A detail as short as Casa makes the step invalid.
        model.onAddressDetailChange("Casa")
        assertFalse(model.uiState.isValid)
        // The long detail is restored, so only the province change below accounts for the invalid
        // form.
        model.onAddressDetailChange("Del parque 200 m al norte")
        // The last province is Alajuela; choosing it loads its cantons anew.
        model.onDivisionOneSelected(model.uiState.addresses!!.last()!!)
        settle { model.uiState.divisionTwo != null && !model.uiState.isLoading }
        assertEquals("Alajuela", model.uiState.divisionOneSelected?.name)
        // The canton chosen under San José is cleared, so the form asks for it again.
        assertEquals(null, model.uiState.divisionTwoSelected)
        assertFalse(model.uiState.isValid)
    }
}
