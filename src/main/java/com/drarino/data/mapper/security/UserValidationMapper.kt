/*
 * Turns the user-validation mutation's response into the domain UserData. The public Data
 * extension unwraps the userValidation payload and hands it to the private mapper, which fills
 * UserData by position.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.UserValidationMutation
import com.drarino.domain.model.security.UserData

    /**
     * Null pkUser, userName, email and currentStep become empty strings. The two identification-id
     * fields are always null for this response.
     */
    private fun UserValidationMutation.UserValidation.mapToDomainModel(): UserData {
        return UserData(
            this.pkUser ?: "",
            this.userName ?: "",
            this.email ?: "",
            this.phoneNumber,
            this.fullName,
            this.firstName,
            this.secondName,
            this.lastName,
            this.secondLastName,
            this.nationality,
            this.identification,
            strIdIdentification = null,
            idIdentification = null,
            this.countryCode,
            this.currentStep ?: "",
            this.userStatus,
            this.isNewUser,
            this.maskedMail,
            this.maskedPhoneNumber,
            this.message,
            this.status,
            this.detail,

        )
    }

    fun UserValidationMutation.Data.mapToDomainModel(): UserData {
        return this.userValidation.mapToDomainModel()
    }
