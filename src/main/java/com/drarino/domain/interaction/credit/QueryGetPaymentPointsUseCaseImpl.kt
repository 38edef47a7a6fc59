/*
 * Fetches a brand's payment points by passing idBrand to the credit repository and returning its
 * flow unchanged.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.PaymentPoint
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository
import kotlinx.coroutines.flow.Flow

class QueryGetPaymentPointsUseCaseImpl(
    private val creditRepository: CreditRepository,
) : QueryGetPaymentPointsUseCase {
    override suspend operator fun invoke(idBrand: Int): Flow<DrarinoResult<List<PaymentPoint>>> =
        creditRepository.queryGetPaymentPoints(idBrand)
}
