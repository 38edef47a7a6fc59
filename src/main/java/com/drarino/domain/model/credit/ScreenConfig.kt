package com.drarino.domain.model.credit

/**
 * The credit-steps screen configuration: the same catalog entries that queryScreenConfig returns,
 * so a List<CreditCatalog> result can be handed on as a List<ScreenConfig>.
 */
typealias ScreenConfig = CreditCatalog
