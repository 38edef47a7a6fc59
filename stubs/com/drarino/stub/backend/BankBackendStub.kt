/*
 * Stand-in for the bank's GraphQL backend (stubs/, not the app). It serves the app's own schema
 * (target/graphql/schema.graphqls, joined by the build and packaged as graphql/schema.graphqls) with
 * graphql-java on localhost, answering from the records of seed.json (see BankData): queries and
 * mutations over HTTP POST, subscriptions over WebSocket with the graphql-ws protocol that Apollo's
 * default WebSocket transport speaks.
 */
package com.drarino.stub.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import graphql.ExecutionInput
import graphql.ExecutionResult
import graphql.GraphQL
import graphql.GraphqlErrorBuilder
import graphql.execution.DataFetcherResult
import graphql.language.ListType
import graphql.language.NonNullType
import graphql.language.StringValue
import graphql.language.Type
import graphql.schema.Coercing
import graphql.schema.DataFetcher
import graphql.schema.GraphQLScalarType
import graphql.schema.GraphQLSchema
import graphql.schema.idl.RuntimeWiring
import graphql.schema.idl.SchemaGenerator
import graphql.schema.idl.ScalarInfo
import graphql.schema.idl.SchemaParser

import java.io.Closeable

import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest

import okhttp3.ExperimentalOkHttpApi
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

@OptIn(ExperimentalOkHttpApi::class)
class BankBackendStub(private val bank: BankData = BankData.load()) : Closeable {

    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val server = MockWebServer()
    private val graphQL: GraphQL = GraphQL.newGraphQL(schema()).build()

    /** The address to set as the app's `drarino.graphql.url`. */
    val url: String
        get() = server.url("/graphql").toString()

    fun start(): BankBackendStub {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.headers["Upgrade"].equals("websocket", ignoreCase = true)) {
                    MockResponse.Builder().webSocketUpgrade(SubscriptionSocket()).build()
                } else {
                    val body: Map<String, Any?> = gson.fromJson(request.body.readUtf8(), MAP)
                    MockResponse.Builder().addHeader("Content-Type: application/json")
                        .body(gson.toJson(execute(body).toSpecification())).build()
                }
        }
        server.start()
        return this
    }

    override fun close() = server.close()

    @Suppress("UNCHECKED_CAST")
    private fun execute(request: Map<String, Any?>): ExecutionResult = graphQL.execute(
        ExecutionInput.newExecutionInput()
            .query(request["query"] as String)
            .operationName(request["operationName"] as String?)
            .variables((request["variables"] as Map<String, Any?>?).orEmpty())
    )

    /** Every root field answers from the bank's records; subscriptions send each recorded event. */
    private fun schema(): GraphQLSchema {
        val text = BankBackendStub::class.java.getResourceAsStream("/graphql/schema.graphqls")!!.reader().readText()
        val registry = SchemaParser().parse(text)
        val fields = { type: String -> registry.getType(type).get() as graphql.language.ObjectTypeDefinition }
        val wiring = RuntimeWiring.newRuntimeWiring()
        listOf("Query", "Mutation").forEach { type ->
            wiring.type(type) { builder ->
                fields(type).fieldDefinitions.forEach { field ->
                    builder.dataFetcher(field.name, DataFetcher { env -> reply(bank.answer(field.name, env.arguments, none(field.type))) })
                }
                builder
            }
        }
        wiring.type("Subscription") { builder ->
            fields("Subscription").fieldDefinitions.forEach { field ->
                builder.dataFetcher(field.name, DataFetcher { env -> events(bank.answer(field.name, env.arguments)) })
            }
            builder
        }
        registry.scalars().keys.filter { it !in ScalarInfo.GRAPHQL_SPECIFICATION_SCALARS_DEFINITIONS }.forEach { name ->
            wiring.scalar(GraphQLScalarType.newScalar().name(name).coercing(AsWritten).build())
        }
        return SchemaGenerator().makeExecutableSchema(registry, wiring.build())
    }

    /** What a field answers a known user with nothing recorded: an empty list where the schema promises one, else null. */
    private fun none(type: Type<*>): Any? = if (type is NonNullType && type.type is ListType) emptyList<Any?>() else null

    /**
     * A recorded `{"error": {"message", "code"}}` is answered as a GraphQL error whose "code"
     * extension carries the status the app reads (403 for an expired session).
     */
    private fun reply(answer: Any?): Any? {
        val error = (answer as? Map<*, *>)?.get("error") as? Map<*, *> ?: return answer
        val code = (error["code"] as Number).toInt()
        return DataFetcherResult.newResult<Any?>()
            .error(GraphqlErrorBuilder.newError().message(error["message"].toString()).extensions(mapOf("code" to code)).build())
            .build()
    }

    /** A publisher of the recorded events, one after the other, then complete. */
    private fun events(recorded: Any?): Publisher<Any?> = Publisher { subscriber ->
        val events = (recorded as? List<*>) ?: listOfNotNull(recorded)
        subscriber.onSubscribe(object : Subscription {
            private var next = 0
            override fun request(n: Long) {
                repeat(minOf(n, (events.size - next).toLong()).toInt()) { subscriber.onNext(events[next++]) }
                if (next == events.size) subscriber.onComplete()
            }
            override fun cancel() {
                next = events.size
            }
        })
    }

    /** The graphql-ws protocol: connection_init/ack, start, data, complete, stop. */
    private inner class SubscriptionSocket : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val message: Map<String, Any?> = gson.fromJson(text, MAP)
            // A "stop" or "connection_terminate" message is ignored here, so a started stream runs
            // on; under the graphql-ws protocol the server ends that operation or the connection.
            when (message["type"]) {
                "connection_init" -> webSocket.send(gson.toJson(mapOf("type" to "connection_ack")))
                "start" -> start(webSocket, message["id"], message["payload"] as Map<String, Any?>)
            }
        }

        private fun start(webSocket: WebSocket, id: Any?, payload: Map<String, Any?>) {
            val result = execute(payload)
            val stream = result.getData<Any?>() as? Publisher<*>
            if (stream == null) {
                webSocket.send(gson.toJson(mapOf("id" to id, "type" to "error", "payload" to result.toSpecification())))
                return
            }
            stream.subscribe(object : Subscriber<Any?> {
                override fun onSubscribe(subscription: Subscription) = subscription.request(Long.MAX_VALUE)
                override fun onNext(item: Any?) {
                    val data = (item as ExecutionResult).toSpecification()
                    webSocket.send(gson.toJson(mapOf("id" to id, "type" to "data", "payload" to data)))
                }
                override fun onError(error: Throwable) {
                    webSocket.send(gson.toJson(mapOf("id" to id, "type" to "error", "payload" to mapOf("message" to error.message))))
                }
                override fun onComplete() {
                    webSocket.send(gson.toJson(mapOf("id" to id, "type" to "complete")))
                }
            })
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = Unit
    }

    /** The schema's own scalars (dates) travel as the text they are written in. */
    private object AsWritten : Coercing<Any, Any> {
        @Deprecated("graphql-java's older form") override fun serialize(dataFetcherResult: Any): Any = dataFetcherResult
        @Deprecated("graphql-java's older form") override fun parseValue(input: Any): Any = input
        @Deprecated("graphql-java's older form") override fun parseLiteral(input: Any): Any = (input as? StringValue)?.value ?: input.toString()
    }

    private companion object {
        val MAP = object : TypeToken<Map<String, Any?>>() {}.type
    }
}
