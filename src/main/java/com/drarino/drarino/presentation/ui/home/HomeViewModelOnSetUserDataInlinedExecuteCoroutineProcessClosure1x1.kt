/*
 * Copies five user fields, read from atomic references, into the home view model's UI state. A
 * single copy call means one state update carries all of them together.
 */
package com.drarino.drarino.presentation.ui.home

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

class HomeViewModelOnSetUserDataInlinedExecuteCoroutineProcessClosure1x1(
    private val homeViewModel: HomeViewModel,
    private val idBrand: AtomicReference<String?>,
    private val pkUser: AtomicReference<String?>,
    private val identification: AtomicReference<String?>,
    private val email: AtomicReference<String?>,
    private val userName: AtomicReference<String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each reference is read when the block is invoked, not when it is constructed. A null
        // value is stored as an empty string via orEmpty.
        homeViewModel.uiState = homeViewModel.uiState.copy(
            idBrand = idBrand.get().orEmpty(),
            pkUser = pkUser.get().orEmpty(),
            identification = identification.get().orEmpty(),
            email = email.get().orEmpty(),
            userName = userName.get().orEmpty()
        )
    }
}
