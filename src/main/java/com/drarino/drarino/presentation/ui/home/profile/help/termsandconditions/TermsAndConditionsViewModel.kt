/*
 * Queries the terms the user signed and keeps them in UiState. The query closure is given the
 * theme flag, the user key, identification, user name and brand id, all read before it runs. The
 * public onQuerySuccess, onShowCustomDialog and onUpdateLoadingState methods change the state.
 * Picking an item stores it in ProfileSession and opens the detail screen, which reads it from
 * there.
 */
package com.drarino.drarino.presentation.ui.home.profile.help.termsandconditions

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.drarino.domain.interaction.profile.QueryTermsAndConditionsSignedUseCase
import com.drarino.domain.model.profile.TermsAndConditionsSigned
import com.drarino.domain.model.profile.TermsAndConditionsSignedItem
import com.drarino.drarino.presentation.ui.home.profile.ProfileSession
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The terms and conditions the user signed; picking one opens its text. */
@HiltViewModel
class TermsAndConditionsViewModel @Inject constructor(
    val queryTermsAndConditionsSignedUseCase: QueryTermsAndConditionsSignedUseCase,
    private val profileSession: ProfileSession,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    data class UiState(
        val isLoading: Boolean = false,
        val items: List<TermsAndConditionsSignedItem> = emptyList(),
        val dialogParameters: DialogParameters? = null,
    )

    /**
     * Snapshot state that each callback replaces with a copy.
     */
    var uiState by mutableStateOf(UiState())

    /**
     * Navigation argument that falls back to 0 and is passed to the query closure.
     */
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0

    fun callQueryTermsAndConditionsSigned(styleDark: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        // The stored user key is text; "42" becomes 42, and a value that is not an integer, such
        // as "abc", becomes 0.
        val pkUser = preferences.pkUser.first().toIntOrNull() ?: 0
        val identification = preferences.identification.first()
        val user = preferences.userName.first()
        // All three reads finish before the closure is built, so it gets fixed values rather than
        // flows.
        TermsAndConditionsViewModelCallQueryTermsAndConditionsSignedInlinedExecuteUseCaseDefaultClosure(
            this@TermsAndConditionsViewModel, true, this@TermsAndConditionsViewModel,
            styleDark, pkUser, identification, user, idBrand
        ).invoke(this)
    }

    fun onQuerySuccess(data: TermsAndConditionsSigned) {
        // Clears loading and replaces the whole list with the response's items.
        uiState = uiState.copy(isLoading = false, items = data.termsConditionsSigned)
    }

    fun onShowCustomDialog(message: String) {
        // Each call creates a new DialogParameters whose showDialog state starts as true.
        uiState = uiState.copy(dialogParameters = DialogParameters(description = message, showDialog = mutableStateOf(true)))
    }

    fun onUpdateLoadingState(isLoading: Boolean) {
        uiState = uiState.copy(isLoading = isLoading)
    }

    fun onItemSelected(item: TermsAndConditionsSignedItem) {
        // The detail view model reads selectedTerms once in its constructor, so the item must be
        // stored before navigating.
        profileSession.selectedTerms = item
        navigateTo(Screen.ProfileTermsAndConditionsDetailScreen.route)
    }

    /**
     * Back pops to the help screen.
     */
    fun onBack() = emitNavEvent(NavEvent.PopBackStack(Screen.ProfileHelpScreen.route))
}
