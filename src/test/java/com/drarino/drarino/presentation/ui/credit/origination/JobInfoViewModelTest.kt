/*
 * Runs the job-info view model on the real profession query, use case and credit repository,
 * against the backend that CreditTestSupport starts. Each test builds its own model with vm(). It
 * then drives the query through load(), which waits until either a profession list or a failure
 * dialog appears. The first test checks how the saved answer is preselected and when the step may
 * continue, and the second checks the error path.
 */
package com.drarino.drarino.presentation.ui.credit.origination

import com.drarino.data.repository.CreditRepositoryImpl
import com.drarino.domain.interaction.credit.QueryProfessionsUseCaseImpl
import com.drarino.drarino.presentation.ui.credit.CreditTestSupport
import com.drarino.drarino.presentation.ui.credit.origination.jobinfo.JobInfoViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JobInfoViewModelTest : CreditTestSupport() {

    @Before fun setUp() = start()
    /**
     * The backend is closed after every test, pairing with the start() call before it.
     */
    @After fun tearDown() = backend.close()

    private fun vm() = JobInfoViewModel(QueryProfessionsUseCaseImpl(CreditRepositoryImpl(api))).session()

    private fun JobInfoViewModel.load(pkUser: String = "100", user: String = "ana.mora") {
        // Clearing the list first makes the wait below hold for this response, not return at once
        // on the list left by an earlier load.
        uiState = uiState.copy(professionList = null)
        onCallQueryProfession(pkUser, user, 1, 5)
        // The wait ends on either outcome, so the failing query returns as soon as its dialog
        // shows.
        settle { uiState.professionList != null || failureDialog != null }
    }

    @Test
    fun `the professions load with the saved answer chosen once and the step needs a company`() {
        val vm = vm()
        vm.load()
        assertEquals(listOf("P1", "P2"), vm.uiState.professionList?.map { it?.pkCatalog })
        assertEquals("P2", vm.uiState.profession?.pkCatalog)
        // The saved answer P2 appears only in uiState.profession; the model's own profession stays
        // null, so selectedProfession() is null until the user picks.
        assertNull(vm.profession?.pkCatalog)
        assertFalse(vm.uiState.isLoading)
        assertFalse(vm.uiState.isContinueEnabled)
        assertNull(vm.selectedProfession())

        vm.onCompanyNameValueChange("Acme S.A.")
        assertTrue(vm.uiState.isContinueEnabled)
        // After the user picks P1, a second load does not reapply the saved P2, so the user's
        // choice survives.
        vm.onDivisionProfessionValueChange(vm.uiState.professionList?.first())
        vm.load()
        assertEquals("P1", vm.selectedProfession()?.selectedOption?.pkCatalog)
    }

    @Test
    fun `an unknown user gets the backend's message in a dialog`() {
        val vm = vm()
        vm.load(pkUser = "999", user = "nadie")
        assertEquals("Solicitud no encontrada", vm.failureDialog?.message)
        assertTrue(vm.failureDialog?.showDialog?.value == true)
        assertNull(vm.uiState.professionList)
    }
}
