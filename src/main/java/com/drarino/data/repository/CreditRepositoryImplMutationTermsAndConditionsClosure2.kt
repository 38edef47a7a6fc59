/*
 * Pulls the terminsAndConditionsHtml string out of TermsAndConditionsQuery data and returns it as
 * a success result, with no mapper involved.
 */
package com.drarino.data.repository

import com.drarino.data.networking.graphql.apollomodel.TermsAndConditionsQuery
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplMutationTermsAndConditionsClosure2 :
    suspend (TermsAndConditionsQuery.Data) -> DrarinoResult<String> {

    override suspend fun invoke(
        data: TermsAndConditionsQuery.Data
    ): DrarinoResult<String> {
        // The HTML text is passed on as-is; nothing parses or alters it at this layer.
        val result = data.terminsAndConditionsCredit.terminsAndConditionsHtml
        return DrarinoResult.Success(result)
    }
}
