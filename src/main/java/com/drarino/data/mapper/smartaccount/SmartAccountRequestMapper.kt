package com.drarino.data.mapper.smartaccount

import com.drarino.data.networking.graphql.apollomodel.GetSmartAccountsQuery
import com.drarino.data.networking.graphql.apollomodel.GlobalRequestMutation
import com.drarino.data.networking.graphql.apollomodel.InitialRequestSmartAccountMutation
import com.drarino.data.networking.graphql.apollomodel.SaveAutomatedSmartAccountMutation
import com.drarino.data.networking.graphql.apollomodel.StepByStepQuery
import com.drarino.data.networking.graphql.apollomodel.UpdateSmartAccountStatusMutation
import com.drarino.domain.model.accountsmart.GlobalRequest
import com.drarino.domain.model.accountsmart.SaveSmartAccount
import com.drarino.domain.model.accountsmart.SmartAccountSmall
import com.drarino.domain.model.accountsmart.SmartAccountStatusResult
import com.drarino.domain.model.accountsmart.StepByStep

/*
 * The smart-account application and the user's accounts. Request and account ids come as text and
 * become null when absent or not a number.
 */

fun StepByStepQuery.Data.mapToDomainModel(): StepByStep = StepByStep(stepByStep?.currentStep)

fun GlobalRequestMutation.Data.mapToDomainModel(): GlobalRequest =
    GlobalRequest(
        idGlobalRequest = globalRequestSmart?.idGlobalRequest?.toLongOrNull(),
        idSysRequest = globalRequestSmart?.idSysRequest?.toLongOrNull(),
    )

/**
 * Creating the application answers with the same ids as saving it.
 */
fun InitialRequestSmartAccountMutation.Data.mapToDomainModel(): GlobalRequest =
    GlobalRequest(
        idGlobalRequest = initialRequestSmartAccount?.idGlobalRequest?.toLongOrNull(),
        idSysRequest = initialRequestSmartAccount?.idSysRequest?.toLongOrNull(),
    )

fun SaveAutomatedSmartAccountMutation.Data.mapToDomainModel(): SaveSmartAccount =
    SaveSmartAccount(idAccount = saveAutomatedSmartAccount?.idAccount?.toLongOrNull())

fun UpdateSmartAccountStatusMutation.Data.mapToDomainModel(): SmartAccountStatusResult =
    SmartAccountStatusResult(urlFirmDocument = updateSmartAccountStatus?.urlFirmDocument)

/**
 * One entry per account, in server order; an absent list gives an empty one.
 */
fun GetSmartAccountsQuery.Data.mapToDomainModel(): List<SmartAccountSmall> =
    getSmartAccounts.orEmpty().map { SmartAccountSmall() }
