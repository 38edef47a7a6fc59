/*
 * Gson type token capturing the nullable List<SmartAccountID> type so Gson keeps the element type
 * at runtime.
 */
package com.drarino.drarino.presentation.ui.home.product

import com.google.gson.reflect.TypeToken
import com.drarino.domain.model.accountsmart.SmartAccountID

class ProductViewModelOnNavigateToSendMoneyScreenQuickActionInlinedEncodeDataClosure : TypeToken<List<SmartAccountID>?>()
