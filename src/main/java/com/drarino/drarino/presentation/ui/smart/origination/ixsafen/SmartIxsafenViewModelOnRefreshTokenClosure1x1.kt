/*
 * Handles a refreshed token result: on success it stores the applicant id on the shared view
 * model, then hands the SDK token to the injected callback.
 */
package com.drarino.drarino.presentation.ui.smart.origination.ixsafen

import com.drarino.domain.model.security.IxsafenToken
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspending callback for a refreshed Ixsafen token; a failure leaves the view model and the SDK
 * untouched.
 */
internal class SmartIxsafenViewModelOnRefreshTokenClosure1x1(
    private val viewModel: SmartIxsafenViewModel,
    private val injectNewToken: (String) -> Unit,
) : suspend (DrarinoResult<IxsafenToken>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<IxsafenToken>) {
        when (result) {
            is DrarinoResult.Success -> {
                // Both steps run on the main dispatcher, so the field write comes before the token
                // injection.
                withContext(Dispatchers.Main) {
                    val data = result.data
                    // This overwrites any earlier id, even with null when data is null.
                    viewModel.applicantId = data?.applicantId
                    // A null data or token is still injected, as an empty string, not skipped.
                    injectNewToken(data?.sdkToken ?: "")
                }
            }

            is DrarinoResult.Failure -> Unit
            else -> Unit
        }
    }
}
