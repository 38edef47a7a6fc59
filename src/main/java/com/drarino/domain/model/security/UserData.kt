package com.drarino.domain.model.security

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A user's registration record as the user-validation, user-exists and update-register calls
 * return it, with their status triple; also a navigation argument of the registered-user steps.
 * phoneNumber, secondName and firstLastName read phone, middleName and lastName.
 */
@Parcelize
data class UserData(
    val pkUser: String? = null,
    val username: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val fullName: String? = null,
    val firstName: String? = null,
    val middleName: String? = null,
    val lastName: String? = null,
    val secondLastName: String? = null,
    val nationality: String? = null,
    val identification: String? = null,
    val strIdIdentification: String? = null,
    val idIdentification: Int? = null,
    val countryCode: String? = null,
    val currentStep: String? = null,
    val userStatus: String? = null,
    val isNewUser: Boolean? = null,
    val maskedMail: String? = null,
    val maskedPhoneNumber: String? = null,
    val message: String? = null,
    val status: Int? = null,
    val detail: String? = null,
    val idBrand: Int? = null,
) : Parcelable
