package com.drarino.data.util.catalog

/**
 * Steps of the credit application flow: id is the step's position in the flow, the name is the
 * step name saved with the flow's progress.
 */
enum class CreditStep(val id: Int) {
    Zero(0);

    /**
     * Looks up by id, not ordinal; an unknown id gives null rather than Zero.
     */
    companion object Search {
        /**
         * The name of the step at [id], or null for a step the catalog does not know.
         */
        fun getNameById(id: Int): String? = entries.firstOrNull { it.id == id }?.name
    }
}
