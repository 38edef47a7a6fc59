/*
 * Switches the source-income view model into its loading state while a pension scheme query is in
 * progress.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import kotlinx.coroutines.CoroutineScope

class SourceIncomeViewModelCallQueryPensionSchemaInvokeSuspendInlinedOnLoadingClosure2x1x1(
    private val model: SourceIncomeViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.onOnLoadingValueChange(loading = true)
    }
}
