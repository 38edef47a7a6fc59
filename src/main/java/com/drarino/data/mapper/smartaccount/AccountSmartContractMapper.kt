/*
 * Maps each smart-contract event from the subscription into an AccountSmartContractResult. The
 * Data extension unwraps accountSmartContractEvent, and the event mapper copies each field
 * directly except the user id.
 */
package com.drarino.data.mapper.smartaccount

import com.drarino.data.networking.graphql.apollomodel.AccountSmartContractEventSubscription
import com.drarino.domain.model.accountsmart.AccountSmartContractResult

    fun AccountSmartContractEventSubscription.AccountSmartContractEvent.mapToDomain(): AccountSmartContractResult {
        // userId is read from the text of idRequestSysde with toLong, which throws when that text
        // is not a whole number.
        return AccountSmartContractResult(
            userId = this.idRequestSysde.toString().toLong(),
            brandId = this.idBrand,
            linkMoapSign = this.link,
            linkEvicertia = this.statusEvicertia,
            linkIxsafen = this.statusIxsafen,
            account = this.active,
            urlImagentLogoResource = this.currentStep,
        )
    }

    fun AccountSmartContractEventSubscription.Data.mapToDomain(): AccountSmartContractResult {
        return this.accountSmartContractEvent.mapToDomain()
    }
