/*
 * Default body of the level-two address fetch. It checks the stored token and network access, then
 * asks the level-two use case for data keyed by the chosen level-one code. Each emitted result
 * goes to a collector that also carries the user, brand and current level-two and level-three ids.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import com.drarino.data.util.catalog.Brand
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class SourceIncomeViewModelGetDivisionTwoInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SourceIncomeViewModel,
    private val user: String,
    private val idBrand: Int,
    private val currentDivisionTwo: Long?,
    private val currentDivisionThree: Long?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When token observation is on, an empty stored token sends the user to the sign-in route,
        // popping up to that same route, and no fetch happens.
        if (baseViewModel.shouldObserveToken) {
            val token = baseViewModel.preferences.authToken.first()
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        popUpTo = Screen.SignInScreen.route,
                        route = Screen.SignInScreen.route
                    )
                }
                return
            }
        }

        // With checkConnection set and no network, the call ends silently, with no loading state
        // or dialog.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) return

        // A missing level-one selection or code also ends the call before any request.
        val levelOne = viewModel.uiState.divisionOneSelected ?: return
        val prefixCode = levelOne.code ?: return
        // Only Costa Rica filters level two by the selected level-one code
        val correctPrefix = if (idBrand == Brand.CostaRica.id) prefixCode else "NA"

        // collectLatest cancels the handling of an earlier emission once a newer one arrives.
        viewModel.addressLevelTwoUseCase(
                user = user,
                idBrand = idBrand,
                address = correctPrefix
            )
            .collectLatest(
                SourceIncomeViewModelGetDivisionTwoClosure1x1x1(
                    viewModel,
                    currentDivisionTwo,
                    user,
                    idBrand,
                    currentDivisionThree
                )
            )
    }
}
