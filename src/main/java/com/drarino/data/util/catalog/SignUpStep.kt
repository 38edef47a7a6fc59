package com.drarino.data.util.catalog

/**
 * Steps of the sign-up flow: id is the step's position in the flow, the name is the currentStep the
 * backend keeps for the user.
 */
enum class SignUpStep(val id: Int) {
    Zero(0),
    One(1);

    /**
     * Unlike CreditStep, a null or unknown name falls back to Zero instead of null.
     */
    companion object Search {
        /**
         * The id of the step called [name], or the first step's for a missing or unknown name.
         */
        fun getIdByName(name: String?): Int = entries.firstOrNull { it.name == name }?.id ?: Zero.id
    }
}
