/*
 * Builds a paged flow of smart account movements from route arguments and stored user data. It
 * publishes the flow in uiState for the screen to collect.
 */
package com.drarino.drarino.presentation.ui.home.product.smart.movements

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.drarino.domain.interaction.home.QueryGetPagedSmartMovementsUseCase
import com.drarino.domain.model.accountsmart.SmartMovement
import com.drarino.shared.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * The movements of the smart account the route names (its token), page by page, asked for as the
 * signed-in user.
 */
@HiltViewModel
class SmartMovementsViewModel @Inject constructor(
    val queryGetPagedSmartMovementsUseCase: QueryGetPagedSmartMovementsUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    data class UIState(
        val movements: Flow<PagingData<SmartMovement>> = emptyFlow(),
    )

    var uiState by mutableStateOf(UIState())

    /**
     * Route values: a missing id_brand gives 0, and an account token that is missing or not a
     * number gives 0L.
     */
    val idBrand: Int = savedStateHandle.get<Int>(ID_BRAND) ?: 0
    val accountToken: Long = savedStateHandle.get<String>(ACCOUNT_TOKEN)?.toLongOrNull() ?: 0L

    fun onGetMovements() = executeUseCase {
        // Reads the current email and identification from preferences at call time and asks for
        // pages of PAGE_SIZE items, with null as the last argument.
        val movements = queryGetPagedSmartMovementsUseCase(
            preferences.userEmail.first(), idBrand, preferences.identification.first(), accountToken, PAGE_SIZE, null
        ).cachedIn(viewModelScope)
        // The Compose state is written on the main thread.
        withContext(Dispatchers.Main) { uiState = uiState.copy(movements = movements) }
    }

    companion object {
        const val ID_BRAND = "id_brand"
        const val ACCOUNT_TOKEN = "account_token"
        const val PAGE_SIZE = 20
    }
}
