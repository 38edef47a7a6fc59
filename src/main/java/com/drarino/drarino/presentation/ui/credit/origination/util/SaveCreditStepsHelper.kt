package com.drarino.drarino.presentation.ui.credit.origination.util

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.credit.CreditCatalogOption
import com.drarino.domain.model.credit.CreditInfoQuestion

/**
 * The answers the steps of the credit application gather, saved together with the flow's step:
 * one answer per question, a later answer to the same question replacing the earlier one.
 */
class SaveCreditStepsHelper {

    /** The answers given so far, in the order their questions were first answered. */
    @JvmField
    val creditFlowData: MutableList<CreditInfoQuestion> = mutableListOf()

    /** The answers tied to a question, the ones a flow step saves. */
    fun getCreditFlowData(): List<CreditInfoQuestion> =
        creditFlowData.filter { it.idQuestionRequestCredit != null && it.idQuestionRequestCredit != 0 }

    /** Keeps [option] (or the typed [value]) as the answer of [question]; nothing without a question. */
    fun saveAnswer(
        question: CreditCatalog?,
        option: CreditCatalogOption?,
        user: String,
        value: String = option?.description.orEmpty(),
    ) {
        // Without a question there is nothing to key the answer on.
        if (question == null) return
        // Each field takes the question's first naming and falls back to the second when the first
        // is null.
        val answer = CreditInfoQuestion(
            idQuestionRequestCredit = question.fkSucCatQuestionRequestCredit ?: question.idParent,
            idOptionQuestionRequestCredit = question.pkSucCatOptionQuestionRequestCredit ?: question.id,
            createUser = user,
            updateUser = user,
            identificator = option?.pkCatalog,
            value = value,
            controlType = question.ControlsType ?: question.type,
            isCoreCatalogue = question.isCoreCatalog ?: question.isCoreCatalogue,
            isBranchOfficeCatalogue = question.isBranchCatalog ?: question.isBranchOfficeCatalogue,
            useValue = question.whatUsesValue ?: question.useValue,
            maximumAmount = question.maximumAmount,
            description = question.description,
            valueCatalogue = question.catalogValue ?: question.catalogueValue,
            idIdentificatorCatalogue = option?.pkCatalog,
        )
        // Matching on the question id replaces an earlier answer in place, so the answer keeps its
        // first position. Answers with a null question id also match each other, so only the
        // latest of them is kept.
        val index = creditFlowData.indexOfFirst { it.idQuestionRequestCredit == answer.idQuestionRequestCredit }
        if (index >= 0) creditFlowData[index] = answer else creditFlowData += answer
    }

    /**
     * Drops every answer; the next saveAnswer starts the order afresh.
     */
    fun clear() = creditFlowData.clear()
}
