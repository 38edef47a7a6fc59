/*
 * Loads the user's cards, splits them into verified and unverified lists, and deletes or edits
 * them. Before each query or delete, loadUser fills user and identification from preferences. A
 * closure object built with this view model then runs inside the launched IO coroutine. Editing
 * serializes the chosen card into the edit route. The toast events go out through emitBaseEvent so
 * the screen that collects them can show them.
 */
package com.drarino.drarino.presentation.ui.home.profile.cards

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.drarino.domain.interaction.profile.MutationDeleteCardVDUseCase
import com.drarino.domain.interaction.profile.QueryListCardVDUseCase
import com.drarino.domain.model.virtualcard.CardVisaDirect
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.AdjustEventType
import com.drarino.shared.util.catalog.DialogParameters
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The user's cards, split into verified and not yet verified, and their deletion. The edit card
 * screen shares this instance through the card list's back stack entry.
 */
@HiltViewModel
class ProfileCardListViewModel @Inject constructor(
    val queryListCardVDUseCase: QueryListCardVDUseCase,
    val mutationDeleteCardVDUseCase: MutationDeleteCardVDUseCase,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * Both lists, and the entries inside them, may be null, which is why the screen filters them.
     * isEmpty is a separate flag and is not derived from the lists.
     */
    data class UiState(
        val verifiedList: List<CardVisaDirect?>? = emptyList(),
        val unVerifiedList: List<CardVisaDirect?>? = emptyList(),
        val isEmpty: Boolean = false,
        val isLoading: Boolean = false,
        val isDeleteLoading: Boolean = false,
        val dialogParameters: DialogParameters? = null,
        val dialogErrorParameter: DialogParameters? = null,
    )

    /**
     * Events the list screen shows as toasts after a delete or an edit. EditCardScreen emits
     * OnEditCardToast through this shared instance.
     */
    sealed class UIEvent {
        data object OnDeleteCardToast : UIEvent()
        data object OnEditCardToast : UIEvent()
    }

    var uiState by mutableStateOf(UiState())

    /**
     * Navigation argument that falls back to 0 when absent; it goes into the edit route.
     */
    val idBrand: Int = savedStateHandle.get<Int>("id_brand") ?: 0
    /**
     * Only loadUser sets these, at the start of each query and each delete.
     */
    var user: String = ""
        private set
    var identification: String? = null
        private set

    /**
     * The val idBrand already compiles to a JVM getter named getIdBrand, so this function needs
     * another JVM name (brandId) to avoid a signature clash.
     */
    @JvmName("brandId")
    fun getIdBrand(): Int = idBrand

    /**
     * first() takes the current stored value, so each run sees what is stored at that moment.
     */
    private suspend fun loadUser() {
        user = preferences.userName.first()
        identification = preferences.identification.first()
    }

    /**
     * Runs on IO. loadUser completes before the closure is built, so user and identification are
     * set by the time it is invoked with this coroutine's scope; fromDelete is handed to it
     * unchanged.
     */
    fun onCallQueryGetClientCardsUseCase(fromDelete: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        loadUser()
        ProfileCardListViewModelOnCallQueryGetClientCardsUseCaseInlinedExecuteUseCaseDefaultClosure(
            this@ProfileCardListViewModel, true, this@ProfileCardListViewModel, fromDelete
        ).invoke(this)
    }

    /**
     * Same order as the query: the user fields are read first, then the closure receives the card
     * id.
     */
    fun onCallMutationDeleteCardVD(idCard: Long): Job = viewModelScope.launch(Dispatchers.IO) {
        loadUser()
        ProfileCardListViewModelOnCallMutationDeleteCardVDInlinedExecuteUseCaseDefaultClosure(
            this@ProfileCardListViewModel, true, this@ProfileCardListViewModel, idCard
        ).invoke(this)
    }

    fun onDeleteCardShowToast() = emitBaseEvent(UIEvent.OnDeleteCardToast)

    fun onEditCardShowToast() = emitBaseEvent(UIEvent.OnEditCardToast)

    /**
     * Fills both placeholders. The whole card becomes route text through CARD_NAV_TYPE, which lets
     * the edit screen read it back as "card_selected".
     */
    fun onEditCard(card: CardVisaDirect) = navigateTo(
        Screen.ProfileMyCardsEditCardScreen.route
            .replace("{id_brand}", idBrand.toString())
            .replace("{card_selected}", CARD_NAV_TYPE.serializeAsValue(card))
    )

    /**
     * Back always pops to the profile screen.
     */
    fun onBack() = emitNavEvent(NavEvent.PopBackStack(Screen.ProfileScreen.route))

    fun registerAdjustEvent(adjustEventType: AdjustEventType, eventPropierties: String, isUnique: Boolean) {
        Log.d("AdjustEvent", "$adjustEventType $eventPropierties unique=$isUnique")
    }

    private companion object {
        /**
         * A single nav type instance, created once per class and used only to serialize cards into
         * the edit route.
         */
        val CARD_NAV_TYPE = com.drarino.drarino.presentation.navigation.navtype.payment.CardVDNavType()
    }
}
