/*
 * Implements saving a credit extension detail as an injectable adapter over CreditRepository. It
 * turns nullable text into non-null strings and returns the repository Flow directly.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditExtensionDetail
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

class MutationSaveCreditExtensionDetailUseCaseImpl@Inject constructor(
    val creditRepository: CreditRepository
): MutationSaveCreditExtensionDetailUseCase {
    override suspend fun invoke(
        pkUser: Int,
        idBrand: Int,
        user: String?,
        accountNumber: String?,
        amount: Double,
        month: Int,
        pkPromotionMonth: Int,
        nextPaymentDate: String?,
        quota: Double,
        quotaTotal: Double,
        comissionDisbursement: Double,
        rateInterestNormalLoan: Double,
        rateInterestNormalRegular: Double,
        cicle: Int,
        idProduct: Int,
        descriptionPromotionTerm: String?,
        pkPromotion: Int
    ): Flow<DrarinoResult<CreditExtensionDetail>> {
        // orEmpty turns each of the four nullable strings into an empty string when null. Every
        // Double and Int, including both interest rates and the quota figures, is forwarded
        // unvalidated, so zero or negative amounts arrive as given. Many adjacent parameters are
        // Double, so swapping quota and quotaTotal would still compile.
        return creditRepository.mutationSaveCreditExtensionDetail(
            pkUser,
            idBrand,
            user.orEmpty(),
            accountNumber.orEmpty(),
            amount,
            month,
            pkPromotionMonth,
            nextPaymentDate.orEmpty(),
            quota,
            quotaTotal,
            comissionDisbursement,
            rateInterestNormalLoan,
            rateInterestNormalRegular,
            cicle,
            idProduct,
            descriptionPromotionTerm.orEmpty(),
            pkPromotion
        )
    }
}
