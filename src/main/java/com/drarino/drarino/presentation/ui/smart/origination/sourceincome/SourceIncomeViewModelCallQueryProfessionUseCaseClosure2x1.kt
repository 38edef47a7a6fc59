/*
 * Handles each result from a profession query by updating the SourceIncomeViewModel's UI state on
 * the main dispatcher. On success, it stores the profession list, looks up the selected name from
 * the state's idProfession, clears loading, validates, and calls nextCall unless isSingleCall is
 * set. On a failure other than 403, it puts an error dialog into state; its two actions are
 * further closure objects. On a 403 failure, nothing in the state changes here. On loading, it
 * turns the loading flag on.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import androidx.compose.runtime.mutableStateOf

import com.drarino.domain.model.accountsmart.Professions
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.shared.util.catalog.DialogParameters

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * user and idBrand are never read on success; they are held only to build the dialog's positive
 * action, together with isSingleCall and nextCall.
 */
internal class SourceIncomeViewModelCallQueryProfessionUseCaseClosure2x1(
    private val model: SourceIncomeViewModel,
    private val isSingleCall: Boolean,
    private val nextCall: () -> Unit,
    private val user: String,
    private val idBrand: Int,
) : suspend (DrarinoResult<Professions>) -> Unit {
    override suspend fun invoke(result: DrarinoResult<Professions>) {
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                val professionResult = result.data
                model.uiState =
                    model.uiState.copy(
                        professionSelected = professionResult?.status?.firstOrNull { it?.id == model.uiState.idProfession }?.name ?: "",
                        listProfession = professionResult?.status ?: emptyList(),
                    )
                model.onOnLoadingValueChange(false)
                // Validation runs after uiState already holds the new list and selected name.
                model.onValidateProfession()
                // nextCall runs last, still inside the Main context, after the state is updated.
                if (!isSingleCall) {
                    nextCall()
                }
            }
        }
        // Errors other than 403 show a dialog offering a retry
        if (result is DrarinoResult.Failure) {
            // A 403 shows no dialog and leaves the loading flag as it was.
            if (result.httpError.errorCode != 403) {
                withContext(Dispatchers.Main) {
                    model.uiState =
                        model.uiState.copy(
                            dialogParameters =
                                DialogParameters(
                                    title = R.string.smart_account_source_income_error_title,
                                    descriptionResource = R.string.smart_account_source_income_error_description,
                                    showDialog = mutableStateOf(true),
                                    positiveText = R.string.smart_account_source_income_error_positive,
                                    negativeText = R.string.smart_account_source_income_error_negative,
                                    positiveAction =
                                        SourceIncomeViewModelCallQueryProfessionUseCaseClosure2x1x2x1(
                                            model,
                                            user,
                                            idBrand,
                                            isSingleCall,
                                            nextCall,
                                        ),
                                    negativeAction = SourceIncomeViewModelCallQueryProfessionUseCaseClosure2x1x2x2(model),
                                ),
                        )
                    // Loading is cleared only after the dialog has been placed in state.
                    model.onOnLoadingValueChange(false)
                }
            }
        }
        if (result is DrarinoResult.Loading) {
            withContext(Dispatchers.Main) {
                model.onOnLoadingValueChange(true)
            }
        }
    }
}
