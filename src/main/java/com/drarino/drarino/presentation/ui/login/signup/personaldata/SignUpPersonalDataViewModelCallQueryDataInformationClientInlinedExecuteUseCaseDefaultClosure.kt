/*
 * Runs a client lookup by identification, brand and user as a suspend function of a coroutine
 * scope, and mirrors each result the lookup emits in the sign-up personal data form. It first
 * checks the stored auth token and, when asked, network access, then collects the use case's
 * result flow. Loading clears the name fields and shows loading, success fills the names, and
 * failures other than 403 clear the names and can flag the identification. Each state change and
 * event for a result runs on the main dispatcher.
 */
package com.drarino.drarino.presentation.ui.login.signup.personaldata

import com.drarino.data.util.catalog.Nationalities
import com.drarino.domain.model.security.ClientInfoCr
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

/**
 * Queries the client data for the given identification and reflects the
 * loading, success and failure states in the sign-up personal data form.
 */
class SignUpPersonalDataViewModelCallQueryDataInformationClientInlinedExecuteUseCaseDefaultClosure(
    private val baseViewModel: BaseViewModel,
    private val checkConnection: Boolean,
    private val viewModel: SignUpPersonalDataViewModel,
    private val identification: String,
    private val idBrand: Int,
    private val user: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The token check applies only when the base view model observes the token; an empty token
        // sends the user to sign-in and ends the lookup before the use case is called.
        if (baseViewModel.shouldObserveToken) {
            val token = baseViewModel.preferences.authToken.first()
            if (token.isEmpty()) {
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(Screen.SignInScreen.route, Screen.SignInScreen.route)
                }
                return
            }
        }

        // With checkConnection set and no network access, the lookup ends without emitting any
        // event or changing the form.
        if (checkConnection && !baseViewModel.connectivity.hasNetworkAccess()) return

        // collectLatest cancels the block still running for an earlier result when a newer one
        // arrives, so only the latest result's update is sure to finish.
        viewModel.queryDataInformationClientUseCase.invoke(identification, idBrand, user).collectLatest { result ->
            if (result is DrarinoResult.Success) {
                withContext(Dispatchers.Main) {
                    val data: ClientInfoCr? = result.data
                    // nombre stays nullable, while the split name parts fall back to empty
                    // strings.
                    val namePlaceHolder = data?.nombre
                    val firstPlaceHolder = data?.nombre1 ?: ""
                    val secondPlaceHolder = data?.nombre2 ?: ""
                    val lastPlaceHolder = data?.apellido1 ?: ""
                    val secondLastPlaceHolder = data?.apellido2 ?: ""

                    // withPlaceHolder compares nombre with the empty string, so a null nombre
                    // still gives true while identificationValidated is null; only a non-blank
                    // nombre stores the client data as validated.
                    viewModel.uiState = viewModel.uiState.copy(
                        name = firstPlaceHolder,
                        middleName = secondPlaceHolder,
                        lastName = lastPlaceHolder,
                        secondLastName = secondLastPlaceHolder,
                        identificationValidated = if (!namePlaceHolder.isNullOrBlank()) data else null,
                        withPlaceHolder = namePlaceHolder != "",
                        onFieldsLoading = false
                    )
                    // Form validity is checked after the new names are in uiState, so the check
                    // sees the filled fields.
                    viewModel.isFormValid()
                    viewModel.emitBaseEvent(SignUpPersonalDataViewModel.BaseEvent.IsLoading(false))
                }
            }
            if (result is DrarinoResult.Failure) {
                // On a 403 the form keeps the state the last Loading result set, including
                // onFieldsLoading true.
                when (result.httpError.errorCode) {
                    403 -> {
                        // Forbidden responses are ignored here
                    }

                    else -> {
                        withContext(Dispatchers.Main) {
                            val error = result.httpError
                            // The identification error flag is true only for the Costa Rica
                            // nationality with a document type other than
                            // Nationalities.CostaRicaDimex's; for example, a failure with that
                            // document type clears the names but leaves the flag false.
                            viewModel.uiState = viewModel.uiState.copy(
                                fullName = "",
                                name = "",
                                middleName = "",
                                lastName = "",
                                secondLastName = "",
                                identificationError = Pair(
                                    first = viewModel.uiState.nationalityValue == Nationalities.CostaRicaId.country && viewModel.uiState.identificationValueType != Nationalities.CostaRicaDimex.documentType,
                                    second = R.string.sign_up_personal_data_id_not_valid
                                ),
                                identificationValidated = null,
                                withPlaceHolder = false,
                                onFieldsLoading = false
                            )
                            // The form is reported as not validated before loading is turned off.
                            viewModel.emitBaseEvent(SignUpPersonalDataViewModel.BaseEvent.OnFormValidateCompleted(false))
                            viewModel.emitBaseEvent(SignUpPersonalDataViewModel.BaseEvent.IsLoading(false))
                        }
                    }
                }
            }
            if (result is DrarinoResult.Loading) {
                withContext(Dispatchers.Main) {
                    viewModel.emitBaseEvent(SignUpPersonalDataViewModel.BaseEvent.IsLoading(true))
                    viewModel.emitBaseEvent(SignUpPersonalDataViewModel.BaseEvent.OnFormValidateCompleted(false))

                    // While the names are cleared, withPlaceHolder and onFieldsLoading stay true
                    // until a Success or non-403 Failure result resets them.
                    viewModel.uiState = viewModel.uiState.copy(
                        fullName = "",
                        name = "",
                        middleName = "",
                        lastName = "",
                        secondLastName = "",
                        identificationValidated = null,
                        withPlaceHolder = true,
                        onFieldsLoading = true
                    )
                }
            }
        }
    }
}
