/*
 * Wraps the view model's return to the main options as a callback with no arguments.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

internal class SourceIncomeViewModelCallQueryProfessionUseCaseClosure2x1x2x2(
	private val model: SourceIncomeViewModel
) : () -> Unit {
	override fun invoke() {
		model.goBackToMainOptions()
	}
}
