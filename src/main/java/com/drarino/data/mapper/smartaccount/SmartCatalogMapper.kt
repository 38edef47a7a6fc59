/*
 * Converts the catalog replies behind the smart-account forms into domain lists, each function
 * reading its own reply with no shared state. Most keep a null list as null; the economic activity
 * and Transfer 365 bank mappers use orEmpty and give an empty list instead. Ids that arrive as
 * text are parsed with toLongOrNull or toIntOrNull, so a non-numeric id becomes null instead of
 * throwing. One mapper ignores its reply and returns a default-built result.
 */
package com.drarino.data.mapper.smartaccount

import com.drarino.data.networking.graphql.apollomodel.AddressLevelOneQuery
import com.drarino.data.networking.graphql.apollomodel.AddressLevelThreeQuery
import com.drarino.data.networking.graphql.apollomodel.AddressLevelTwoQuery
import com.drarino.data.networking.graphql.apollomodel.BankListTransfer365Query
import com.drarino.data.networking.graphql.apollomodel.CivilStatusQuery
import com.drarino.data.networking.graphql.apollomodel.CountrySmartQuery
import com.drarino.data.networking.graphql.apollomodel.GeneralEconomicActivityQuery
import com.drarino.data.networking.graphql.apollomodel.GetPensionSchemeQuery
import com.drarino.data.networking.graphql.apollomodel.NationalityQuery
import com.drarino.data.networking.graphql.apollomodel.ProfessionSmartQuery
import com.drarino.data.networking.graphql.apollomodel.RelationshipQuery
import com.drarino.data.networking.graphql.apollomodel.SmartAccountTypeQuery
import com.drarino.data.networking.graphql.apollomodel.ThirdPartyContributionsSmartQuery
import com.drarino.domain.model.accountsmart.AddressLevel
import com.drarino.domain.model.accountsmart.AddressesLevel
import com.drarino.domain.model.accountsmart.BankTransfer365
import com.drarino.domain.model.accountsmart.CivilStatus
import com.drarino.domain.model.accountsmart.CivilStatusResult
import com.drarino.domain.model.accountsmart.Countries
import com.drarino.domain.model.accountsmart.CountrySmart
import com.drarino.domain.model.accountsmart.Nationalities
import com.drarino.domain.model.accountsmart.Nationality
import com.drarino.domain.model.accountsmart.PensionScheme
import com.drarino.domain.model.accountsmart.PensionSchemeResult
import com.drarino.domain.model.accountsmart.ProfessionSmart
import com.drarino.domain.model.accountsmart.Professions
import com.drarino.domain.model.accountsmart.Relationship
import com.drarino.domain.model.accountsmart.RelationshipData
import com.drarino.domain.model.accountsmart.SmartAccountType
import com.drarino.domain.model.accountsmart.SmartAccountTypeResult
import com.drarino.domain.model.accountsmart.ThirdPartyContributionsSmartResult
import com.drarino.domain.model.credit.CreditCatalog

/*
 * The catalogs of the smart-account forms. A missing list stays null; entries keep the server
 * order.
 */

fun CivilStatusQuery.Data.mapToDomainModel(): CivilStatusResult =
    CivilStatusResult(status = civilStatusSmart?.map { CivilStatus(idCivilStatus = it.idCivilStatus?.toLongOrNull(), description = it.description) })

/**
 * Id and name are copied as they come, with no parsing; a null professionSmart leaves status null.
 */
fun ProfessionSmartQuery.Data.mapToDomainModel(): Professions =
    Professions(status = professionSmart?.map { ProfessionSmart(id = it.id, name = it.name) })

/**
 * Country ids come as text and become null when they are not a number.
 */
fun CountrySmartQuery.Data.mapToDomainModel(): Countries =
    Countries(countryList = countrySmart?.map { CountrySmart(id = it.idCountry?.toLongOrNull(), name = it.name) })

/**
 * First address level; each entry keeps id, code and name unchanged, and a null list stays null.
 */
fun AddressLevelOneQuery.Data.mapToDomainModel(): AddressesLevel =
    AddressesLevel(addresses = addressLevelOne?.map { AddressLevel(id = it.id, code = it.code, name = it.name) })

/**
 * Second level, mapped exactly like the first, into the same AddressLevel type.
 */
fun AddressLevelTwoQuery.Data.mapToDomainModel(): AddressesLevel =
    AddressesLevel(addresses = addressLevelTwo?.map { AddressLevel(id = it.id, code = it.code, name = it.name) })

/**
 * Third level, same copy again; all three levels share AddressesLevel, so callers cannot tell the
 * level from the result alone.
 */
fun AddressLevelThreeQuery.Data.mapToDomainModel(): AddressesLevel =
    AddressesLevel(addresses = addressLevelThree?.map { AddressLevel(id = it.id, code = it.code, name = it.name) })

/**
 * Nationality ids are parsed as Int, unlike the Long ids of civil status and countries: "12" gives
 * 12, while "abc" gives null.
 */
fun NationalityQuery.Data.mapToDomainModel(): Nationalities =
    Nationalities(nationalityList = nationalitySmart?.map { Nationality(idNationality = it.idNationality?.toIntOrNull(), description = it.description) })

/**
 * Economic activities in the credit catalog model: id, code as identifier, and description. An
 * absent list gives an empty one.
 */
fun GeneralEconomicActivityQuery.Data.mapToDomainModel(): List<CreditCatalog> =
    generalEconomicActivity.orEmpty().map {
        // Only id, identifier and description are set; every other CreditCatalog field keeps its
        // constructor default, so subOptions and the flags are never filled from this reply.
        CreditCatalog(id = it.id, identifier = it.code, description = it.description)
    }

/**
 * Named mapToDomain rather than mapToDomainModel, so it must be called by that name; id and
 * description are copied unchanged and a null list stays null.
 */
fun RelationshipQuery.Data.mapToDomain(): RelationshipData =
    RelationshipData(data = relationshipSmart?.map { Relationship(id = it.id, description = it.description) })

/**
 * Pension ids parse to Long or null, so "7" gives 7 and "abc" gives null; descripcion goes to a
 * field of the same name.
 */
fun GetPensionSchemeQuery.Data.mapToDomainModel(): PensionSchemeResult =
    PensionSchemeResult(
        pensionSchemeList = getPensionScheme?.map { PensionScheme(id = it.id?.toLongOrNull(), descripcion = it.descripcion) }
    )

/**
 * The reply's content is not read; every call returns a default-built result.
 */
fun ThirdPartyContributionsSmartQuery.Data.mapToDomainModel(): ThirdPartyContributionsSmartResult =
    ThirdPartyContributionsSmartResult()

/**
 * Each account type keeps its key and description unchanged; a null smartAccountType leaves result
 * null.
 */
fun SmartAccountTypeQuery.Data.mapToDomainModel(): SmartAccountTypeResult =
    SmartAccountTypeResult(result = smartAccountType?.map { SmartAccountType(key = it.key, description = it.description) })

/**
 * Transfer 365 banks; an absent list gives an empty one, and a bank id that is not a number
 * becomes null.
 */
fun BankListTransfer365Query.Data.mapToDomainModel(): List<BankTransfer365> =
    bankListTransfer365.orEmpty().map { BankTransfer365(bankId = it.idBank?.toLongOrNull(), name = it.name) }
