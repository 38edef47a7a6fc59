/*
 * Re-sends the profession query as a UI event, with the stored user, brand and chaining arguments,
 * so it can be run again through the view model's event handling.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

internal class SourceIncomeViewModelCallQueryProfessionUseCaseClosure2x1x2x1(
	private val model: SourceIncomeViewModel,
	private val user: String,
	private val idBrand: Int,
	private val isSingleCall: Boolean,
	private val nextCall: () -> Unit,
) : () -> Unit {
	override fun invoke() {
		model.onUIEvent(
			SourceIncomeViewModel.UIEvent.OnCallQueryProfessionUseCase(
				user = user,
				idBrand = idBrand,
				isSingleCall = isSingleCall,
				nextCall = nextCall
			)
		)
	}
}
