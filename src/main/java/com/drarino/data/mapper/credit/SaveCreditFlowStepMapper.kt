/*
 * Works in both directions for the credit-flow save step. A CreditInfoQuestion is turned into the
 * QuestionsDataInput sent with the mutation. The step the mutation returns is read back into a
 * SaveCreditFlowStep carrying messageInfo, status and result.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.SaveCreditFlowInputMutation
import com.drarino.data.networking.graphql.apollomodel.type.QuestionsDataInput
import com.drarino.domain.model.credit.CreditInfoQuestion
import com.drarino.domain.model.credit.SaveCreditFlowStep

/**
 * Nulls become 0 for ids, empty text for strings and false for flags, while value and active pass
 * through as they are. For example, a question with a null idQuestionRequestCredit sends 0.
 */
fun CreditInfoQuestion.mapToApolloModel(): QuestionsDataInput {
    return QuestionsDataInput(
        idQuestionRequestCredit = idQuestionRequestCredit ?: 0,
        idOptionQuestionRequestCredit = idOptionQuestionRequestCredit ?: 0,
        createUser = createUser ?: "",
        updateUser = updateUser ?: "",
        identificator = identificator ?: "",
        value = value,
        active = active,
        controlType = controlType ?: "",
        coreCatalogue = isCoreCatalogue ?: false,
        branchOfficeCatalogue = isBranchOfficeCatalogue ?: false,
        useValue = useValue ?: false,
        maximumAmount = maximumAmount ?: "",
        description = description ?: "",
        valueCatalogue = valueCatalogue ?: "",
        idIdentificatorCatalogue = idIdentificatorCatalogue ?: "",
    )
}

private fun SaveCreditFlowInputMutation.SaveCreditFlowStep.mapToDomainModel(): SaveCreditFlowStep {
    return SaveCreditFlowStep(
        messageInfo = messageInfo,
        status = status,
        result = result
    )
}

fun SaveCreditFlowInputMutation.Data.mapToDomainModel(): SaveCreditFlowStep {
    return saveCreditFlowStep.mapToDomainModel()
}
