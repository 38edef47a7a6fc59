/*
 * Runs the non-pre-approved offer step on the real screen-config, employment-situation, flow-step
 * and offer use cases, all over one credit repository. A test starts the model and waits for the
 * employment situations to load. Continue only acts while a situation is chosen. It saves the step
 * and asks for an offer, ending in a success or an error alert and one logged event.
 * requestOffer() runs that whole path for a given request id.
 */
package com.drarino.drarino.presentation.ui.credit.origination

import com.drarino.data.repository.CreditRepositoryImpl
import com.drarino.domain.interaction.credit.MutationSaveCreditFlowStepUseCaseImpl
import com.drarino.domain.interaction.credit.MutationSaveCreditOfferUseCaseImpl
import com.drarino.domain.interaction.credit.QueryEmploymentSituationUseCaseImpl
import com.drarino.domain.interaction.credit.QueryScreenConfigUseCaseImpl
import com.drarino.drarino.presentation.ui.credit.CreditTestSupport
import com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved.NonPreApprovedViewModel
import com.drarino.shared.util.catalog.AdjustEventType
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
class NonPreApprovedViewModelTest : CreditTestSupport() {

    @Before fun setUp() = start()
    @After fun tearDown() = backend.close()

    /**
     * One repository instance is shared by all four use cases.
     */
    private fun vm() = CreditRepositoryImpl(api).let { repository ->
        NonPreApprovedViewModel(
            QueryScreenConfigUseCaseImpl(repository), QueryEmploymentSituationUseCaseImpl(repository),
            MutationSaveCreditFlowStepUseCaseImpl(repository), MutationSaveCreditOfferUseCaseImpl(repository),
        ).session()
    }

    private fun NonPreApprovedViewModel.requestOffer(idUserRequest: Int): NonPreApprovedViewModel = apply {
        start(100, "ana.mora@correo.test", 1, idUserRequest)
        // Continue must wait for the situation list, since the click is only acted on with a
        // situation chosen.
        settle { uiState.employmentSituationList != null }
        onUIEvent(NonPreApprovedViewModel.UIEvent.OnContinueClick)
        // Either alert ends the wait, so approved and rejected requests both return promptly.
        settle { uiState.isSuccessAlertVisible || uiState.isErrorAlertVisible }
    }

    @Test
    fun `the saved employment situation is chosen and the offer is approved up to its amount`() {
        val vm = vm()
        vm.start(100, "ana.mora@correo.test", 1, 5)
        settle { vm.uiState.employmentSituationList != null }
        assertEquals(listOf("S1", "S2"), vm.uiState.employmentSituationList?.map { it?.pkCatalog })
        assertEquals("S1", vm.uiState.employmentSituationOption?.pkCatalog)
        assertTrue(vm.uiState.isContinueEnabled)
        // single() also asserts that exactly one flow step is held, with question id 40.
        assertEquals(40, vm.saveCreditStepsHelper.getCreditFlowData().single().idQuestionRequestCredit)

        // With no situation chosen, continue is disabled and the click starts nothing, so
        // isLoading stays false.
        vm.onUIEvent(NonPreApprovedViewModel.UIEvent.OnEmploymentSituationValueChanged(null))
        vm.onUIEvent(NonPreApprovedViewModel.UIEvent.OnContinueClick)
        assertFalse(vm.uiState.isContinueEnabled)
        assertFalse(vm.uiState.isLoading)

        vm.onUIEvent(NonPreApprovedViewModel.UIEvent.OnEmploymentSituationValueChanged(vm.uiState.employmentSituationList?.last()))
        vm.onUIEvent(NonPreApprovedViewModel.UIEvent.OnContinueClick)
        settle { vm.uiState.isSuccessAlertVisible }
        // The approved maximum is shown with the colón sign, spaces between thousands and a comma
        // before the decimals.
        assertEquals("₡2 000 000,00", vm.uiState.maximumAmountLabel)
        // Exactly one event is logged for the approved offer.
        assertEquals(listOf(AdjustEventType.ORIGINATION_FIRST_NON_PRE_APPROVED_IS_APPROVED_5020), vm.loggedEvents)
        assertFalse(vm.uiState.isLoading)
    }

    @Test
    fun `the scoring rejects another request and an unknown user gets the backend's message`() {
        // Request 6 runs the same path but the scoring rejects it, so only the error alert shows
        // and the rejection event is logged.
        val rejected = vm().requestOffer(idUserRequest = 6)
        assertTrue(rejected.uiState.isErrorAlertVisible)
        assertFalse(rejected.uiState.isSuccessAlertVisible)
        assertEquals(listOf(AdjustEventType.ORIGINATION_FIRST_NON_PRE_APPROVED_IS_REJECTED_5021), rejected.loggedEvents)

        val unknown = vm()
        // User 999 is unknown, so the backend's message lands in the dialog's description and no
        // situations load.
        unknown.start(999, "nadie", 1, 5)
        settle { unknown.failureDialog != null }
        assertEquals("Solicitud no encontrada", unknown.failureDialog?.description)
        assertNull(unknown.uiState.employmentSituationList)
    }
}
