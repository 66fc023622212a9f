/*
 * Connects the login service to a JavaScript bridge web view. Each public method reads the current
 * account from a lazily fetched LoginService and answers through the bridge callback with either
 * the JSON-encoded SDK token or a small JSON error object. authDenied reads a server response and
 * logs out when its error code matches one of those given. loginByTap starts a login only when no
 * token is held, and on success both answers the callback and sends the token in a local
 * broadcast.
 */
package com.taptap.sdk.moment.wrapper

import android.app.Activity
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.login.TapTapAccount
import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.moment.legacy.utils.SimpleLocalBroadcastManager
import com.taptap.sdk.moment.legacy.widget.JavaScriptBridgeWebView
import com.taptap.sdk.servicemanager.ServiceManager
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONException
import org.json.JSONObject

/**
 * @hide
 */
class AccessTokenUtils private constructor() {

    companion object {
        /**
         * Looked up on first use and kept; the cast throws if the service manager returns null or
         * another type.
         */
        private val tapLoginService: LoginService by lazy {
            ServiceManager.getService(LoginService::class.java) as LoginService
        }

        /**
         * Builds an error body such as {"err":"failed","msg":"empty access token"}, falling back
         * to an empty JSON object if building fails.
         */
        private fun errResponse2Json(err: String, msg: String): String {
            return try {
                val json = JSONObject()
                json.put("err", err)
                json.put("msg", msg)
                json.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                "{}"
            }
        }

        private fun errResponse2Json(err: String): String {
            return try {
                val json = JSONObject()
                json.put("err", err)
                json.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                "{}"
            }
        }

        /**
         * 响应失败且错误码属于 errors 时登出当前账号
         */
        @Throws(JSONException::class)
        @JvmStatic
        fun authDenied(data: String, vararg errors: String) {
            // With no account or no SDK token there is nothing to log out, so the response is not
            // even parsed.
            val tapAccount = tapLoginService.getCurrentTapAccount() ?: return
            if (tapAccount.sdkToken == null) return
            // A malformed body throws JSONException to the caller, as the annotation declares.
            val json = JSONObject(data)
            // A missing "success" key counts as a failure.
            if (!json.optBoolean("success", false)) {
                json.optJSONObject("data")?.let {
                    for (i in errors.indices) {
                        // Case-insensitive match: errors "invalid_token" against
                        // {"success":false,"data":{"error":"INVALID_TOKEN"}} logs out; getString
                        // throws if "error" is absent.
                        if (errors[i].equals(it.getString("error"), true)) {
                            tapLoginService.logout()
                            return
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun getAccessToken(callback: JavaScriptBridgeWebView.WebViewJavascriptBridgeResponseCallback) {
            try {
                val accessToken = tapLoginService.getCurrentTapAccount()?.sdkToken
                if (accessToken == null) {
                    callback.onResult(errResponse2Json("failed", "empty access token"))
                    return
                }
                // The token object is serialized with kotlinx.serialization; any exception is only
                // printed, so the callback then gets no answer.
                callback.onResult(Json.encodeToString(accessToken))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun loginByTap(activity: Activity, callback: JavaScriptBridgeWebView.WebViewJavascriptBridgeResponseCallback) {

            val tapAccount = tapLoginService.getCurrentTapAccount()
            val accessToken = tapAccount?.sdkToken
            // An existing token makes this an error instead of a second login.
            if (accessToken != null) {
                callback.onResult(errResponse2Json("accessToken not empty"))
                return
            }

            tapLoginService.loginWithScopes(activity,
                arrayOf("public_profile"),
                callback = object : TapTapCallback<TapTapAccount> {
                    override fun onCancel() {
                        super.onCancel()
                        callback.onResult(errResponse2Json("login cancel"))
                    }

                    override fun onFail(exception: TapTapException) {
                        // A null exception message is sent as an empty "err".
                        callback.onResult(errResponse2Json(exception.message ?: ""))
                    }

                    override fun onSuccess(result: TapTapAccount) {
                        // The token is read again from the service, not from result; with no
                        // current account the body is the JSON literal null.
                        val tokenResult =
                            Json.encodeToString(tapLoginService.getCurrentTapAccount()?.sdkToken)
                        callback.onResult(tokenResult)
                        // Runs after the callback, with the same encoded token under the key
                        // "token".
                        SimpleLocalBroadcastManager.getInstance()
                            .sendBroadcast("login_success.moment.taptap.action", mapOf("token" to tokenResult))
                    }
                },
                clazz = TapTapAccount::class.java)
        }
    }
}
