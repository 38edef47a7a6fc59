package com.drarino.shared.base

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.drarino.data.base.DataStorePreferences
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.util.error.HttpError
import com.drarino.shared.navigation.Screen
import com.drarino.shared.util.Connectivity
import com.drarino.shared.util.NavEvent
import com.drarino.shared.util.catalog.DialogParameters

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Base of every view model: runs use cases off the main thread behind the session and network
 * checks, sends navigation and screen events to the screen, and holds the failure dialog.
 * Hilt injects [preferences] and [connectivity] into the subclasses it creates.
 *
 * @param loadDataWhenControllerInit whether the subclass loads its data as soon as it is created.
 * @param shouldObserveToken whether a use case needs a stored auth token; without one the user
 * is sent to sign in instead.
 */
abstract class BaseViewModel(
    val loadDataWhenControllerInit: Boolean = false,
    val shouldObserveToken: Boolean = true,
) : ViewModel() {

    @Inject
    lateinit var preferences: DataStorePreferences

    @Inject
    lateinit var connectivity: Connectivity

    // Events wait in the channels until the screen collects them.
    private val navigationEvent = Channel<NavEvent>(Channel.UNLIMITED)
    private val baseEventChannel = Channel<Any>(Channel.UNLIMITED)

    /** The events a subclass emits for its screen, each of the subclass's own event types. */
    val baseEvent: Flow<Any> = baseEventChannel.receiveAsFlow()

    /** The dialog a failure asked for; the screen shows it while its showDialog is true. */
    var failureDialog by mutableStateOf<DialogParameters?>(null)
        private set

    /** Whether [failureDialog] is about a lost connection rather than the server's answer. */
    var isFailureFromInternet by mutableStateOf(false)
        private set

    fun emitBaseEvent(event: Any) {
        baseEventChannel.trySend(event)
    }

    protected fun emitNavEvent(event: NavEvent) {
        navigationEvent.trySend(event)
    }

    fun navigateTo(route: String) = emitNavEvent(NavEvent.Navigate(route))

    /** Goes to [route], taking everything down to [popUpTo], that entry included, off the back stack. */
    fun popAndNavigateTo(route: String, popUpTo: String) = emitNavEvent(NavEvent.PopAndNavigate(route, popUpTo))

    fun onFailureWithDialog(isFromInternet: Boolean, dialogParameters: DialogParameters) {
        isFailureFromInternet = isFromInternet
        failureDialog = dialogParameters
    }

    /**
     * Starts handing each navigation event to the screen's callback for its kind and returns at
     * once; the events keep coming, in a child of the calling coroutine, for as long as it lives.
     */
    suspend fun executeNavigation(
        onNavigate: (NavEvent.Navigate) -> Unit = {},
        onPopBackStack: (NavEvent.PopBackStack) -> Unit = {},
        onPopAndNavigate: (NavEvent.PopAndNavigate) -> Unit = {},
    ) {
        CoroutineScope(currentCoroutineContext()).launch {
            navigationEvent.receiveAsFlow().collect { event ->
                when (event) {
                    is NavEvent.Navigate -> onNavigate(event)
                    is NavEvent.PopBackStack -> onPopBackStack(event)
                    is NavEvent.PopAndNavigate -> onPopAndNavigate(event)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Runs [useCase] on the IO dispatcher. When the view model needs a session and no auth token
     * is stored, the user goes back to sign in and nothing runs; when [checkConnection] is set and
     * there is no network, [onNoNetworkAccess] runs instead.
     */
    inline fun executeUseCase(
        checkConnection: Boolean = true,
        crossinline onNoNetworkAccess: () -> Unit = {},
        crossinline useCase: suspend CoroutineScope.() -> Unit,
    ): Job = viewModelScope.launch(Dispatchers.IO) {
        if (shouldObserveToken && preferences.authToken.first().isEmpty()) {
            withContext(Dispatchers.Main) {
                popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
            }
            return@launch
        }
        if (checkConnection && !connectivity.hasNetworkAccess()) {
            onNoNetworkAccess()
            return@launch
        }
        useCase()
    }

    /** Runs [process] on the IO dispatcher, with no session or network check. */
    inline fun executeCoroutineProcess(crossinline process: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(Dispatchers.IO) { process() }

    /** Runs [action] on the main thread with the data of a Success. */
    suspend inline fun <T> DrarinoResult<T>.onSuccess(crossinline action: suspend CoroutineScope.(T) -> Unit) {
        if (this is DrarinoResult.Success) withContext(Dispatchers.Main) { action(data) }
    }

    /** Runs [action] on the main thread with the payload of a Message. */
    suspend inline fun <T> DrarinoResult<T>.onMessage(crossinline action: suspend CoroutineScope.(T) -> Unit) {
        if (this is DrarinoResult.Message) withContext(Dispatchers.Main) { action(message) }
    }

    /**
     * Runs [action] on the main thread with the error of a Failure; a 403, an expired session,
     * is left out.
     */
    suspend inline fun <T> DrarinoResult<T>.onFailure(crossinline action: suspend CoroutineScope.(HttpError) -> Unit) {
        if (this is DrarinoResult.Failure && httpError.errorCode != FORBIDDEN) {
            withContext(Dispatchers.Main) { action(httpError) }
        }
    }

    /** Runs [action] on the main thread while the result is Loading. */
    suspend inline fun <T> DrarinoResult<T>.onLoading(crossinline action: suspend CoroutineScope.() -> Unit) {
        if (this is DrarinoResult.Loading) withContext(Dispatchers.Main) { action() }
    }

    companion object {
        const val FORBIDDEN = 403
    }
}
