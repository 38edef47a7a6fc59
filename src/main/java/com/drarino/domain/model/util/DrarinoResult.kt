package com.drarino.domain.model.util

import com.drarino.domain.model.util.error.HttpError

/**
 * What every repository flow emits: the mapped data, a business message the backend answered
 * with (the reply mapped, with its status inside), a transport or server failure, or the
 * loading state before either arrives.
 */
sealed class DrarinoResult<out T> {

    data class Success<out T>(val data: T) : DrarinoResult<T>()

    data class Message<out T>(val message: T) : DrarinoResult<T>()

    /**
     * Failure has no data type, so it fits a flow of any result type.
     */
    data class Failure(val httpError: HttpError) : DrarinoResult<Nothing>()

    data object Loading : DrarinoResult<Nothing>()
}
