/*
 * Gson type token capturing the nullable List<Summary> type for runtime conversion.
 */
package com.drarino.drarino.presentation.ui.home.product

import com.google.gson.reflect.TypeToken
import com.drarino.domain.model.balance.Summary

class ProductViewModelOnNavigateToPaymentScreenInlinedEncodeDataClosure2 : TypeToken<List<Summary>?>()
