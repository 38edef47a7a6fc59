package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.PhonesResult
import com.drarino.domain.model.accountsmart.RelatedContact
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** Which of the user's phone contacts hold a smart account. */
interface QueryRelatedContactsByPhoneUseCase {
    /**
     * An empty contacts list is forwarded as is, so this layer never skips the call.
     */
    suspend operator fun invoke(
        user: String,
        idBrand: Int,
        contacts: List<RelatedContact>,
    ): Flow<DrarinoResult<PhonesResult>>
}
