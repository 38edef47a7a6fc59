package com.drarino.data.mapper.virtualcard

import com.drarino.data.networking.graphql.apollomodel.MicroDepositVDMutation
import com.drarino.data.networking.graphql.apollomodel.ResendMicroDepositVDMutation
import com.drarino.domain.model.util.error.MessageError
import com.drarino.domain.model.virtualcard.MicroDepositVD
import com.drarino.domain.model.virtualcard.ResendMicroDepositVD

/**
 * The verification reply carries only its status, message and detail, kept as the MessageError.
 */
fun MicroDepositVDMutation.Data.mapToDomainModel(): MicroDepositVD {
    // MicroDepositVD carries nothing beyond messageError, so callers read the verification's
    // outcome from its status.
    return MicroDepositVD(
        messageError = MessageError(
            status = microDepositVD.status,
            message = microDepositVD.message,
            detail = microDepositVD.detail
        )
    )
}

/**
 * Same shape as the verification reply: status, message and detail become the MessageError.
 */
fun ResendMicroDepositVDMutation.Data.mapToDomainModel(): ResendMicroDepositVD {
    // Built field for field like the verification mapper, so both replies can be checked the same
    // way.
    return ResendMicroDepositVD(
        messageError = MessageError(
            status = resendMicroDepositVD.status,
            message = resendMicroDepositVD.message,
            detail = resendMicroDepositVD.detail
        )
    )
}
