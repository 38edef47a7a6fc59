/*
 * Handles a successful account status result by sending the user to the sign screen with the
 * document URL, then clearing the loading flag.
 */
package com.drarino.drarino.presentation.ui.home.product

import com.drarino.domain.model.accountsmart.SmartAccountStatusResult
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.CoroutineScope

class ProductViewModelOnCallMutationAccountStatusUseCaseInvokeSuspendInlinedOnSuccessClosure1x1x1(
    private val result: DrarinoResult<SmartAccountStatusResult>,
    private val viewModel: ProductViewModel,
    private val comingFromCrypto: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The result must be a Success. Its data can be null, and the URL is passed on as is.
        val mutationResponse = (result as DrarinoResult.Success).data
        viewModel.navigateToSignScreen(
            mutationResponse?.urlFirmDocument,
            comingFromCrypto
        )

        viewModel.uiState = viewModel.uiState.copy(isLoading = false)
    }
}
