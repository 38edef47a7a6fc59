package com.drarino.domain.interaction.credit

import com.drarino.domain.model.credit.LinkCreditContract
import com.drarino.domain.model.util.DrarinoResult
import kotlinx.coroutines.flow.Flow

/** The link where the credit contract of [idPrint] is signed, once it is available. */
interface QueryGetLinkCreditContractUseCase {
    /**
     * idPrint comes from the saved credit operation; pkUser is Long here but Int in the catalog
     * queries.
     */
    suspend operator fun invoke(
        idPrint: Long,
        idBrand: Int,
        pkUser: Long,
        user: String,
    ): Flow<DrarinoResult<LinkCreditContract>>
}
