/*
 * Backs the card list of the credit payment. loadUser copies the user's email, identification and
 * ids from the preferences into plain fields, and every use case call here sends those fields, so
 * it has to finish first or the calls go out with empty text and zeros. The two loads fill one
 * UIState separately: the listed cards, and the ids of the cards the automatic debit charges,
 * which isAutomatic matches against. onCardSelected stores the card in the shared
 * PaymentCardSession, which later screens read, and deactivation acts on that stored card.
 */
package com.drarino.drarino.presentation.ui.credit.payment.cards

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.drarino.domain.interaction.credit.MutationDeactivateCardAutomaticDebitUseCase
import com.drarino.domain.interaction.home.GetCardAutomaticDebitUseCase
import com.drarino.domain.interaction.profile.QueryListCardVDUseCase
import com.drarino.domain.model.virtualcard.CardVisaDirect
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.NavEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.first
import javax.inject.Inject

/**
 * The client's cards, to pay the credit with or for its automatic payment: the cards the profile
 * lists, the ones the automatic payment charges, the card chosen (kept in the [session] for the
 * next screen), and turning the automatic payment of the chosen card off.
 */
@HiltViewModel
class PaymentCardsViewModel @Inject constructor(
    val queryListCardVDUseCase: QueryListCardVDUseCase,
    val getCardAutomaticDebitUseCase: GetCardAutomaticDebitUseCase,
    val mutationDeactivateCardAutomaticDebitUseCase: MutationDeactivateCardAutomaticDebitUseCase,
    val session: PaymentCardSession,
) : BaseViewModel() {

    /**
     * cards stays null until the list query answers and becomes an empty list on failure, so "not
     * loaded" and "no cards" differ; automaticCards holds only idCard values.
     */
    data class UIState(
        val cards: List<CardVisaDirect>? = null,
        val automaticCards: List<Int> = emptyList(),
        val isLoading: Boolean = false,
        val errorMessage: String = "",
    )

    /**
     * Every handler replaces the whole state with a copy, so fields a result does not set keep
     * their last value.
     */
    var uiState by mutableStateOf(UIState())

    /**
     * Filled by loadUser and passed unchanged to each use case call below.
     */
    var user: String = ""
    var identification: String = ""
    var idBrand: Int = 0
    var idClient: Long = 0L
    var idLoanClient: Long = 0L

    /** Whether the automatic payment of the credit is charged to [card]. */
    fun isAutomatic(card: CardVisaDirect?): Boolean = card?.idCard in uiState.automaticCards

    suspend fun loadUser() {
        user = preferences.userEmail.first()
        identification = preferences.identification.first()
        // A stored id that does not parse, such as "12a", becomes 0 instead of throwing.
        idBrand = preferences.idBrand.first().toIntOrNull() ?: 0
        idClient = preferences.idClient.first().toLongOrNull() ?: 0L
        idLoanClient = preferences.idLoanClient.first().toLongOrNull() ?: 0L
    }

    /**
     * Each result the query emits overwrites the state: loading first sets the flag, then success
     * or failure clears it.
     */
    fun onLoadCards() = executeUseCase {
        queryListCardVDUseCase(user, idBrand, identification).collect { result ->
            result.onSuccess { uiState = uiState.copy(cards = it, isLoading = false) }
            // On failure the list becomes empty rather than staying null, and errorMessage takes
            // the error text or an empty one.
            result.onFailure { uiState = uiState.copy(cards = emptyList(), isLoading = false, errorMessage = it.error.orEmpty()) }
            result.onLoading { uiState = uiState.copy(isLoading = true) }
        }
    }

    fun onLoadAutomaticCards() = executeUseCase {
        getCardAutomaticDebitUseCase(user, identification, idBrand, idClient, idLoanClient).collect { result ->
            result.onSuccess { cards -> uiState = uiState.copy(automaticCards = cards.mapNotNull { it.idCard }, isLoading = false) }
            result.onFailure { uiState = uiState.copy(isLoading = false, errorMessage = it.error.orEmpty()) }
            result.onLoading { uiState = uiState.copy(isLoading = true) }
        }
    }

    /**
     * The session outlives this screen, so the amount and voucher screens read this card.
     */
    fun onCardSelected(card: CardVisaDirect) {
        session.card = card
    }

    /** Turns off the automatic payment of the chosen card; once off, the home opens again. */
    fun onDeactivateAutomaticDebit() {
        // Without a chosen card nothing is sent.
        val card = session.card ?: return
        executeUseCase {
            // A card without idCard is sent as id 0.
            mutationDeactivateCardAutomaticDebitUseCase(user, idBrand, idClient, idLoanClient, card.idCard?.toLong() ?: 0L).collect { result ->
                result.onSuccess {
                    // isUpdated false or null counts as refused, and errorMessage then holds the
                    // NOT_DEACTIVATED key rather than a readable text.
                    uiState = uiState.copy(isLoading = false, errorMessage = if (it.isUpdated == true) "" else NOT_DEACTIVATED)
                    // Only a confirmed update leaves the screen, popping back to the home route
                    // with isRestart set.
                    if (it.isUpdated == true) emitNavEvent(NavEvent.PopBackStack(Screen.HomeScreen.route, isRestart = true))
                }
                result.onFailure { uiState = uiState.copy(isLoading = false, errorMessage = it.error.orEmpty()) }
                result.onLoading { uiState = uiState.copy(isLoading = true) }
            }
        }
    }

    companion object {
        /**
         * Key stored in errorMessage when the backend answers but does not confirm the
         * deactivation.
         */
        const val NOT_DEACTIVATED = "not_deactivated"
    }
}
