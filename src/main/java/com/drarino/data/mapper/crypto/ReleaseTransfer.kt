/*
 * Copies the release-transfer mutation's result fields straight into the domain response, with no
 * conversion or default values.
 */
package com.drarino.data.mapper.crypto

import com.drarino.data.networking.graphql.apollomodel.ReleaseCryptoTransferMutation
import com.drarino.domain.model.crypto.ReleaseTransactionResponse

fun ReleaseCryptoTransferMutation.Data.mapToDomainModel(): ReleaseTransactionResponse =
    ReleaseTransactionResponse(
        withheld = this.releaseTransaction.withheld,
        userResponse = this.releaseTransaction.userResponse,
        haveError = this.releaseTransaction.haveError,
    )
