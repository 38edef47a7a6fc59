package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.SaveTermsAndConditionsCreditMutation
import com.drarino.domain.model.credit.SaveTermsAndConditionsCredit

/**
 * SaveTermsAndConditionsCredit carries no fields yet, so the reply is only acknowledged.
 */
fun SaveTermsAndConditionsCreditMutation.Data.mapToDomainModel(): SaveTermsAndConditionsCredit =
    SaveTermsAndConditionsCredit()
