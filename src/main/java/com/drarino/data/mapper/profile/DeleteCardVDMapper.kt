/*
 * Maps the delete-virtual-card reply into DeleteCardVD, copying the approval flag and, when
 * present, the error details.
 */
package com.drarino.data.mapper.profile

import com.drarino.data.networking.graphql.apollomodel.DeleteCardVDMutation
import com.drarino.domain.model.util.error.MessageError
import com.drarino.domain.model.virtualcard.DeleteCardVD

fun DeleteCardVDMutation.Data.mapToDomainModel(): DeleteCardVD = DeleteCardVD(
    isApproved = deleteCardVD.isApproved,
    messageError = deleteCardVD.messageError?.let {
        // Only a present messageError builds a MessageError; a null one stays null.
        MessageError(status = it.status, message = it.message, detail = it.detail)
    },
)
