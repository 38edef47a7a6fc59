/*
 * Implements credit application saving by passing its nineteen arguments to
 * CreditRepository.mutationSaveCreditApplication and returning the repository Flow unchanged.
 */
package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditApplication
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.CreditRepository

import kotlinx.coroutines.flow.Flow

class MutationSaveCreditApplicationUseCaseImpl(private val creditRepository: CreditRepository):MutationSaveCreditApplicationUseCase {

    override suspend fun invoke(
        idUserRequest: Int,
        pkUser: Int,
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
    ) : Flow<DrarinoResult<CreditApplication>> {

        // orEmpty is applied to the promotion, rate, currency, term, commission, payment and user
        // strings, turning null into an empty string. currentStep is also String? but is forwarded
        // as is, like the nullable Double amounts, so null can reach the repository for those.
        // interestRate, months, commissionPercentage and paymentAmount travel as text and are not
        // parsed or validated at this layer.
        return creditRepository.mutationSaveCreditApplication(
            idUserRequest,
            pkUser,
            descPromotion.orEmpty(),
            interestRate.orEmpty(),
            symbolCurrency.orEmpty(),
            descCurrency.orEmpty(),
            idProduct,
            idPromotion,
            months.orEmpty(),
            commissionPercentage.orEmpty(),
            paymentDate.orEmpty(),
            paymentAmount.orEmpty(),
            user.orEmpty(),
            idBrand,
            selectedAmount,
            minimumAmount,
            creditLimit,
            tractAmount,
            currentStep
        )
    }
}
