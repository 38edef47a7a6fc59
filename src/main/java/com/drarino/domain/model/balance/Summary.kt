package com.drarino.domain.model.balance

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A credit's balance in one currency: current and available balance, next payment, minimum payment,
 * overdue data and the flags for extension and card creation; passed between screens as JSON.
 */
@Parcelize
data class Summary(
    val id_Moneda: Int? = null,
    val moneda: String? = null,
    val saldo_Actual: Double = 0.0,
    val saldo_Actual_Label: String? = null,
    val saldo_Disponible: Double = 0.0,
    val saldo_Disponible_Label: String? = null,
    val fec_Pago: String = "",
    val fecha_Pago_Label: String? = null,
    val cuota_Mensual: String = "",
    val cuota_Mensual_Label: String? = null,
    val pago_Minimo: Double = 0.0,
    val pago_Minimo_Label: String? = null,
    val pagos_Vencidos: Int? = null,
    val dias_Vencidos: Int? = null,
    val cuenta_Iban: String? = null,
    val saldo_Monto_Cancelar: String = "",
    val dias_para_pago: Int? = null,
    val estado_Ampli: Int? = null,
    val producto_Activo: Boolean? = null,
    val aplica_Ampli_Comercio: Boolean? = null,
    val aplica_Crear_Tarjeta: Boolean? = null,
) : Parcelable
