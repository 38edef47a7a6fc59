/*
 * Answers the quick actions query by passing the brand, user key, identification and the four
 * product status codes straight to the security repository, returning its result flow as is.
 */
package com.drarino.domain.interaction.home

import com.drarino.domain.model.security.QuickActions
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SecurityRepository

import kotlinx.coroutines.flow.Flow

class QueryGetQuickActionsUseCaseImpl(
    private val repository: SecurityRepository
) : QueryGetQuickActionsUseCase {
    /**
     * The status arguments keep their order: credit, virtual card, bank account, crypto. They are
     * all Int, so swapping two would still compile but send the wrong statuses.
     */
    override suspend operator fun invoke(idBrand: Int, pkUser: Int, identification: String?, statusInfoCredit: Int, statusInfoVirtualCard: Int, statusInfoBankAccount: Int, statusInfoCripto: Int): Flow<DrarinoResult<QuickActions>> =
        repository.queryGetQuickActions(idBrand, pkUser, identification, statusInfoCredit, statusInfoVirtualCard, statusInfoBankAccount, statusInfoCripto)
}
