/*
 * Submits the Smart account data as a suspend function of a CoroutineScope. When the base view
 * model asks for it, the stored auth token is checked first; an empty token sends the user to
 * sign-in and stops. With network access it calls the view model's mutationGlobalRequestUseCase
 * with the fields of accountSmartData and collects the returned flow with
 * SmartViewModelCallMutationGlobalRequestUseCaseClosure1x1. Without network it only flags an error
 * in uiState.
 */
package com.drarino.drarino.presentation.ui.smart

import com.drarino.shared.base.BaseViewModel
import com.drarino.shared.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class SmartViewModelCallMutationGlobalRequestUseCaseInlinedExecuteUseCaseClosure(
    private val baseViewModel: BaseViewModel,
    private val viewModel: SmartViewModel,
    private val isLastStep: Boolean,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The token check must come before the connectivity check, so a signed-out user is never sent
     * to the server.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (baseViewModel.shouldObserveToken) {
            // first() suspends until the token flow emits once, then stops collecting, so later
            // token changes are not seen here.
            val token = baseViewModel.preferences.authToken.first()
            // No stored session: send the user back to sign-in
            if (token.isEmpty()) {
                // Navigation is switched to the main dispatcher, since this function may run on
                // another dispatcher.
                withContext(Dispatchers.Main) {
                    baseViewModel.popAndNavigateTo(
                        Screen.SignInScreen.route,
                        Screen.SignInScreen.route,
                    )
                }
                // Returning here skips both the network call and the offline error state.
                return
            }
        }

        if (baseViewModel.connectivity.hasNetworkAccess()) {
            // Required arguments fall back to defaults when accountSmartData is null. For example,
            // pkUser "12a" gives toIntOrNull() null, so 0 is sent. A missing user sends "", and
            // the ids send 0 or 0L; the other fields are passed as null.
            viewModel.mutationGlobalRequestUseCase(
                viewModel.accountSmartData?.pkUser?.toIntOrNull() ?: 0,
                viewModel.accountSmartData?.status ?: 0,
                viewModel.accountSmartData?.user ?: "",
                viewModel.accountSmartData?.idBrand ?: 0,
                viewModel.accountSmartData?.idGlobalRequest ?: 0L,
                viewModel.accountSmartData?.idProfessionType,
                viewModel.accountSmartData?.idCivilStatusType,
                viewModel.accountSmartData?.birthday,
                viewModel.accountSmartData?.expirationDate,
                viewModel.accountSmartData?.strNationality,
                viewModel.accountSmartData?.dateOfIssue,
                viewModel.accountSmartData?.idGender,
                viewModel.accountSmartData?.companyName,
                viewModel.accountSmartData?.aboutCompany,
                viewModel.accountSmartData?.idAddressLevel1,
                viewModel.accountSmartData?.idAddressLevel2,
                viewModel.accountSmartData?.idAddressLevel3,
                viewModel.accountSmartData?.idNacimientoAddressLevel2,
                viewModel.accountSmartData?.idNacimientoAddreessLevel3,
                viewModel.accountSmartData?.positionJob,
                viewModel.accountSmartData?.idJobLevel1,
                viewModel.accountSmartData?.idJobLevel2,
                viewModel.accountSmartData?.idJobLevel3,
                viewModel.accountSmartData?.fullJobAddress,
                viewModel.accountSmartData?.idEconomicActivity,
                viewModel.accountSmartData?.income?.toDouble(),
                viewModel.accountSmartData?.addressDetail,
                viewModel.accountSmartData?.currentStep,
                viewModel.accountSmartData?.institutionPension,
                viewModel.accountSmartData?.specifiesIncomeSource,
                viewModel.accountSmartData?.listBeneficiaries,
                viewModel.accountSmartData?.entrepreneurship,
                viewModel.accountSmartData?.legalID,
                viewModel.accountSmartData?.isActivityOfArt15,
                viewModel.accountSmartData?.isUSCitizen,
                viewModel.accountSmartData?.isPEP,
                viewModel.accountSmartData?.isUSTaxPayer,
                viewModel.accountSmartData?.isTaxPayer,
                viewModel.accountSmartData?.idThirdContributions,
                viewModel.accountSmartData?.idSourceCountry,
                viewModel.accountSmartData?.idPension,
                viewModel.accountSmartData?.idBirthCountry,
                viewModel.accountSmartData?.idOtherNationality,
                viewModel.accountSmartData?.descriptionPension,
                viewModel.accountSmartData?.descriptionThirdContributions,
                viewModel.accountSmartData?.idNationality?.toLong() ?: 0L,
            ).collectLatest(SmartViewModelCallMutationGlobalRequestUseCaseClosure1x1(viewModel, isLastStep))
        } else {
            // The offline error leaves errorTitle and errorText null, so no server message is
            // shown.
            viewModel.uiState = viewModel.uiState.copy(
                isError = true,
                errorTitle = null,
                errorText = null
            )
        }
    }
}
