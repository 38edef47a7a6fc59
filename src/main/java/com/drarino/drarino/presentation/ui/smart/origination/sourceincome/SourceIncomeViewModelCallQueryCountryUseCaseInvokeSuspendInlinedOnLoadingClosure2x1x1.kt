/*
 * Turns the loading indicator on while the country query is running.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import kotlinx.coroutines.CoroutineScope

class SourceIncomeViewModelCallQueryCountryUseCaseInvokeSuspendInlinedOnLoadingClosure2x1x1(
    private val viewModel: SourceIncomeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The success and failure closures later pass false.
        viewModel.onOnLoadingValueChange(true)
    }
}
