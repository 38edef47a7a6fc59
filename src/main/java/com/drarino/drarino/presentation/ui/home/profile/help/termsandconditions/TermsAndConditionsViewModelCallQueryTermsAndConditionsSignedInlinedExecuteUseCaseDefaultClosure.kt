/*
 * Runs the signed-terms query as a suspend lambda over a coroutine scope. When the base view model
 * asks for token observation, a missing token stops the run first. Network access is checked only
 * if checkConnection is true. Each result from the use case's flow then goes to handleQueryResult.
 * The constructor captures every argument the use case needs, so invoke takes only the scope.
 */
package com.drarino.drarino.presentation.ui.home.profile.help.termsandconditions

import com.drarino.shared.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class TermsAndConditionsViewModelCallQueryTermsAndConditionsSignedInlinedExecuteUseCaseDefaultClosure(private val baseViewModel: BaseViewModel, private val checkConnection: Boolean,private val model:TermsAndConditionsViewModel,private val styleDark:Boolean,private val pkUser:Int,private val identification:String,private val user:String,private val idBrand:Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() reads only the current token value and stops collecting preferences.
            val authToken = baseViewModel.preferences.authToken.first()
            // No session token: hand over to the main thread and skip the query
            if (authToken.isEmpty()) {
                withContext(Dispatchers.Main, TermsAndConditionsViewModelCallQueryTermsAndConditionsSignedInlinedExecuteUseCaseDefaultClosure1x1(baseViewModel))
                return
            }
        }

        when (checkConnection) {
            false -> {
                model.queryTermsAndConditionsSignedUseCase(styleDark,pkUser,identification,user,idBrand)
                    .collectLatest {
                        model.handleQueryResult(it)
                    }
            }

            true -> {
                // Without network access the closure returns silently, and no loading or error
                // callback runs.
                if (!baseViewModel.connectivity.hasNetworkAccess()) return
                model.queryTermsAndConditionsSignedUseCase(styleDark,pkUser,identification,user,idBrand)
                    .collectLatest {
                        model.handleQueryResult(it)
                    }
            }
        }
    }
}
