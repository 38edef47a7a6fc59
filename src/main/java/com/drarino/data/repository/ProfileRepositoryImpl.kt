/*
 * Serves the profile repository through GraphQL: country contact, terms signing, email and phone
 * changes, and virtual card deletion. Each method evaluates its GraphqlApi call and passes the
 * result, with a mapping lambda, to BaseRepository.fetchData. The two change mutations branch on
 * the mapped status, where 0 gives Success and any other value gives Message. The remaining
 * methods wrap every mapped reply in Success.
 */
package com.drarino.data.repository

import com.drarino.data.base.BaseRepository
import com.drarino.data.mapper.profile.mapToDomainModel
import com.drarino.data.mapper.security.mapToDomainModel
import com.drarino.data.networking.GraphqlApi
import com.drarino.domain.model.profile.CountryContact
import com.drarino.domain.model.profile.TermsAndConditionsSigned
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.repository.ProfileRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

/**
 * Each method returns the Flow built by BaseRepository.fetchData; its lambda only wraps the mapped
 * response in Success.
 */
class ProfileRepositoryImpl @Inject constructor(
    private val graphqlApi: GraphqlApi
) : BaseRepository(), ProfileRepository {

    /**
     * Two extension functions named mapToDomainModel are imported, one from profile and one from
     * security. Kotlin picks the right one by the receiver type, so here the profile mapper
     * handles this query's data.
     */
    override suspend fun queryCountryContact(
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<CountryContact>> = fetchData(
        graphqlApi.queryCountryContact(user = user, idBrand = idBrand)
    ) { data ->
        DrarinoResult.Success(data.mapToDomainModel())
    }

    /**
     * The styleDark flag and the user identifiers are forwarded unchanged. Nothing here checks
     * which values are valid.
     */
    override suspend fun queryTermsAndConditionsSigned(
        styleDark: Boolean,
        pkUser: Int,
        identification: String,
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<TermsAndConditionsSigned>> = fetchData(
        graphqlApi.queryTermsAndConditionsSigned(
            styleDark = styleDark,
            pkUser = pkUser,
            identification = identification,
            user = user,
            idBrand = idBrand
        )
    ) { data ->
        DrarinoResult.Success(data.mapToDomainModel())
    }

    /**
     * Every identifier is nullable and is passed through as is. The ChangeEmail result comes from
     * the security mapper, selected by the receiver type.
     */
    override suspend fun mutationChangeEmail(
        pkUser: String?,
        user: String?,
        newEmail: String?,
        idBrand: Int
    ): Flow<DrarinoResult<com.drarino.domain.model.security.ChangeEmail>> = fetchData(
        graphqlApi.mutationChangeEmail(pkUser = pkUser, user = user, newEmail = newEmail, idBrand = idBrand)
    ) { data ->
        val changeEmail = data.mapToDomainModel()
        // Only status 0 counts as Success. Any other value, for example 1, still returns the same
        // mapped object, but as Message. Callers therefore get the payload in both variants and
        // tell them apart by type.
        if (changeEmail.changeEmail.status == 0) DrarinoResult.Success(changeEmail)
        else DrarinoResult.Message(changeEmail)
    }

    override suspend fun mutationChangePhone(
        pkUser: String?,
        user: String?,
        newPhoneNumber: String?,
        countryCode: String?,
        idBrand: Int
    ): Flow<DrarinoResult<com.drarino.domain.model.security.ChangePhone>> = fetchData(
        graphqlApi.mutationChangePhone(
            pkUser = pkUser,
            user = user,
            newPhoneNumber = newPhoneNumber,
            countryCode = countryCode,
            idBrand = idBrand
        )
    ) { data ->
        val changePhone = data.mapToDomainModel()
        // This follows the email-change rule: status 0 gives Success, and every other value gives
        // Message with the same mapped payload.
        if (changePhone.changePhone.status == 0) DrarinoResult.Success(changePhone)
        else DrarinoResult.Message(changePhone)
    }

    /**
     * The declared result type is a nullable DeleteCardVD, so Success is allowed to carry null.
     */
    override suspend fun mutationDeleteCardVD(
        requestCode: String,
        transactionCode: String,
        idBrand: Int,
        idCard: Long
    ): Flow<DrarinoResult<com.drarino.domain.model.virtualcard.DeleteCardVD?>> = fetchData(
        graphqlApi.mutationDeleteCardVD(
            requestCode = requestCode,
            transactionCode = transactionCode,
            idBrand = idBrand,
            idCard = idCard
        )
    ) { data ->
        DrarinoResult.Success(data.mapToDomainModel())
    }
}
