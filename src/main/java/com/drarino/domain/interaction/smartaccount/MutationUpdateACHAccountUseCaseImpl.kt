/*
 * Updates a saved ACH account by forwarding the thirteen values, in the interface's order, to
 * SmartAccountRepository.mutationUpdateACHAccount and returning its Flow of Int.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.SmartAccountRepository
import kotlinx.coroutines.flow.Flow

class MutationUpdateACHAccountUseCaseImpl(
    private val smartAccountRepository: SmartAccountRepository
) : MutationUpdateACHAccountUseCase {
    /**
     * The Int result is passed on unread, and nothing here gives it a meaning. Four Int ids sit in
     * this list (destinationBankId, typeAccountId, identificationTypeAccount,
     * destinationAccountCurrencyId), so a reorder compiles yet mislabels them.
     */
    override suspend operator fun invoke(
        user: String,
        idBrand: Int,
        achTransferId: Int,
        description: String,
        titularName: String,
        identification: String,
        accountNumber: String,
        notificationEmail: String,
        destinationBankId: Int,
        typeAccountId: Int,
        identificationNumberAccount: String,
        identificationTypeAccount: Int,
        destinationAccountCurrencyId: Int,
    ): Flow<DrarinoResult<Int>> = smartAccountRepository.mutationUpdateACHAccount(
        user, idBrand, achTransferId, description, titularName, identification, accountNumber, notificationEmail,
        destinationBankId, typeAccountId, identificationNumberAccount, identificationTypeAccount, destinationAccountCurrencyId
    )
}
