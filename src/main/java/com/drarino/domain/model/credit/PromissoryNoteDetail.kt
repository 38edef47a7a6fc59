package com.drarino.domain.model.credit

/**
 * One page of a promissory note's movements: paging counters and the grouped movements (values).
 */
data class PromissoryNoteDetail(
    val totalRecords: Int? = null,
    val pageNumber: Int? = null,
    val pageSize: Int? = null,
    val values: List<CreditMovementsResult>? = null,
)
