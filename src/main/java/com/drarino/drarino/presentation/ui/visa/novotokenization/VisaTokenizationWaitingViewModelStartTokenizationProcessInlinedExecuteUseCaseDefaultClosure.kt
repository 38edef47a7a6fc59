/*
 * Starts tokenization after gates checked in a fixed order: an optional auth-token check, an
 * optional connectivity check, then a 500 ms pause. It then stops the countdown timer and calls
 * callNovoEnrollPan. When NovoVTS reports the device is not enrolled, it first enrolls the device
 * through novoHelper and passes the returned data on. The enrollment failure callback restores the
 * timer, records a core log entry and hands the error to the model's handlers.
 */
package com.drarino.drarino.presentation.ui.visa.novotokenization

import com.google.gson.Gson
import com.drarino.domain.model.util.parametercorelog.EnrollDeviceParameters
import com.drarino.drarino.presentation.util.catalog.RegisterCoreLogProcess
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import com.novopayment.sdk.vts.NovoVTS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class VisaTokenizationWaitingViewModelStartTokenizationProcessInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val model: VisaTokenizationWaitingViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            val authToken = baseViewModel.preferences.authToken.first()
            // An empty stored token sends the user to sign-in and returns before the timer is
            // touched.
            if (authToken.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }

        if (!checkConnection) {
            delay(500)
        } else {
            // Without network access the block ends silently and leaves the timer running.
            if (!baseViewModel.connectivity.hasNetworkAccess()) {
                return
            } else {
                delay(500)
            }
        }


        model.mmCountDownTimer.stopTimer()

        if (!NovoVTS.isDeviceEnrolled()) {
            model.novoHelper.novoEnrollDevice(
                model.identification, "+1", { novoEnrollResponse ->
                    model.callNovoEnrollPan(novoEnrollResponse.data)
                }, {
                    // Resumes the timer stopped above, so the countdown continues after a failed
                    // enrollment.
                    model.mmCountDownTimer.resumeTimer()
                    // The log payload is the JSON of identification and phone, and a null error
                    // message is logged as an empty string.
                    model.callMutationSaveRegisterCoreLog(
                        RegisterCoreLogProcess.NOVO_ENROLL_DEVICE.process,
                        Gson().toJson(EnrollDeviceParameters(model.identification, model.phone)),
                        it.message.orEmpty()
                    )
                    model.handleErrorResult(
                        it.code
                    )
                    model.registerNovoError(it)
                }
            )

        } else {
            model.callNovoEnrollPan(NovoVTS.getWalletAccountNumber())
        }

    }
}
