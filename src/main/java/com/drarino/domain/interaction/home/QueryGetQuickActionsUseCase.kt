package com.drarino.domain.interaction.home

import com.drarino.domain.model.security.QuickActions
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/**
 * The quick actions of the home screen for the user's product statuses.
 */
interface QueryGetQuickActionsUseCase {
    /**
     * The four statusInfo values are product statuses sent as plain Ints. identification may be
     * null.
     */
    suspend operator fun invoke(idBrand: Int, pkUser: Int, identification: String?, statusInfoCredit: Int, statusInfoVirtualCard: Int, statusInfoBankAccount: Int, statusInfoCripto: Int): Flow<DrarinoResult<QuickActions>>
}
