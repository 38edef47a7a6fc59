/*
 * Applies each result from the employment-situation catalog query to the NonPreApprovedViewModel
 * state, doing the state changes on the main dispatcher. A success picks the situation, filters
 * its sub-options into the list shown in uiState and, when the situation has a pkCatalog,
 * preselects the matching option and sends it back through onUIEvent. Failures other than 403 and
 * Loading results are passed, on the main dispatcher, to their own handler classes with
 * onFailureWithDialog or onLoadingValueChange.
 */
package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NonPreApprovedViewModelOnCallQueryEmploymentSituationClosure1x1(
    private val model: NonPreApprovedViewModel,
    private val onLoadingValueChange: (Boolean) -> Unit,
    private val onFailureWithDialog: ((Boolean, DialogParameters) -> Unit),
) : suspend (DrarinoResult<List<CreditCatalog>?>) -> Unit {
    override suspend fun invoke(
        result: DrarinoResult<List<CreditCatalog>?>
    ) {
        when (result) {
            is DrarinoResult.Success -> {
                // Every write to model and uiState in this branch runs on the main dispatcher, so
                // each read-then-copy of uiState happens there.
                withContext(Dispatchers.Main) {
                    result.data.let {

                        if (model.employmentSituation == null) {
                            // Only the first catalog entry is taken, and only when no situation is
                            // set yet; an empty list leaves it unset.
                            model.employmentSituation = it?.firstOrNull()
                        }
                        // Options described as "-" are left out of the selectable list
                        model.employmentSituationList =
                            model.employmentSituation?.subOptions?.filter { item -> item?.description != "-" }

                        // The list written here is null when there is no situation or it has no
                        // subOptions.
                        model.uiState =
                            model.uiState.copy(employmentSituationList = model.employmentSituationList)


                        // A null or empty pkCatalog skips preselection and leaves
                        // employmentSituationOption as it was.
                        if (!model.employmentSituation?.pkCatalog.isNullOrEmpty()) {
                            // With situation pkCatalog "7" and sub-options "3" and "7", option "7"
                            // is chosen; with no match, null is still stored and sent in the
                            // event.
                            val filter =
                                model.employmentSituationList?.firstOrNull { item -> item?.pkCatalog == model.employmentSituation?.pkCatalog }
                            model.uiState = model.uiState.copy(employmentSituationOption = filter)
                            model.onUIEvent(
                                NonPreApprovedViewModel.UIEvent.OnEmploymentSituationValueChanged(
                                    filter
                                )
                            )
                        }
                        // Loading is turned off only after all the success updates above have run.
                        onLoadingValueChange(false)
                    }
                }
            }

            is DrarinoResult.Failure -> {
                // A 403 failure gets no dialog from this handler.
                if (result.httpError.errorCode != 403) {
                    withContext(
                        Dispatchers.Main,
                        NonPreApprovedViewModelOnCallQueryEmploymentSituationInvokeSuspendInlinedOnFailureClosure1x1x1(
                            result,
                            onFailureWithDialog
                        )
                    )
                }
            }

            is DrarinoResult.Loading -> {
                // A Loading result is handed to its handler class, which gets
                // onLoadingValueChange.
                withContext(
                    Dispatchers.Main,
                    NonPreApprovedViewModelOnCallQueryEmploymentSituationInvokeSuspendInlinedOnLoadingClosure1x1x1(
                        onLoadingValueChange
                    )
                )
            }
            else -> Unit
        }
    }
}
