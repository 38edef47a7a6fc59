/*
 * Turns the ValidateUserStatusQuery result into one ValidateUserStatus grouping the user, credit,
 * bank account, crypto and virtual card sections. The public Data extension unwraps
 * validateUserStatus, and each section mapper maps its nested pre-approval, request, product and
 * wording objects. Many ids and amounts are converted by parsing their toString text.
 */
package com.drarino.data.mapper.security

import com.drarino.data.networking.graphql.apollomodel.ValidateUserStatusQuery
import com.drarino.domain.model.security.InfoBankAccount
import com.drarino.domain.model.security.InfoCredit
import com.drarino.domain.model.security.InfoCrypto
import com.drarino.domain.model.security.InfoPreApprove
import com.drarino.domain.model.security.InfoRequest
import com.drarino.domain.model.security.InfoUser
import com.drarino.domain.model.security.InfoVirtualCard
import com.drarino.domain.model.security.Product
import com.drarino.domain.model.security.ValidateUserStatus
import com.drarino.domain.model.security.Wording

/**
 * The top-level wording comes from infoUser.wording, not from the root, and stays null when
 * absent.
 */
private fun ValidateUserStatusQuery.ValidateUserStatus.mapToDomainModel(): ValidateUserStatus {
    return ValidateUserStatus(
        infoUser = this.infoUser.mapToDomainModel(),
        infoCredit = this.infoCredit.mapToDomainModel(),
        infoBankAccount = this.infoBankAccount.mapToDomainModel(),
        infoCrypto = this.infoCrypto.mapToDomainModel(),
        infoVirtualCard = this.infoVirtualCard.mapToDomainModel(),
        wording = this.infoUser.wording?.mapToDomainModel()
    )
}

/**
 * idBrand and idClient are parsed through their text: 12 gives "12" and then 12, but 12.0 would
 * throw NumberFormatException. A null countryCode becomes empty text.
 */
private fun ValidateUserStatusQuery.InfoUser.mapToDomainModel(): InfoUser {
    return InfoUser(
        idBrand = this.idBrand.toString().toInt(),
        email = this.email,
        userName = this.userName,
        idClient = this.idClient.toString().toInt(),
        firstName = this.firstName,
        secondName = this.secondName,
        lastName = this.lastName,
        secondLastName = this.secondLastName,
        fullName = this.fullName,
        phone = this.phone,
        countryCode = this.countryCode.orEmpty(),
        virtualVISADirectId = this.vISADirect_ID,
        visaDirectUsuario = this.vISADirect_Usuario,
        statusIxsafen = this.statusIxsafen,
        idIdentification = this.idIdentification,
        strIdIdentification = this.strIdIdentification
    )
}

/**
 * outSchedule uses toBoolean, which is true only for the text true in any letter case, so "1" or
 * "null" give false. A missing pre-approval or wording stays null.
 */
private fun ValidateUserStatusQuery.InfoCredit.mapToDomainModel(): InfoCredit {
    return InfoCredit(
        idClient = this.idClient.toString().toInt(),
        idLoanClient = this.idLoanClient.toString().toInt(),
        outSchedule = this.outSchedule.toString().toBoolean(),
        status = this.status,
        infoRequest = this.infoPreApprove?.mapToDomainModel(),
        wording = this.wording?.mapToDomainModel()
    )
}

/**
 * selectedAmount "1500.5" parses to 1500.5f. A missing idPrint gives idPrintDocument 0; otherwise
 * its text is parsed as Long. An absent product list stays null.
 */
private fun ValidateUserStatusQuery.InfoPreApprove.mapToDomainModel(): InfoPreApprove {
    return InfoPreApprove(
        idUserRequest = this.idUserRequest.toString().toInt(),
        status = this.status,
        amount = this.selectedAmount.toString().toFloat(),
        statusFirm = this.statusFirm,
        currentStep = this.currentStep,
        infoProducts = this.infoProducts?.map { product -> product.mapToDomainModel() },
        idPrintDocument = this.idPrint?.toString()?.toLong() ?: 0,
        crosseling = this.crosseling,
    )
}


/**
 * amountAvailable is kept as text, while the formatted amount and currency symbol are copied as
 * they are.
 */
private fun ValidateUserStatusQuery.InfoProduct.mapToDomainModel(): Product {
    return Product(
        idProduct = this.idProduct,
        amount = this.amountAvailable.toString(),
        amountFormat = this.amountAvailableFormat,
        symbolCurrency = this.symbolCurrency,
    )
}

/**
 * infoRequest is mapped without a null check, so that field is non-null. Wording stays null when
 * absent.
 */
private fun ValidateUserStatusQuery.InfoBankAccount.mapToDomainModel(): InfoBankAccount {
    return InfoBankAccount(
        statusFirm = this.statusFirm,
        status = this.status,
        infoRequest = this.infoRequest.mapToDomainModel(),
        wording = this.wording?.mapToDomainModel()
    )
}

/**
 * Wording is mapped only when present, and the other fields are copied through.
 */
private fun ValidateUserStatusQuery.InfoCrypto.mapToDomainModel(): InfoCrypto {
    return InfoCrypto(
        status = this.status,
        statusFirm = this.statusFirm,
        profileEnable = this.profileEnable,
        wording = this.wording?.mapToDomainModel()
    )
}

/**
 * Both ids are parsed to Long through their text, so 9000000000 fits where Int would overflow.
 */
private fun ValidateUserStatusQuery.InfoRequest.mapToDomainModel(): InfoRequest {
    return InfoRequest(
        idRequestSysde = this.idRequestSysde.toString().toLong(),
        idRequestGlobal = this.idRequestGlobal.toString().toLong(),
        currentStep = this.currentStep,
        statusRequest = this.statusRequest,
    )
}

/**
 * Every wording variant maps to the same Wording. This one omits link and display, leaving their
 * defaults.
 */
private fun ValidateUserStatusQuery.Wording.mapToDomainModel(): Wording {
    return Wording(
        textOne = this.textOne,
        textTwo = this.textTwo,
        cta = this.cTA,
        workFlow = this.workFlow,
    )
}

/**
 * Only this variant sets display: a null link becomes empty text and a null display becomes false.
 */
private fun ValidateUserStatusQuery.Wording1.mapToDomainModel(): Wording {
    return Wording(
        textOne = this.textOne,
        textTwo = this.textTwo,
        cta = this.cTA,
        link = this.link.orEmpty(),
        display = this.display ?: false,
        workFlow = this.workFlow,
    )
}

/**
 * Sets link, with null becoming empty text, but leaves display at its default.
 */
private fun ValidateUserStatusQuery.Wording2.mapToDomainModel(): Wording {
    return Wording(
        textOne = this.textOne,
        textTwo = this.textTwo,
        cta = this.cTA,
        link = this.link.orEmpty(),
        workFlow = this.workFlow,
    )
}

/**
 * Maps the same fields as the first variant, with link and display left at their defaults.
 */
private fun ValidateUserStatusQuery.Wording3.mapToDomainModel(): Wording {
    return Wording(
        textOne = this.textOne,
        textTwo = this.textTwo,
        cta = this.cTA,
        workFlow = this.workFlow,
    )
}

/**
 * Keeps only the status.
 */
private fun ValidateUserStatusQuery.InfoVirtualCard.mapToDomainModel(): InfoVirtualCard {
    return InfoVirtualCard(
        status = this.status
    )
}

/**
 * The sole public entry point here; it unwraps validateUserStatus.
 */
fun ValidateUserStatusQuery.Data.mapToDomainModel(): ValidateUserStatus {
    return this.validateUserStatus.mapToDomainModel()
}
