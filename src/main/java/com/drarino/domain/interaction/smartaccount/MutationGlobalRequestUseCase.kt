/*
 * Declares saving a global request: status, user and brand, plus personal, address, job, income,
 * pension, beneficiary and compliance data.
 */
package com.drarino.domain.interaction.smartaccount

import com.drarino.domain.model.accountsmart.Beneficiary
import com.drarino.domain.model.accountsmart.GlobalRequest
import com.drarino.domain.model.util.DrarinoResult

import kotlinx.coroutines.flow.Flow

interface MutationGlobalRequestUseCase {

    /**
     * Only pkUser, status, user, idBrand, idGlobalRequest and idNationality are required; every
     * other field may be null, and beneficiaries come as a list. The many adjacent Long? ids, such
     * as the three address levels and three job levels, compile in any order, so callers should
     * pass them by name.
     */
    suspend operator fun invoke(
        pkUser: Int,
        status: Int,
        user: String,
        idBrand: Int,
        idGlobalRequest: Long,
        idProfessionType: Int?,
        idCivilStatusType: Long?,
        birthday: String?,
        expirationDate: String?,
        nationality: String?,
        dateOfEmission: String?,
        idGender: Long?,
        companyName: String?,
        aboutCompany: String?,
        idAddressLevel1: Long?,
        idAddressLevel2: Long?,
        idAddressLevel3: Long?,
        lugarNacimientoAddrLevel2Id: Long?,
        lugarNacimientoAddrLevel3Id: Long?,
        positionJob: String?,
        idJobLevel1: Long?,
        idJobLevel2: Long?,
        idJobLevel3: Long?,
        fullJobAddress: String?,
        idEconomicActivity: Long?,
        income: Double?,
        addressDetail: String?,
        currentStep: String?,
        institutionPension: String?,
        specifiesIncomeSource: String?,
        beneficiaries: List<Beneficiary>?,
        entrepreneurship: String?,
        legalID: String?,
        isActivityOfArt15: Boolean?,
        isUSCitizen: Boolean?,
        isPEP: Boolean?,
        isUSTaxPayer: Boolean?,
        isTaxPayer: Boolean?,
        idThirdContributions: Long?,
        idSourceCountry: Long?,
        idPension: Long?,
        idBirthCounty: Long?,
        idOtherNationality: Long?,
        descriptionPension: String?,
        descriptionThirdContributions: String?,
        idNationality: Long
    ): Flow<DrarinoResult<GlobalRequest>>
}
