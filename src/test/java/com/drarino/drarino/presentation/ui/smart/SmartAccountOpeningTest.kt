/*
 * Runs the smart account form in SmartViewModel from its first step to the opened account, plus a
 * refused opening and a resumed application, on the SmartTestBase fixture with brand 1. Each model
 * is built with real smart account use cases over the shared repository. The test waits on ids and
 * step state between calls because every step goes through the backend.
 */
package com.drarino.drarino.presentation.ui.smart

import androidx.lifecycle.SavedStateHandle

import com.drarino.data.repository.SecurityRepositoryImpl
import com.drarino.domain.interaction.smartaccount.MutationGlobalRequestUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationInitialRequestUseCaseImpl
import com.drarino.domain.interaction.smartaccount.MutationSaveSmartAccountUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryStepByStepUseCaseImpl
import com.drarino.domain.interaction.smartaccount.QueryValidateUserExistsUseCaseImpl
import com.drarino.drarino.R
import com.drarino.shared.util.NavEvent

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Opening a smart account (CR form) against the backend stand-in. */
class SmartAccountOpeningTest : SmartTestBase(brand = "1") {

    /**
     * With the default of 0, onStart ends with the id 7001 from the backend; passing 7001 instead
     * makes onStart look that application up.
     */
    private fun model(idGlobalRequest: Long = 0L) = SmartViewModel(
        SavedStateHandle(mapOf("id_global_request" to idGlobalRequest, "coming_from_crypto" to false, "id_user_request" to 0L)),
        preferences,
        MutationGlobalRequestUseCaseImpl(repository),
        MutationInitialRequestUseCaseImpl(repository),
        MutationSaveSmartAccountUseCaseImpl(repository),
        QueryStepByStepUseCaseImpl(repository),
        QueryValidateUserExistsUseCaseImpl(SecurityRepositoryImpl(api)),
    ).wired()

    @Test
    fun `a new application starts at the first step, saves each step and the last one opens the account`() {
        val model = model()
        model.onStart()
        settle { model.idGlobalRequest == 7001L && !model.uiState.isLoading }
        assertEquals("Paso_0", model.uiState.currentStep)

        // Each continue saves one step, so stepsSaved counts 1, 2 and 3 and the form moves on to
        // Paso_3.
        repeat(3) { step ->
            model.onContinue()
            settle { model.uiState.stepsSaved == step + 1 && !model.uiState.isLoading }
        }
        assertEquals("Paso_3", model.uiState.currentStep)
        assertEquals(8001L, model.idSysRequest)

        // navigation cancels its collector as soon as action returns, so the wait for idSysRequest
        // 9001 has to sit inside action.
        val events = navigation(model) { model.onContinue(); settle { model.idSysRequest == 9001L && !model.uiState.isLoading } }
        // The route is built from brand 1, then pk_user 100 from the stored preferences, then
        // 9001, 7001 and false.
        assertEquals(listOf(NavEvent.Navigate("smart_ixsafen_screen/1/100/9001/7001/false")), events)
    }

    @Test
    fun `an account the bank does not open shows why, and a resumed application is looked up before the form opens`() {
        val model = model()
        model.onStart()
        settle { model.idGlobalRequest == 7001L && !model.uiState.isLoading }
        // The backend refuses to open an account for this identification, so saving raises the
        // dialog and no navigation follows.
        model.identification = "000000000"
        val events = navigation(model) { model.callMutationSaveSmartAccount(); settle { model.uiState.shouldShowAccountInfoDialog } }
        assertTrue(events.isEmpty())
        assertEquals(R.string.smart_ixsafen_alert_title, model.uiState.dialogLabelsTitle)

        val resumed = model(idGlobalRequest = 7001L)
        resumed.onStart()
        settle { resumed.uiState.currentStep.isNotEmpty() && !resumed.uiState.isLoading }
        assertEquals("Paso_1", resumed.uiState.currentStep)
    }
}
