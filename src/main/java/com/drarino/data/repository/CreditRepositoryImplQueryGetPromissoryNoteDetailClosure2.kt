/*
 * Converts the response data of a promissory note detail query into a domain result, used where a
 * suspend function from that data to a result is expected.
 */
package com.drarino.data.repository

import com.drarino.data.mapper.credit.mapToDomainModel
import com.drarino.data.networking.graphql.apollomodel.GetPromissoryNoteDetailQuery
import com.drarino.domain.model.credit.PromissoryNoteDetail
import com.drarino.domain.model.util.DrarinoResult

internal class CreditRepositoryImplQueryGetPromissoryNoteDetailClosure2 :
    suspend (GetPromissoryNoteDetailQuery.Data) -> DrarinoResult<PromissoryNoteDetail> {
    /**
     * Always returns success with the mapped detail; any exception thrown while mapping reaches
     * the caller rather than becoming a result.
     */
    override suspend fun invoke(
        data: GetPromissoryNoteDetailQuery.Data,
    ): DrarinoResult<PromissoryNoteDetail> =
        DrarinoResult.Success(data.mapToDomainModel())
}
