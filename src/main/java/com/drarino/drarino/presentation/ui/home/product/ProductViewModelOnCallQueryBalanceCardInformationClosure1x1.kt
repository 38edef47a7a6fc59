package com.drarino.drarino.presentation.ui.home.product

import com.drarino.domain.model.balance.BalanceCardInformation
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles the result of a balance card query and updates the UI accordingly.
 *
 * @param viewModel The [ProductViewModel] whose state is updated.
 * @param onLoadingValueChange A callback function to update the loading state.
 */
internal class ProductViewModelOnCallQueryBalanceCardInformationClosure1x1(
    private val viewModel: ProductViewModel,
    private val onLoadingValueChange: (Boolean) -> Unit
) : suspend (DrarinoResult<BalanceCardInformation>) -> Unit {

    /**
     * @param result The [DrarinoResult] containing the [BalanceCardInformation] result of the balance card query.
     */
    override suspend fun invoke(result: DrarinoResult<BalanceCardInformation>) {
        // Each branch checks a distinct result subtype, so at most one handler runs per emission;
        // all UI updates are switched to the main dispatcher.
        if (result is DrarinoResult.Success) {
            withContext(
                Dispatchers.Main,
                ProductViewModelOnCallQueryBalanceCardInformationInvokeSuspendInlinedOnSuccessClosure1x1x1(
                    result,
                    viewModel,
                    onLoadingValueChange
                )
            )
        }
        // Failures with error code 403 are not handled here.
        if ((result is DrarinoResult.Failure) && result.httpError.errorCode != 403) {
            // A 403 failure falls through every branch, so neither the failure handler nor the
            // loading callback runs for it.
            withContext(
                Dispatchers.Main,
                ProductViewModelOnCallQueryBalanceCardInformationInvokeSuspendInlinedOnFailureClosure1x1x1(
                    result,
                    onLoadingValueChange,
                    viewModel
                )
            )
        }
        // Loading emissions only forward to the loading callback; the view model state is not
        // touched here.
        if (result is DrarinoResult.Loading) {
            withContext(
                Dispatchers.Main,
                ProductViewModelOnCallQueryBalanceCardInformationInvokeSuspendInlinedOnLoadingClosure1x1x1(
                    onLoadingValueChange
                )
            )
        }
    }
}
