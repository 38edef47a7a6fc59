package com.drarino.drarino.presentation.ui.home.product

/**
 * Adjust event action that performs no work.
 */
internal class ProductViewModelGetAdjustEventClosure : suspend () -> Unit {
    /**
     * Intentionally empty; invoking it has no effect.
     */
    override suspend fun invoke() {

    }
}
