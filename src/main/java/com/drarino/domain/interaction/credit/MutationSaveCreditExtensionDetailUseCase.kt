/*
 * Defines the contract for saving a credit extension detail and returning the outcome as a Flow.
 * It carries account, amount, term month, promotion keys, next payment date, quota figures,
 * commission, two interest rates and cycle.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditExtensionDetail
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationSaveCreditExtensionDetailUseCase {

    /**
     * Only user, accountNumber, nextPaymentDate and descriptionPromotionTerm are nullable.
     */
    suspend operator fun invoke(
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
        pkPromotion: Int,
    ): Flow<DrarinoResult<CreditExtensionDetail>>
}
