package com.drarino.domain.model.accountsmart

/**
 * The step a saved smart-account application has reached.
 */
class StepByStep(val currentStep: String? = null)
