package com.drarino.domain.model.accountsmart

/**
 * One level of the address catalog (province, canton or district): the entries of that level.
 */
data class AddressesLevel(
    val addresses: List<AddressLevel?>? = null,
)

/**
 * One entry of an address level; its code is the parent id asked for by the next level.
 */
data class AddressLevel(
    val id: String? = null,
    val code: String? = null,
    val name: String? = null,
)
