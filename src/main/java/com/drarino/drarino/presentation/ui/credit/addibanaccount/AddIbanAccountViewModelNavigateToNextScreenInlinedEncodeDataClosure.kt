package com.drarino.drarino.presentation.ui.credit.addibanaccount

import com.google.gson.reflect.TypeToken
import com.drarino.domain.model.accountsmart.SinpeAccount

/**
 * Subclase de TypeToken para definir una lista de cuentas SINPE.
 *
 * Esta clase extiende `TypeToken<List<SinpeAccount>>` para conservar el tipo genérico
 * de una lista de objetos `SinpeAccount` al trabajar con la biblioteca Gson.
 *
 * @see SinpeAccount
 * @see TypeToken
 */
class AddIbanAccountViewModelNavigateToNextScreenInlinedEncodeDataClosure : TypeToken<List<SinpeAccount>>()
