package com.drarino.drarino.presentation.ui.credit.origination.homeaddress

import com.drarino.domain.model.credit.CreditCatalogOption

/** The home address step: province, canton and district (each list follows the one above). */
data class HomeAddressUiState(
    val divisionOneList: List<CreditCatalogOption?>? = null,
    val divisionOne: CreditCatalogOption? = null,
    val homeCantonList: List<CreditCatalogOption?>? = null,
    val canton: CreditCatalogOption? = null,
    val homeDistrict: List<CreditCatalogOption?>? = null,
    val homeDistrictSelected: CreditCatalogOption? = null,
    val isLoading: Boolean = false,
    val isContinueEnabled: Boolean = false,
)
