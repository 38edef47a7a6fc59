package com.drarino.domain.model.credit

/**
 * One answered question of the credit application flow, sent when a flow step is saved: question
 * and option ids, the answer value, audit users and the catalog attributes of the answer.
 */
data class CreditInfoQuestion(
    val idQuestionRequestCredit: Int? = null,
    val idOptionQuestionRequestCredit: Int? = null,
    val createUser: String? = null,
    val updateUser: String? = null,
    val identificator: String? = null,
    val value: String = "",
    val active: Boolean = true,
    val controlType: String? = null,
    val isCoreCatalogue: Boolean? = null,
    val isBranchOfficeCatalogue: Boolean? = null,
    val useValue: Boolean? = null,
    val maximumAmount: String? = null,
    val description: String? = null,
    val valueCatalogue: String? = null,
    val idIdentificatorCatalogue: String? = null,
)
