/*
 * Handles a failed pension scheme query. It puts an error dialog into the view model's UI state
 * and then switches loading off. The dialog's positive button sends a new
 * OnCallQueryPensionUseCase event with the same user, idBrand, isSingleCall and nextCall, so a
 * retry repeats the original request. The negative button returns to the main options.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import androidx.compose.runtime.mutableStateOf
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.shared.util.catalog.DialogParameters
import kotlinx.coroutines.CoroutineScope

class SourceIncomeViewModelCallQueryPensionSchemaInvokeSuspendInlinedOnFailureClosure2x1x1(
    private val result: DrarinoResult<*>,
    private val model: SourceIncomeViewModel,
    private val user: String,
    private val idBrand: Int,
    private val isSingleCall: Boolean,
    private val nextCall: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws if the result is not a Failure, so callers must pass only failure
        // results.
        result as DrarinoResult.Failure
        val httpError = result.httpError
        with(model) {
            // copy replaces only dialogParameters, so every other field of the current UI state
            // stays the same.
            uiState =
                uiState.copy(
                    dialogParameters =
                        DialogParameters(
                            title = R.string.smart_account_source_income_error_title,
                            descriptionResource = R.string.smart_account_source_income_error_description,
                            showDialog = mutableStateOf(true),
                            positiveText = R.string.smart_account_source_income_error_positive,
                            negativeText = R.string.smart_account_source_income_error_negative,
                            positiveAction = {
                                onUIEvent(
                                    SourceIncomeViewModel.UIEvent.OnCallQueryPensionUseCase(
                                        user = user,
                                        idBrand = idBrand,
                                        isSingleCall = isSingleCall,
                                        nextCall = nextCall,
                                    ),
                                )
                            },
                            negativeAction = {
                                goBackToMainOptions()
                            },
                        ),
                )

            // Loading is switched off after the dialog is in place.
            onOnLoadingValueChange(loading = false)
        }
    }
}
