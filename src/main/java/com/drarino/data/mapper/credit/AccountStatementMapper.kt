package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.AccountStatementQuery
import com.drarino.domain.model.credit.AccountStatement

/**
 * AccountStatement carries no fields yet, so the reply is only acknowledged.
 */
fun AccountStatementQuery.Data.mapToDomainModel(): AccountStatement = AccountStatement()
