package com.drarino.data.base

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloHttpException
import com.drarino.domain.model.util.DrarinoResult
import com.drarino.domain.model.util.error.HttpError

import java.net.HttpURLConnection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Runs the GraphqlApi calls of the repositories and turns each reply into a DrarinoResult: the
 * repository's closure decides between Success and Message for the data, and a transport error,
 * an HTTP status or a GraphQL error becomes a Failure carrying its code.
 */
abstract class BaseRepository {

    /**
     * Emits Loading, then runs the call once when the flow is collected and emits what
     * [onData] makes of its data, or a Failure.
     */
    protected fun <D : Operation.Data, T> fetchData(
        call: ApolloCall<D>,
        onData: suspend (D) -> DrarinoResult<T>,
    ): Flow<DrarinoResult<T>> = flow {
        // Loading always comes first, even when the call then fails.
        emit(DrarinoResult.Loading)
        val response = try {
            call.execute()
        } catch (exception: ApolloException) {
            emit(DrarinoResult.Failure(exception.toHttpError()))
            // Stops here, so a transport failure emits exactly Loading and then one Failure.
            return@flow
        }
        val data = response.data
        // Errors win over partial data: a reply that has both data and errors is still a Failure,
        // and onData never sees that data.
        emit(if (response.hasErrors() || data == null) DrarinoResult.Failure(response.toHttpError()) else onData(data))
    }

    /**
     * Listens to a subscription: each event the server sends is handed to [onData]; an error
     * event or a lost connection becomes a Failure.
     */
    protected fun <D : Operation.Data, T> fetchSubscription(
        call: ApolloCall<D>,
        onData: suspend (D?) -> DrarinoResult<T>,
    ): Flow<DrarinoResult<T>> = call.toFlow()
        .map { response -> if (response.hasErrors()) DrarinoResult.Failure(response.toHttpError()) else onData(response.data) }
        .catch { exception -> emit(DrarinoResult.Failure((exception as? ApolloException).toHttpError())) }

    /**
     * A null receiver comes from a non-Apollo exception in fetchSubscription, and it also becomes
     * a 504 with that null message.
     */
    private fun ApolloException?.toHttpError(): HttpError = when (this) {
        is ApolloHttpException -> HttpError(statusCode, message)
        // No answer from the server at all: reported as a gateway timeout.
        else -> HttpError(HttpURLConnection.HTTP_GATEWAY_TIMEOUT, this?.message)
    }

    /**
     * A GraphQL error may carry the HTTP-like status the backend means in its "code" extension
     * (403 for an expired session); any other error is a server error.
     */
    private fun ApolloResponse<*>.toHttpError(): HttpError {
        // Only the first GraphQL error is reported; any others are dropped.
        val error = errors?.firstOrNull()
        // Only a numeric code counts. A code of 403 gives 403, but a string "403" or a missing
        // code gives 500.
        val code = (error?.extensions?.get("code") as? Number)?.toInt() ?: HttpURLConnection.HTTP_INTERNAL_ERROR
        return HttpError(code, error?.message)
    }
}
