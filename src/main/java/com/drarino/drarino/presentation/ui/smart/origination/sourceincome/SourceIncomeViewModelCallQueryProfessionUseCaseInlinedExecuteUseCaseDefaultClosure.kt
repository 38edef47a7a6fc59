/*
 * Runs the profession query in a coroutine. When the base view model asks for it, a stored auth
 * token is checked first. Network access is then checked if requested, and the use case flow is
 * collected with the result closure. collectLatest cancels handling of an earlier emission when a
 * newer one arrives.
 */
package com.drarino.drarino.presentation.ui.smart.origination.sourceincome

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class SourceIncomeViewModelCallQueryProfessionUseCaseInlinedExecuteUseCaseDefaultClosure(
	private val baseViewModel: BaseViewModel,
	private val checkConnection: Boolean,
	private val model: SourceIncomeViewModel,
	private val user: String,
	private val idBrand: Int,
	private val isSingleCall: Boolean,
	private val nextCall: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		if (baseViewModel.shouldObserveToken) {
			// first() reads only the current token value and does not watch later changes.
			val token = baseViewModel.preferences.authToken.first()

			// Without a stored token the user is sent back to sign in
			if (token.isEmpty()) {
				withContext(Dispatchers.Main) {
					baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
				}
				return
			}
		}

		if (checkConnection) {
			// Without network access nothing is collected, so the result closure never runs.
			if (baseViewModel.connectivity.hasNetworkAccess()) {
				model.queryProfessionUseCase.invoke(
					user,
					idBrand,
				).collectLatest(
					SourceIncomeViewModelCallQueryProfessionUseCaseClosure2x1(model, isSingleCall, nextCall, user, idBrand)
				)
			}
		} else {
			model.queryProfessionUseCase.invoke(
				user,
				idBrand,
			).collectLatest(
				SourceIncomeViewModelCallQueryProfessionUseCaseClosure2x1(model, isSingleCall, nextCall, user, idBrand)
			)
		}
	}
}
