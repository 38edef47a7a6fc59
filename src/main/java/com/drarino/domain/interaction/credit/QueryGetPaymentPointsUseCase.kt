/*
 * Declares the query for payment points, which needs only the brand and no user.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.PaymentPoint
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

interface QueryGetPaymentPointsUseCase {
    suspend operator fun invoke(idBrand: Int): Flow<DrarinoResult<List<PaymentPoint>>>
}
