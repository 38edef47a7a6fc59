package com.drarino.drarino.presentation.ui.credit.origination.montlyincome

import com.drarino.domain.model.credit.CreditCatalogOption

/**
 * The monthly income step: the income typed, the occupation and profession chosen, and where the
 * identity document was issued.
 */
data class MonthlyIncomeUiState(
    val monthlyIncome: String = "",
    val occupationList: List<CreditCatalogOption?>? = null,
    val selectedOccupation: CreditCatalogOption? = null,
    val professionList: List<CreditCatalogOption?>? = null,
    val professionSelected: CreditCatalogOption? = null,
    val duiEmissionPlaceList: List<CreditCatalogOption?>? = null,
    val duiEmissionPlace: CreditCatalogOption? = null,
    val isLoading: Boolean = false,
    val isContinueEnabled: Boolean = false,
)
