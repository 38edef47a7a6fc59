/*
 * Gson type token that keeps the element type of a List<SinpeAccount> at runtime.
 */
package com.drarino.drarino.presentation.ui.home.product

import com.google.gson.reflect.TypeToken
import com.drarino.domain.model.accountsmart.SinpeAccount

class ProductViewModelNavigateToSmartAccountInlinedEncodeDataClosure : TypeToken<List<SinpeAccount>>()
