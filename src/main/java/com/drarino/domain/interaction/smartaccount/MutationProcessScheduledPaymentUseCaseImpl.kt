/*
 * Sends a scheduled payment to SmartAccountRepository.mutationProcessScheduledPayment. It passes
 * the sixteen values positionally in the interface's order and returns the repository's Flow of
 * ProcessScheduledPaymentResult unchanged.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.ProcessScheduledPaymentResult
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow
import com.drarino.domain.repository.SmartAccountRepository

/**
 * Holds only the injected repository and keeps no state between calls.
 */
class MutationProcessScheduledPaymentUseCaseImpl(private val smartAccountRepository: SmartAccountRepository) : MutationProcessScheduledPaymentUseCase {
    override suspend operator fun invoke(
        nickname: String,
        typePaymentId: String,
        typeAccountId: String,
        identificationType: String,
        sourceAccount: String,
        destinationAccount: String,
        destinationName: String,
        destinationLastName: String,
        destinationBankId: String,
        amount: Double,
        email: String,
        reasonForPayment: String,
        startDate: String,
        endDate: String,
        schedule: String,
        recurrenceCode: String,
    ): Flow<DrarinoResult<ProcessScheduledPaymentResult>> {
        // Fifteen of these arguments are Strings, so reordering them compiles but sends, for
        // example, startDate where endDate belongs. Keep this list in step with the parameter list
        // above. amount, the only Double, goes out without rounding or range checks.
        return smartAccountRepository.mutationProcessScheduledPayment(nickname, typePaymentId, typeAccountId, identificationType, sourceAccount, destinationAccount, destinationName, destinationLastName, destinationBankId, amount, email, reasonForPayment, startDate, endDate, schedule, recurrenceCode)
    }
}
