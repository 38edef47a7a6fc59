package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.CreditCatalog
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** The home district question with the options of the canton [fkCatalogIdentifier]. */
interface QueryHomeDistrictUseCase {
    /**
     * fkCatalogIdentifier must be the chosen canton's identifier, so districts follow the canton
     * answer.
     */
    suspend operator fun invoke(
        pkUser: Int,
        user: String,
        idBrand: Int,
        fkCatalogIdentifier: String,
        idUserRequest: Int,
    ): Flow<DrarinoResult<List<CreditCatalog>>>
}
