/*
 * Loads the third-level address list for the source-income screen once the first two levels are
 * chosen. It passes each emitted result to a collector that gets the view model and the earlier
 * third-level id. Guards run in order: an empty token sends the user to sign in, a missing
 * required connection stops silently, and a missing selection or code stops silently.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import com.drarino.data.util.catalog.Brand
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class SourceIncomeViewModelGetDivisionThreeInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SourceIncomeViewModel,
    private val user: String,
    private val idBrand: Int,
    private val currentDivisionThree: Long?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Sends the user back to sign in when the stored token is empty
        if (baseViewModel.shouldObserveToken && baseViewModel.preferences.authToken.first().isEmpty()) {
            // Navigation runs on the main dispatcher, and the return after it skips both the
            // connection check and the request.
            withContext(Dispatchers.Main) {
                baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
            }
            return
        }

        // Block if requested any network call with no network access.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) return

        // Get divisionOne and divisionTwo codes
        val divisionOne = viewModel.uiState.divisionOneSelected ?: return
        // Each early return leaves the UI state untouched, with no loading flag. Only the Costa
        // Rica brand sends the first-level code; every other brand sends the literal "NA" in its
        // place.
        val divisionOneCode = divisionOne.code ?: return
        val divisionTwo = viewModel.uiState.divisionTwoSelected ?: return
        val divisionTwoCode = divisionTwo.code ?: return

        // Request division three items
        viewModel.addressLevelThreeUseCase(
            user,
            idBrand,
            if (idBrand == Brand.CostaRica.id) divisionOneCode else "NA",
            divisionTwoCode,
        ).collectLatest(SourceIncomeViewModelGetDivisionThreeClosure1x1x1x1(viewModel, currentDivisionThree))
    }
}
