/*
 * Lists cards through the virtual card repository, the same one that updates them, forwarding
 * user, brand and identification in that order.
 */
package com.drarino.domain.interaction.profile

import com.drarino.domain.model.virtualcard.CardVisaDirect
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.VirtualCardRepository

import kotlinx.coroutines.flow.Flow

class QueryListCardVDUseCaseImpl(private val virtualCardRepository: VirtualCardRepository) : QueryListCardVDUseCase {

    /**
     * No filtering or sorting happens here.
     */
    override suspend fun invoke(
        user: String,
        idBrand: Int,
        identification: String
    ): Flow<DrarinoResult<List<CardVisaDirect>>> = virtualCardRepository.queryListCardVD(user, idBrand, identification)
}
