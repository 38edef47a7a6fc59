package com.drarino.data.networking

import com.apollographql.apollo3.ApolloClient

/**
 * Where the bank's GraphQL backend is: the `drarino.graphql.url` setting (a system property),
 * with the same address over ws(s) for subscriptions.
 */
object GraphqlSettings {

    const val SERVER_URL_PROPERTY = "drarino.graphql.url"

    /**
     * Read again on every access; when the property is unset it throws IllegalStateException with
     * this message.
     */
    val serverUrl: String
        get() = checkNotNull(System.getProperty(SERVER_URL_PROPERTY)) { "Set $SERVER_URL_PROPERTY to the backend's address" }

    fun apolloClient(serverUrl: String = this.serverUrl): ApolloClient = ApolloClient.Builder()
        .serverUrl(serverUrl)
        .webSocketServerUrl(serverUrl.replaceFirst("http", "ws"))
        .build()
}
