/*
 * Wraps the status, message and detail of the OTP validation mutation in a ValidateOTPResponse
 * nested inside ValidateOTP. The public Data extension reads valideOTP and delegates to the
 * private mapper.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.ValidateOTPMutation
import com.drarino.domain.model.security.ValidateOTP
import com.drarino.domain.model.security.ValidateOTPResponse

    private fun ValidateOTPMutation.ValideOTP.mapToDomainModel(): ValidateOTP {
        return ValidateOTP(
            ValidateOTPResponse(
                this.status,
                this.message,
                this.detail,
            ),
        )
    }

    fun ValidateOTPMutation.Data.mapToDomainModel(): ValidateOTP {
        return this.valideOTP.mapToDomainModel()
    }
