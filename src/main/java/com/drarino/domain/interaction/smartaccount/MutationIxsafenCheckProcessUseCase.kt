/*
 * Declares the identity-verification check. The answer is an IxsafenCheckProcess, wrapped in
 * DrarinoResult and delivered through a Flow.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.security.IxsafenCheckProcess
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

/** Checks the identity capture [idVerification] of the user in [flow]. */
interface MutationIxsafenCheckProcessUseCase {

    /**
     * pkUser and idUserRequest are both Long, so positional callers can swap them without a
     * compile error.
     */
    suspend operator fun invoke(
        idClientIdentification: String,
        idVerification: String,
        flow: String,
        pkUser: Long,
        idUserRequest: Long,
        idBrand: Int,
        user: String
    ): Flow<DrarinoResult<IxsafenCheckProcess>>
}
