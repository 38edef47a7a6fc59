package com.drarino.domain.model.virtualcard

/**
 * Outcome of editing a Visa Direct card: whether the update was approved.
 */
data class UpdateCard(
    val isApproved: Boolean? = null
)
