/*
 * Acts as a suspend function over a DrarinoResult<ValidatePin> that hands each result it receives
 * straight to the view model's processValidateSecondOTPResult.
 */
package com.drarino.drarino.presentation.ui.home.profile.personalinfo.validateotp

import com.drarino.domain.model.security.ValidatePin
import com.drarino.domain.model.util.DrarinoResult

internal class ValidateOTPViewModelOnValidateSecondOTPClickedClosure1x1(
    private val viewModel: ValidateOTPViewModel
) : suspend (DrarinoResult<ValidatePin>) -> Unit {

    override suspend fun invoke(result: DrarinoResult<ValidatePin>) {
        viewModel.processValidateSecondOTPResult(result)
    }
}
