/*
 * Handles each result of the save-account mutation, switching to the main dispatcher before it
 * touches view model state. A success stores the returned account id and then either shows an
 * alert dialog or navigates on. A failure other than 403 goes to the matching failure handler, and
 * a loading result goes to the matching loading handler.
 */
package com.drarino.drarino.presentation.ui.smart

import com.drarino.domain.model.accountsmart.SaveSmartAccount
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.drarino.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("kotlin:S1192", "unused", "MagicNumber")
internal class SmartViewModelCallMutationSaveSmartAccountClosure1x1(private val viewModel: SmartViewModel) :
    suspend (DrarinoResult<SaveSmartAccount>) -> Unit {
    override suspend operator fun invoke(result: DrarinoResult<SaveSmartAccount>) {
        if (result is DrarinoResult.Success) {
            withContext(Dispatchers.Main) {
                // A null payload or a null idAccount falls back to 0L, which the next check treats
                // as "no account created".
                viewModel.idSysRequest = (result.data as SaveSmartAccount?)?.idAccount ?: 0L
                // With id 0 the loading flag is switched off and the alert dialog is raised with
                // no format arguments. Any other id goes straight to navigation.
                if (viewModel.idSysRequest == 0L) {
                    viewModel.onUIEvent(SmartViewModel.UIEvent.OnLoadingValueChange(false))
                    viewModel.uiState = viewModel.uiState.copy(
                        shouldShowAccountInfoDialog = true,
                        dialogLabelsTitleArgs = null,
                        dialogLabelsTitle = R.string.smart_ixsafen_alert_title,
                        dialogLabelsDescriptionArgs = null,
                        dialogLabelsDescription = R.string.smart_ixsafen_alert_description,
                        dialogLabelsPositive = R.string.common_return
                    )
                } else {
                    viewModel.navigateToIxsafenOrEvicertia()
                }
            }
        }

        // A 403 failure matches none of the branches, so this handler shows nothing and changes no
        // state for it.
        if (result is DrarinoResult.Failure &&
            result.httpError.errorCode != 403
        )
            withContext(
                Dispatchers.Main,
                SmartViewModelCallMutationSaveSmartAccountInvokeSuspendInlinedOnFailureClosure1x1x1(result, viewModel)
            )
        // The three checks test disjoint subtypes, so at most one branch runs for any result.
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                SmartViewModelCallMutationSaveSmartAccountInvokeSuspendInlinedOnLoadingClosure1x1x1(viewModel)
            )
        }
    }
}
