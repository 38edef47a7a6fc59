/*
 * Wraps the SaveCreditApplication mutation reply in a domain CreditApplication. The public Data
 * mapper delegates to the private mapper, which copies the reply's status, message and detail into
 * a MessageError.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.SaveCreditApplicationMutation
import com.drarino.domain.model.credit.CreditApplication
import com.drarino.domain.model.util.error.MessageError

private fun SaveCreditApplicationMutation.SaveCreditApplication.mapMessageToDomainModel() = MessageError(
    status = status,
    message = message,
    detail = detail
)

private fun SaveCreditApplicationMutation.SaveCreditApplication.mapToDomainModel(): CreditApplication =
    CreditApplication(
        messageError = mapMessageToDomainModel()
    )

fun SaveCreditApplicationMutation.Data.mapToDomainModel(): CreditApplication =
    saveCreditApplication.mapToDomainModel()
