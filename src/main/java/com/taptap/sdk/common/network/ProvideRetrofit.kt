/*
 * Builds the Retrofit for the SDK server. An interceptor adds the headers and turns failure
 * envelopes sent with an error status into exceptions. A converter factory unwraps the envelope's
 * data for successful answers and encodes request bodies as JSON. Both paths share parseEnvelope
 * and envelopeError, so an envelope whose success is not true fails the same way whether it came
 * with an error status or a 2xx one.
 */
package com.taptap.sdk.common.network

import com.taptap.sdk.common.network.throwable.TapNetworkError
import com.taptap.sdk.common.network.throwable.TapNetworkException
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.http.TapHttp
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * A Retrofit for the SDK server at [baseUrl]: each request carries the signed-in account's token
 * (and the client id of [options]); answers are the `data` of the SDK envelope, decoded with
 * TapJson, and a `success:false` envelope fails the call with [TapNetworkException].
 */
fun provideRetrofit(baseUrl: String, options: TapTapSdkOptions? = null): Retrofit {
    // Connect, read and write each time out after 10 seconds.
    val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            val request = chain.request().newBuilder()
            // The header is added only when a token exists; otherwise the request goes out without
            // Authorization.
            TapHttp.authorizationHeader()?.let { request.header("Authorization", it) }
            // Without options, no client id header is sent.
            options?.let { request.header("X-Client-ID", it.clientId) }
            val response = chain.proceed(request.build())
            // A failure envelope sent with an error status reaches the caller as the server's error.
            if (!response.isSuccessful) {
                // peekBody reads a copy, so the body stays readable. An error status whose body is
                // not JSON, or whose envelope says success true, passes through unchanged.
                parseEnvelope(response.peekBody(Long.MAX_VALUE).string())?.let(::envelopeError)?.let {
                    // The response is dropped here, so it is closed before the throw.
                    response.close()
                    throw it
                }
            }
            response
        }
        .build()
    // Retrofit requires a base URL ending in a slash, so a base of /api becomes /api/.
    return Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .client(client)
        .addConverterFactory(EnvelopeConverterFactory)
        .build()
}

private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()

/**
 * Returns null for any body that does not parse, or that parses to something other than an object,
 * such as an array.
 */
private fun parseEnvelope(body: String): JsonObject? = try {
    TapJson.json.parseToJsonElement(body) as? JsonObject
} catch (e: Exception) {
    null
}

/** The exception for an envelope whose `success` is not true, or null for any other answer. */
private fun envelopeError(envelope: JsonObject): TapNetworkException? {
    // Only a boolean true counts as success. A missing key, false, or a non-boolean value all lead
    // to the error below.
    if ((envelope["success"] as? JsonPrimitive)?.booleanOrNull == true) return null
    val error = try {
        // A missing data field decodes as JsonNull. That fails, and the fallback error is used
        // instead.
        TapJson.json.decodeFromJsonElement(TapNetworkError.serializer(), envelope["data"] ?: JsonNull)
    } catch (e: Exception) {
        TapNetworkError(msg = "request failed")
    }
    return TapNetworkException(error)
}

private object EnvelopeConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit,
    ): Converter<ResponseBody, *> {
        // The serializer is resolved once per method from its declared return type. A type with no
        // serializer fails here.
        val serializer = TapJson.json.serializersModule.serializer(type)
        return Converter<ResponseBody, Any?> { body ->
            val text = body.use { it.string() }
            val envelope = parseEnvelope(text)
                ?: throw TapNetworkException(TapNetworkError(msg = "unexpected response"))
            envelopeError(envelope)?.let { throw it }
            // A missing data field becomes JsonNull, which decodes only when the declared type
            // accepts null.
            val data: JsonElement = envelope["data"] ?: JsonNull
            TapJson.json.decodeFromJsonElement(serializer, data)
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody> {
        // Request bodies use the same Json as answers, so field names and defaults match in both
        // directions.
        val serializer = TapJson.json.serializersModule.serializer(type)
        return Converter<Any?, RequestBody> { value ->
            TapJson.json.encodeToString(serializer, value).toRequestBody(JSON_TYPE)
        }
    }
}
