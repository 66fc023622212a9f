/*
 * Stand-in for the realtime client's native library, which can't be had: a Robolectric shadow of
 * TapBifrostRemote's external functions (listed in src/test/resources/robolectric.properties).
 * subscribeService reads the config that IMManager.connect builds ({"svc","url","jwt",..}) and, on
 * a thread of its own, polls the push channel at that url (the local server's
 * GET /bifrost/v1/subscribe, with "Authorization: Bearer <jwt>"). Each pushed command goes to
 * TapBifrostRemote.messageCallback; the subscription's outcome goes to subscribeCallback (success
 * once, then the error that ended it: invalid token, service error or connection closed).
 */
package com.taptap.sdk.bifrost.internal

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

@Implements(className = "com.taptap.sdk.bifrost.internal.TapBifrostRemote", isInAndroidSdk = false)
class ShadowTapBifrostRemote {

    @Implementation
    fun gitCommit(): String = "local"

    @Implementation
    fun version(): String = "local"

    @Implementation
    fun initialize(config: String): Int = 0

    @Implementation
    fun setLogLevel(logLevel: Int, bitField: Int) {
    }

    /** Replaces any running subscription with the one [configJson] describes. */
    @Implementation
    fun subscribeService(configJson: String) {
        val config = Json.parseToJsonElement(configJson).jsonObject
        val subscription = Subscription(
            config.getValue("svc").jsonPrimitive.content,
            config.getValue("url").jsonPrimitive.content,
            config.getValue("jwt").jsonPrimitive.content,
        )
        synchronized(Companion) {
            current?.running = false
            current = subscription
        }
        Thread(subscription::run, "bifrost-stand-in").apply { isDaemon = true }.start()
    }

    /** Ends the subscription. */
    @Implementation
    fun finalize() {
        synchronized(Companion) {
            current?.running = false
            current = null
        }
    }

    private class Subscription(val svc: String, val url: String, val jwt: String) {
        @Volatile
        var running = true

        fun run() {
            var subscribed = false
            while (running) {
                val answer = try {
                    poll()
                } catch (e: IOException) {
                    end(ERROR_CONNECTION_CLOSED, e.toString())
                    return
                }
                if (!running) return
                if (answer.first != 200) {
                    end(if (answer.first == 401) ERROR_INVALID_TOKEN else ERROR_SERVICE_ERROR, answer.second)
                    return
                }
                if (!subscribed) {
                    subscribed = true
                    TapBifrostRemote.subscribeCallback(svc, CMD_REQUEST_MESSAGE, ERROR_SUCCESS, ByteArray(0))
                }
                val pushed = Json.parseToJsonElement(answer.second).jsonObject.getValue("data").jsonObject
                for (item in pushed.getValue("list").jsonArray) {
                    if (!running) return
                    val command = item.jsonObject
                    TapBifrostRemote.messageCallback(
                        svc,
                        command.getValue("cmd").jsonPrimitive.int,
                        command.getValue("data").toString().toByteArray(Charsets.UTF_8),
                    )
                }
                Thread.sleep(POLL_INTERVAL_MILLIS)
            }
        }

        /** One GET of the push channel: (HTTP status, body). */
        private fun poll(): Pair<Int, String> {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = 2000
                connection.readTimeout = 5000
                connection.setRequestProperty("Authorization", "Bearer $jwt")
                val status = connection.responseCode
                val stream = if (status in 200..299) connection.inputStream else connection.errorStream
                return status to (stream?.use { String(it.readBytes(), Charsets.UTF_8) } ?: "")
            } finally {
                connection.disconnect()
            }
        }

        private fun end(errorCode: Int, detail: String) {
            synchronized(Companion) {
                if (!running) return
                running = false
            }
            TapBifrostRemote.subscribeCallback(svc, CMD_REQUEST_MESSAGE, errorCode, detail.toByteArray(Charsets.UTF_8))
        }
    }

    companion object {
        private const val POLL_INTERVAL_MILLIS = 100L

        // BifrostCmdType and BifrostErrorCode values
        private const val CMD_REQUEST_MESSAGE = 0
        private const val ERROR_SUCCESS = 0
        private const val ERROR_SERVICE_ERROR = 4
        private const val ERROR_CONNECTION_CLOSED = 5
        private const val ERROR_INVALID_TOKEN = 12

        private var current: Subscription? = null
    }
}
