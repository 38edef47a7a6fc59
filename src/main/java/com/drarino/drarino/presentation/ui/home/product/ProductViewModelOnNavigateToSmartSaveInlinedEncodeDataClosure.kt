/*
 * Extends Gson's TypeToken so the full generic type List<SmartAccountID> is kept at runtime for
 * JSON conversion.
 */
package com.drarino.drarino.presentation.ui.home.product

import com.google.gson.reflect.TypeToken
import com.drarino.domain.model.accountsmart.SmartAccountID

class ProductViewModelOnNavigateToSmartSaveInlinedEncodeDataClosure : TypeToken<List<SmartAccountID>>()
