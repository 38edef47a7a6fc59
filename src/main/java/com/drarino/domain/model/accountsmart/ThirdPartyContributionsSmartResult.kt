package com.drarino.domain.model.accountsmart

/**
 * The third-party-contributions catalog. No caller reads a field of it yet.
 */
class ThirdPartyContributionsSmartResult
