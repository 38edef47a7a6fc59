/*
 * Loads the bank's country contact through a closure object launched on IO, and exposes the result
 * as contactCountryInfo. The loading and error flags live in UiState, kept apart from the contact
 * itself. The brand id from the saved state goes into the terms route. Back pops to the profile
 * screen.
 */
package com.drarino.drarino.presentation.ui.home.profile.help

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.drarino.data.base.DataStorePreferences
import com.drarino.domain.interaction.profile.QueryCountryContactUseCase
import com.drarino.domain.model.profile.CountryContact
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The bank's contact information (WhatsApp and customer service phone) and the way to the signed terms. */
@HiltViewModel
class HelpScreenViewModel @Inject constructor(
    val queryCountryContactUseCase: QueryCountryContactUseCase,
    val dataStorePreferences: DataStorePreferences,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    data class UiState(
        val isLoadingHelpInfo: Boolean = false,
        val showErrorMessage: Boolean = false,
    )

    /**
     * Holds only the loading flag and the error flag; the contact data lives in its own state
     * below.
     */
    var uiState by mutableStateOf(UiState())
    /**
     * Starts as null, and the help screen hides the contact rows until it is set.
     */
    var contactCountryInfo by mutableStateOf<CountryContact?>(null)

    /**
     * Navigation argument that falls back to 0; it fills the brand placeholder of the terms route.
     */
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0

    /**
     * The closure object itself is the launch block, built with this view model twice and true, so
     * it runs on IO with the launched coroutine's scope.
     */
    fun getContactInfo(): Job = viewModelScope.launch(
        Dispatchers.IO,
        block = HelpScreenViewModelGetContactInfoInlinedExecuteUseCaseDefaultClosure(this, true, this)
    )

    /**
     * Only the brand placeholder is filled in this route.
     */
    fun onTermsAndConditionsClicked() =
        navigateTo(Screen.ProfileTermsAndConditionsScreen.route.replace("{id_brand}", idBrand.toString()))

    fun onBack() = emitNavEvent(NavEvent.PopBackStack(Screen.ProfileScreen.route))
}
