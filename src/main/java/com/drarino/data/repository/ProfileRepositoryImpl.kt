package com.drarino.data.repository

import com.drarino.data.base.BaseRepository
import com.drarino.data.mapper.profile.mapToDomainModel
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

    override suspend fun queryCountryContact(
        user: String,
        idBrand: Int
    ): Flow<DrarinoResult<CountryContact>> = fetchData(
        graphqlApi.queryCountryContact(user = user, idBrand = idBrand)
    ) { data ->
        DrarinoResult.Success(data.mapToDomainModel())
    }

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
}
