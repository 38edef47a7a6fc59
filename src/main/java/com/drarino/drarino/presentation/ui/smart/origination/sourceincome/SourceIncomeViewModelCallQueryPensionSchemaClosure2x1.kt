/*
 * Handles each emission of the pension scheme query. A success updates the view model's UI state
 * on the main thread and may continue a call chain. Failures and loading states are handed to
 * separate closures on the main thread.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import com.drarino.domain.model.accountsmart.PensionSchemeResult
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SourceIncomeViewModelCallQueryPensionSchemaClosure2x1(
	private val model: SourceIncomeViewModel,
	private val isSingleCall: Boolean,
	private val nextCall: () -> Unit,
	private val user: String,
	private val idBrand: Int,
) : suspend (DrarinoResult<PensionSchemeResult>) -> Unit {
	override suspend fun invoke(result: DrarinoResult<PensionSchemeResult>) {
		if (result is DrarinoResult.Success) {
			withContext(Dispatchers.Main) {
				result.data.also { pensionSchemeResult ->
					model.uiState = model.uiState.copy(
						pensionSchemeList = pensionSchemeResult?.pensionSchemeList ?: listOf(),
						nameOrigin = pensionSchemeResult?.pensionSchemeList?.find { it?.id == model.uiState.idPension }?.descripcion
							?: ""
					)
				}
				model.onOnLoadingValueChange(false)
				model.onValidatePension()
				// The chained call runs only after the state update, the loading reset and the
				// pension validation above.
				if (isSingleCall.not()) {
					nextCall.invoke()
				}
			}
		}

		// A 403 failure is not passed on to the failure handler
		if (result is DrarinoResult.Failure && result.httpError.errorCode != 403) {
			withContext(
				Dispatchers.Main,
				SourceIncomeViewModelCallQueryPensionSchemaInvokeSuspendInlinedOnFailureClosure2x1x1(
					result,
					model,
					user,
					idBrand,
					isSingleCall,
					nextCall
				)
			)
		}

		if (result is DrarinoResult.Loading) {
			withContext(
				Dispatchers.Main,
				SourceIncomeViewModelCallQueryPensionSchemaInvokeSuspendInlinedOnLoadingClosure2x1x1(model)
			)
		}
	}
}
