/*
 * Converts the updateUserRegister result of UpdateUserRegisterMutation into UserData, copying all
 * fourteen fields without conversion.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.UpdateUserRegisterMutation
import com.drarino.domain.model.security.UserData

/**
 * Some names change: userName becomes username, phoneNumber becomes phone and secondName becomes
 * middleName. The other fields keep their names.
 */
private fun UpdateUserRegisterMutation.UpdateUserRegister.mapToDomainModel(): UserData {
    return UserData(
        pkUser = this.pkUser,
        username = this.userName,
        email = this.email,
        phone = this.phoneNumber,
        fullName = this.fullName,
        firstName = this.firstName,
        middleName = this.secondName,
        lastName = this.lastName,
        secondLastName = this.secondLastName,
        nationality = this.nationality,
        identification = this.identification,
        countryCode = this.countryCode,
        currentStep = this.currentStep,
        userStatus = this.userStatus
    )
}

fun UpdateUserRegisterMutation.Data.mapToDomainModel(): UserData {
    return this.updateUserRegister.mapToDomainModel()
}
