package com.drarino.domain.model.credit

/**
 * One question of the credit application form with its catalog of options (subOptions).
 * Company catalogs fill id..isCoreCatalog names, occupation/profession catalogs the Spanish-derived
 * twins; pkCatalog (the saved answer's identifier) defaults to whichever identifier came.
 */
data class CreditCatalog(
    val id: Int? = null,
    val idParent: Int? = null,
    val type: String? = null,
    val description: String? = null,
    val identifier: String? = null,
    val isBranchCatalog: Boolean? = null,
    val whatUsesValue: Boolean? = null,
    val isCoreCatalog: Boolean? = null,
    val formKey: String? = null,
    val catalogValue: String? = null,
    val maximumAmount: String? = null,
    val value: String? = null,
    val subOptions: List<CreditCatalogOption?>? = null,
    val pkSucCatOptionQuestionRequestCredit: Int? = null,
    val fkSucCatQuestionRequestCredit: Int? = null,
    val ControlsType: String? = null,
    val pkIdentifierCatalogue: String? = null,
    val isBranchOfficeCatalogue: Boolean? = null,
    val useValue: Boolean? = null,
    val isCoreCatalogue: Boolean? = null,
    val applicationKey: String? = null,
    val catalogueValue: String? = null,
    val pkCatalog: String? = identifier ?: pkIdentifierCatalogue,
    val selectedOption: CreditCatalogOption? = null,
)
