/*
 * Handles a successful change-device response by branching on the status inside its payload.
 * Status 0 logs an Adjust event, turns biometrics off and calls onSuccess. Two other codes end
 * loading and show a wrong-code or expired-code message. Any other status, or a null payload,
 * leaves uiState as it was, so isLoading stays true if it was set.
 */
package com.drarino.drarino.presentation.ui.login.signin.otp

import androidx.lifecycle.viewModelScope
import com.drarino.domain.model.metrics.EmailDto
import com.drarino.domain.model.security.ChangeDevice
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.drarino.presentation.util.toJson
import com.drarino.shared.util.catalog.AdjustEventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SignInOTPViewModelOnCallMutationChangeDeviceInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<ChangeDevice>,
    private val viewModel: SignInOTPViewModel,
    private val onSuccess: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // The labelled run block lets each branch exit early with return@successData, which skips
        // the remaining status comparisons.
        run successData@{

            // For a null payload data?.status is null, and null matches none of the branches
            // below.
            val data: ChangeDevice? = (result as DrarinoResult.Success).data

            // Status codes: 0 device changed, 2887 wrong code, 2886 expired code
            if(data?.status == 0){

                // The email is wrapped in EmailDto and serialized to JSON as the event payload.
                viewModel.registerAdjustEvent(
                    AdjustEventType.SECURITY_LOGIN_SUCCESS_CHANGE_DEVICE_9003,
                    emailDto = EmailDto(viewModel.email).toJson()
                )

                // The biometrics write is launched on the IO dispatcher and not awaited, so
                // onSuccess may run before the preference is stored.
                viewModel.viewModelScope.launch(Dispatchers.IO){
                    viewModel.dataStorePreferences.isBiometricsEnabled(false)
                }

                onSuccess()

                return@successData

            }

            if(data?.status == 2887){

                // wrongCodeMessage pairs a show flag with the string resource to display, and
                // isError is left as it was.
                viewModel.uiState = viewModel.uiState.copy(
                    isLoading = false,
                    wrongCodeMessage = true to R.string.sign_in_otp_wrong_code
                )

                return@successData

            }

            if(data?.status == 2886){

                // The expired code uses the same pair shape with a different message resource.
                viewModel.uiState = viewModel.uiState.copy(
                    isLoading = false,
                    wrongCodeMessage = true to R.string.sign_in_otp_expired_code
                )

                return@successData

            }
        }
    }
}
