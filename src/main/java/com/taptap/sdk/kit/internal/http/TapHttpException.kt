package com.taptap.sdk.kit.internal.http

import kotlinx.serialization.Serializable
import java.io.IOException

/** A failed TapHttpCall. */
sealed class TapHttpException(message: String?, cause: Throwable? = null) : Exception(message, cause) {

    /** The server answered with a failure; [error] is the envelope's data. */
    class ServerError(val httpCode: Int, val error: TapHttpError) :
        TapHttpException(error.msg ?: "HTTP $httpCode")

    /** The server could not be reached, or the connection broke. */
    class NetworkError(cause: IOException) : TapHttpException(cause.message, cause)
}

/** The `data` of a failure envelope: `{"code":..,"msg":..,"error":..}`. */
@Serializable
data class TapHttpError(val code: Int = 0, val msg: String? = null, val error: String? = null)
