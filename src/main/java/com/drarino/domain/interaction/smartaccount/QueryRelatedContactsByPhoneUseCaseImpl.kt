/*
 * Delegates the contact lookup unchanged to SmartAccountRepository.queryRelatedContactsByPhone.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.RelatedContact
import com.drarino.domain.repository.SmartAccountRepository

class QueryRelatedContactsByPhoneUseCaseImpl(private val smartAccountRepository: SmartAccountRepository) :
    QueryRelatedContactsByPhoneUseCase {
    /**
     * The return type is inferred from the repository call and must match the interface, and
     * operator is inherited from the overridden invoke.
     */
    override suspend fun invoke(user: String, idBrand: Int, contacts: List<RelatedContact>) =
        smartAccountRepository.queryRelatedContactsByPhone(user, idBrand, contacts)
}
