package com.drarino.drarino.presentation.ui.smart.origination

import com.drarino.domain.interaction.smartaccount.QueryAddressLevelOneUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryAddressLevelThreeUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryAddressLevelTwoUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryCivilStatusUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryNationalitiesUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryProfessionSmartUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryRelationshipUseCaseImpl
import com.drarino.drarino.presentation.ui.smart.SmartTestBase
import com.drarino.drarino.presentation.ui.smart.origination.beneficiaries.BeneficiariesViewModel
import com.drarino.drarino.presentation.ui.smart.origination.document.SmartDocumentViewModel
import com.drarino.drarino.presentation.ui.smart.origination.livingaddress.SmartLivAddressViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent

import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The steps of opening a smart account against the backend stand-in. */
class SmartOriginationTest : SmartTestBase(brand = "1") {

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
        settle { model.uiState.status.isNotEmpty() && model.uiState.civilStatusResult.isNotEmpty() && model.uiState.nationalityList != null && !model.uiState.isLoading }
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
    fun `without a session the steps send the user to sign in and query nothing`() {
        runBlocking { preferences.setAuthToken("") }
        val model = document()
        val events = navigation(model) { model.onStart(); settle { false } }
        assertTrue(events.isNotEmpty())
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
        model.onStart("San José", "Escazú", "San Rafael", "Del parque 200 m al norte")
        settle { model.uiState.isValid && !model.uiState.isLoading }
        assertEquals("Escazú", model.uiState.divisionTwoSelected?.name)
        assertEquals("San Rafael", model.uiState.divisionThreeSelected?.name)

        model.onAddressDetailChange("Casa")
        assertFalse(model.uiState.isValid)
        model.onAddressDetailChange("Del parque 200 m al norte")
        model.onDivisionOneSelected(model.uiState.addresses!!.last()!!)
        settle { model.uiState.divisionTwo != null && !model.uiState.isLoading }
        assertEquals("Alajuela", model.uiState.divisionOneSelected?.name)
        assertEquals(null, model.uiState.divisionTwoSelected)
        assertFalse(model.uiState.isValid)
    }
}
