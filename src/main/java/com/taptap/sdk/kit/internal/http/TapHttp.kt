package com.taptap.sdk.kit.internal.http

import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.servicemanager.ServiceManager
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The SDK's HTTP client for one module. Paths are resolved against [serverUrl], the server that
 * the SDK options name; with [Builder.enableAuthorization] each request carries the signed-in
 * account's token.
 */
class TapHttp private constructor(
    internal val module: String,
    internal val version: String,
    internal val authorization: Boolean,
    internal val okHttpClient: OkHttpClient,
) {

    fun get(path: String): TapHttpRequest = TapHttpRequest(this, "GET", path)

    fun postJson(path: String): TapHttpRequest = TapHttpRequest(this, "POST", path)

    /** Uploads the file at [localFilePath] to [url], usually a full address given by the server. */
    fun put(url: String, localFilePath: String): TapHttpRequest =
        TapHttpRequest(this, "PUT", url, localFilePath)

    class Builder internal constructor(private val module: String, private val version: String) {
        private var authorization = false
        private var connectTimeout = 10_000L
        private var writeTimeout = 10_000L
        private var readTimeout = 10_000L

        fun enableAuthorization() = apply { authorization = true }

        fun connectTimeout(millis: Long) = apply { connectTimeout = millis }

        fun writeTimeout(millis: Long) = apply { writeTimeout = millis }

        fun readTimeout(millis: Long) = apply { readTimeout = millis }

        fun build(): TapHttp = TapHttp(
            module, version, authorization,
            OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build()
        )
    }

    companion object {
        /** The server every SDK request goes to, from the SDK options (set at SDK start). */
        @JvmStatic
        @Volatile
        var serverUrl: String = ""

        @JvmStatic
        fun newBuilder(module: String, version: String) = Builder(module, version)

        /** The Authorization header value for the signed-in account, or null when none is. */
        internal fun authorizationHeader(): String? {
            val kid = ServiceManager.getService(LoginService::class.java)
                ?.currentTapAccount?.accessToken?.kid
            return if (kid.isNullOrEmpty()) null else "Bearer $kid"
        }

        /** [path] resolved against [serverUrl]; full addresses are kept as they are. */
        internal fun resolve(path: String): String {
            if (path.startsWith("http://") || path.startsWith("https://")) return path
            val base = serverUrl.trimEnd('/')
            check(base.isNotEmpty()) { "no server is set in the SDK options" }
            return base + "/" + path.trimStart('/')
        }
    }
}
