package com.drarino.drarino.presentation.ui.credit.origination.jobinfo

import com.drarino.domain.model.credit.CreditCatalogOption

/** The job information step: the profession chosen among the catalog's options and the company. */
data class JobInfoUiState(
    val professionList: List<CreditCatalogOption?>? = null,
    val profession: CreditCatalogOption? = null,
    val companyName: String = "",
    val isLoading: Boolean = false,
    val isContinueEnabled: Boolean = false,
)
