/*
 * Maps the user-exists query result to UserData. A public Data extension unwraps
 * validateUserExists, and a private mapper fills the UserData constructor by position.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.ValidateUserExistsQuery
import com.drarino.domain.model.security.UserData

    /**
     * As in the user-validation mapping, null pkUser, userName, email and currentStep become empty
     * strings. Unlike that mapping, this response also supplies both identification ids and
     * idBrand.
     */
    private fun ValidateUserExistsQuery.ValidateUserExists.mapToDomainModel(): UserData {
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
            this.strIdIdentification,
            this.idIdentification,
            this.countryCode,
            this.currentStep ?: "",
            this.userStatus,
            this.isNewUser,
            this.maskedMail,
            this.maskedPhoneNumber,
            this.message,
            this.status,
            this.detail,
            this.idBrand,
        )
    }

    fun ValidateUserExistsQuery.Data.mapToDomainModel(): UserData {
        return this.validateUserExists.mapToDomainModel()
    }
