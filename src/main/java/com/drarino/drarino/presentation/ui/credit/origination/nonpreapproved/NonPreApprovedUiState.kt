package com.drarino.drarino.presentation.ui.credit.origination.nonpreapproved

import com.drarino.domain.model.credit.CreditCatalogOption
import com.drarino.domain.model.credit.ScreenConfig
import com.drarino.shared.util.catalog.DialogParameters

/**
 * The offer of a user who is not pre-approved: the employment situation asked, and the answer of
 * the scoring once the offer is requested (the maximum amount, or a rejection).
 */
data class NonPreApprovedUiState(
    val screenConfig: List<ScreenConfig>? = null,
    val employmentSituationList: List<CreditCatalogOption?>? = null,
    val employmentSituationOption: CreditCatalogOption? = null,
    val isContinueEnabled: Boolean = false,
    val isLoading: Boolean = false,
    val dialogParameters: DialogParameters = DialogParameters(),
    val isSuccessAlertVisible: Boolean = false,
    val maximumAmountLabel: String = "",
    val isErrorAlertVisible: Boolean = false,
)
