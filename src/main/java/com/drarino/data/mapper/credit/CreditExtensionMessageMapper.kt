/*
 * Converts the CreditExtensionMessageQuery result into a CreditExtensionMessage holding
 * pkPromotionMonth and a list of CreditExtensionProduct. The public Data mapper calls the message
 * mapper. That mapper calls the product mapper once per product and keeps the list order.
 */
package com.drarino.data.mapper.credit

import com.drarino.data.networking.graphql.apollomodel.CreditExtensionMessageQuery
import com.drarino.domain.model.credit.CreditExtensionMessage
import com.drarino.domain.model.credit.CreditExtensionProduct

/**
 * Numeric ids and quotas are parsed from their text: pkPromotion as Int, and quota, quotaTotal and
 * quotaActuality as Double. Unparseable text throws NumberFormatException. The domain
 * datePayActuality receives the formatted strDatePayActuality, while datePayActualityDate receives
 * the raw datePayActuality as text.
 */
private fun CreditExtensionMessageQuery.Product.mapToDomainModel(): CreditExtensionProduct =
    CreditExtensionProduct(
        pkPromotion = pkPromotion.toString().toInt(),
        datePayActualityDate = datePayActuality.toString(),
        datePayActuality = strDatePayActuality,
        rateInterestNormal = rateInterestNormal,
        rateInterestNormalStr = strRateInterestNormal,
        commisionDisbursement = comissionDisbursement,
        commisionDisbursementStr = strComissionDisbursement,
        monthQuota = month,
        quota = quota.toString().toDouble(),
        quotaTotal = quotaTotal.toString().toDouble(),
        quotaStr = strQuota,
        quotaTotalStr = strQuotaTotal,
        quotaActuality = quotaActuality.toString().toDouble(),
        quotaActualityStr = strQuotaActuality,
        cicle = cicle,
        descriptionPromotionTerm = descriptionPromotionTerm
    )

/**
 * A null product list stays null instead of becoming empty, so callers must handle both null and
 * empty.
 */
private fun CreditExtensionMessageQuery.CreditExtensionMessage.mapToDomainModel(): CreditExtensionMessage =
    CreditExtensionMessage(
        pkPromotionMonth = pkPromotionMonth,
        product = product?.map { it.mapToDomainModel() }
    )

/**
 * Always builds a message from creditExtensionMessage.
 */
fun CreditExtensionMessageQuery.Data.mapToDomainModel(): CreditExtensionMessage =
    creditExtensionMessage.mapToDomainModel()
