package com.drarino.domain.model.balance

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Why a card is blocked: the block code and its message.
 */
@Parcelize
data class BlockType(
    val code: String? = null,
    val msg: String? = null,
) : Parcelable
