/*
 * Handles each result emitted while a user's sign-up registration is updated, and switches to the
 * main dispatcher before it touches the view model. On success it may ask the view model to check
 * for an existing email, then records the next sign-up step from the returned data. It then clears
 * the loading flag, stores the returned user data and moves to the next step. Failures other than
 * HTTP 403 go to a separate failure handler, and a loading result turns the loading flag on.
 */
package com.drarino.drarino.presentation.ui.login.signup

import com.drarino.data.util.catalog.SignUpStep
import com.drarino.domain.model.security.UserData
import com.drarino.domain.model.util.DrarinoResult
import com.ixsafen.android.sdk.capture.utils.isNotNullOrEmpty
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SignUpViewModelCallMutationUpdateUserRegisterUseCaseClosure1x1(
    private val viewModel: SignUpViewModel
) : suspend (DrarinoResult<UserData?>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<UserData?>) {
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                val data = result.data
                // The email check reads the view model's current userData, not the returned data,
                // and runs only when both its masked mail and its email are non-empty.
                if (viewModel.userData?.maskedMail.isNotNullOrEmpty() && viewModel.userData?.email.isNotNullOrEmpty()) {
                    viewModel.onUIEvent(
                        SignUpViewModel.UIEvent.OnCheckIfEmailExists(
                            viewModel.userData
                        )
                    )
                }

                // The returned data may be null, and then null is looked up as the step name;
                // nextStep is set before the events below, so it already holds the new value when
                // OnNextStep is sent.
                viewModel.nextStep = SignUpStep.Search.getIdByName(data?.currentStep)

                viewModel.onUIEvent(
                    SignUpViewModel.UIEvent.OnLoadingValueChange(
                        false
                    )
                )

                viewModel.onUIEvent(
                    SignUpViewModel.UIEvent.OnUseDataValueChange(
                        data
                    )
                )
                viewModel.onUIEvent(
                    SignUpViewModel.UIEvent.OnNextStep
                )
            }
        }

        // A forbidden response is not reported as a failure here.
        if (result is DrarinoResult.Failure) {
            if (result.httpError.errorCode != HttpURLConnection.HTTP_FORBIDDEN) {
                withContext(
                    Dispatchers.Main,
                    SignUpViewModelCallMutationUpdateUserRegisterUseCaseInvokeSuspendInlinedOnFailureClosure1x1x1(
                        result,
                        viewModel
                    )
                )
            }
        }

        // The success, failure and loading branches do not overlap, so each result runs at most
        // one of them.
        if (result is DrarinoResult.Loading) {
            withContext(Dispatchers.Main) {
                viewModel.onUIEvent(
                    SignUpViewModel.UIEvent.OnLoadingValueChange(
                        true
                    )
                )
            }
        }
    }
}
