package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** The identity document's emission place question with its options. */
interface QueryEmissionPlaceUseCase {
    /**
     * idBrand comes before user here, unlike the other questions of the application.
     */
    suspend operator fun invoke(
        pkUser: Int,
        idUserRequest: Int,
        idBrand: Int,
        user: String,
    ): Flow<DrarinoResult<List<CreditCatalog>>>
}
