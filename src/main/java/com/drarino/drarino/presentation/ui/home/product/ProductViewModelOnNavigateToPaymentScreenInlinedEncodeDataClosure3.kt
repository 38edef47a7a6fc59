/*
 * Gson type token capturing the nullable List<PaymentMethod> type for runtime conversion.
 */
package com.drarino.drarino.presentation.ui.home.product

import com.google.gson.reflect.TypeToken
import com.drarino.domain.model.security.PaymentMethod

class ProductViewModelOnNavigateToPaymentScreenInlinedEncodeDataClosure3 : TypeToken<List<PaymentMethod>?>()
