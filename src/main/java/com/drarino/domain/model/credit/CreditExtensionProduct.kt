package com.drarino.domain.model.credit

/**
 * One term option of a credit extension: promotion id, next payment date (raw and label), rates,
 * disbursement commission, months, quotas with their labels, cycle and term description.
 */
data class CreditExtensionProduct(
    val pkPromotion: Int = 0,
    val datePayActualityDate: String = "",
    val datePayActuality: String? = null,
    val rateInterestNormal: Double? = null,
    val rateInterestNormalStr: String? = null,
    val commisionDisbursement: Double? = null,
    val commisionDisbursementStr: String? = null,
    val monthQuota: Int? = null,
    val quota: Double = 0.0,
    val quotaTotal: Double = 0.0,
    val quotaStr: String? = null,
    val quotaTotalStr: String? = null,
    val quotaActuality: Double = 0.0,
    val quotaActualityStr: String? = null,
    val cicle: Int? = null,
    val descriptionPromotionTerm: String? = null,
)
