/*
 * Holds the nickname and CVV form for the card passed through the saved state. The nickname starts
 * as the card's current detail. Each input change also clears that field's error flag.
 * onCallMutationUpdateCardVD checks both fields locally first, and only a valid form reads the
 * user fields from preferences and runs the update closure on IO.
 */
package com.drarino.drarino.presentation.ui.home.profile.cards.editcard

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.drarino.domain.interaction.profile.MutationUpdateCardVDUseCase
import com.drarino.domain.model.virtualcard.CardVisaDirect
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

/** Edits the nickname of the card picked in the list; the CVV confirms the change. */
@HiltViewModel
class EditCardViewModel @Inject constructor(
    val mutationUpdateCardVDUseCase: MutationUpdateCardVDUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * The two error flags are set only by the save check, and each is cleared when its field
     * changes.
     */
    data class UiState(
        val nickname: String = "",
        val cvv: String = "",
        val isLoading: Boolean = false,
        val isCvvError: Boolean = false,
        val isNicknameError: Boolean = false,
        val dialogParameters: DialogParameters? = null,
    )

    /**
     * The card serialized into the route by the list; it is null when the argument is missing.
     */
    val card: CardVisaDirect? = savedStateHandle.get<CardVisaDirect>("card_selected")
    /**
     * Unlike the other profile view models, this one keeps a missing brand as null instead of 0.
     */
    val idBrand: Int? = savedStateHandle.get<Int>("id_brand")
    /**
     * Set on the IO coroutine right before the update closure runs.
     */
    var user: String? = null
        private set
    var identification: String? = null
        private set

    /**
     * A null card or a null detail starts the nickname as empty text.
     */
    var uiState by mutableStateOf(UiState(nickname = card?.detail.orEmpty()))

    fun onNicknameChanged(value: String) {
        uiState = uiState.copy(nickname = value, isNicknameError = false)
    }

    fun onCvvChanged(value: String) {
        // Non-digits are dropped and the value is capped at three characters: "12a34" becomes
        // "123", and a pasted "9876" becomes "987".
        uiState = uiState.copy(cvv = value.filter { it.isDigit() }.take(CVV_LENGTH), isCvvError = false)
    }

    /** Saves the card when the nickname is not blank and the CVV has its three digits. */
    fun onCallMutationUpdateCardVD(onEditCardShowToastBaseEvent: () -> Unit): Job? {
        // Both checks run before either error is shown, so both fields can be flagged in the same
        // tap.
        val nicknameError = uiState.nickname.isBlank()
        val cvvError = uiState.cvv.length != CVV_LENGTH
        if (nicknameError || cvvError) {
            uiState = uiState.copy(isNicknameError = nicknameError, isCvvError = cvvError)
            // Returns null when validation fails, so no coroutine is launched and the callback is
            // never passed on.
            return null
        }
        // user and identification are read before the closure is built, and the toast callback
        // goes to it unchanged.
        return viewModelScope.launch(Dispatchers.IO) {
            user = preferences.userName.first()
            identification = preferences.identification.first()
            EditCardViewModelOnCallMutationUpdateCardVDInlinedExecuteUseCaseDefaultClosure(
                this@EditCardViewModel, true, this@EditCardViewModel, onEditCardShowToastBaseEvent
            ).invoke(this)
        }
    }

    /**
     * isRestart is passed on in the pop event, together with the card list route.
     */
    fun navigateBack(isRestart: Boolean) =
        emitNavEvent(NavEvent.PopBackStack(popTo = Screen.ProfileCardListScreen.route, isRestart = isRestart))

    private companion object {
        // Used both when filtering input and when validating, so a CVV must be exactly three
        // digits to save.
        const val CVV_LENGTH = 3
    }
}
