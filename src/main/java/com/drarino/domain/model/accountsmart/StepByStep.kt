package com.drarino.domain.model.accountsmart

/**
 * The step a saved smart-account application has reached. No caller reads a field of it yet.
 */
class StepByStep
