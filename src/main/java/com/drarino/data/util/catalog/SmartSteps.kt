package com.drarino.data.util.catalog

/**
 * Steps of the smart account opening; the name is the step name sent to the backend.
 */
enum class SmartSteps {
    /**
     * The constant's name is what gets sent, so renaming it changes the value.
     */
    Zero,
}
