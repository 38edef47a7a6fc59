/*
 * Defines the contract for saving a credit application. It carries the chosen promotion, rate,
 * currency, term, payment and amount figures plus the current flow step, and yields a Flow of
 * results.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditApplication
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationSaveCreditApplicationUseCase {

    /**
     * selectedAmount is required, while minimumAmount, creditLimit and tractAmount may be null.
     */
    suspend operator fun invoke(
        idUserRequest: Int,
        pkUser:Int,
        descPromotion: String?,
        interestRate: String?,
        symbolCurrency: String?,
        descCurrency: String?,
        idProduct: Int,
        idPromotion: Int,
        months: String?,
        commissionPercentage: String?,
        paymentDate: String?,
        paymentAmount: String?,
        user: String?,
        idBrand: Int,
        selectedAmount: Double,
        minimumAmount: Double?,
        creditLimit: Double?,
        tractAmount: Double?,
        currentStep: String?
    ): Flow<DrarinoResult<CreditApplication>>
}
