/*
 * Builds a ValidatePin from the PIN query. The public Data extension unwraps validatePin, whose
 * two id-style fields are copied directly, while status, message and detail are grouped into a
 * MessageError by a separate helper.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.ValidatePinQuery
import com.drarino.domain.model.security.ValidatePin
import com.drarino.domain.model.util.error.MessageError

    private fun ValidatePinQuery.ValidatePin.mapMessageToDomainModel(): MessageError {
        return MessageError(
            this.status,
            this.message,
            this.detail,
        )
    }

    private fun ValidatePinQuery.ValidatePin.mapToDomainModel(): ValidatePin {
        return ValidatePin(
            this.pk_suv_mtr_usuario,
            this.indicador_bloqueo,
            this.mapMessageToDomainModel(),
        )
    }

    fun ValidatePinQuery.Data.mapToDomainModel(): ValidatePin {
        return this.validatePin.mapToDomainModel()
    }
