/*
 * Runs the pension scheme query inside a coroutine scope. It first checks for an auth token when
 * the view model asks for that, and then checks network access when requested. It then collects
 * the use case's flow, handing each emission to a result closure together with the retry values.
 * Leaving early at either check means the query is never started.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SourceIncomeViewModelCallQueryPensionSchemaInlinedExecuteUseCaseDefaultClosure(
    private val model: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SourceIncomeViewModel,
    private val idBrand: Int,
    private val user: String,
    private val isSingleCall: Boolean,
    private val nextCall: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (model.shouldObserveToken) {
            // first() reads the stored token once and does not keep watching for changes.
            val token = model.preferences.authToken.first()

            // Without a stored auth token the user is sent back to sign in.
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    model.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route,
                    )
                }
                return
            }
        }

        // When no network is available the method returns quietly, without a dialog or any
        // navigation.
        if (checkConnection && !model.connectivity.hasNetworkAccess()) {
            return
        }

        // collectLatest cancels the handler still running for an older emission as soon as a newer
        // one arrives.
        viewModel.queryPensionSchemeUseCase.invoke(
            idBrand = idBrand,
            user = user,
        ).collectLatest(
            SourceIncomeViewModelCallQueryPensionSchemaClosure2x1(
                viewModel,
                isSingleCall,
                nextCall,
                user,
                idBrand,
            ),
        )
    }
}
