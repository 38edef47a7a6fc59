package com.drarino.domain.model.security

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A deposit, transfer or payment method of the configuration, with its input mask and whether it is
 * active; a navigation argument.
 */
@Parcelize
data class PaymentMethod(
    val descripcion: String? = null,
    val tipo: String? = null,
    val mascara: String? = null,
    val activo: Boolean? = null,
) : Parcelable
