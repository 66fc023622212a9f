/*
 * Each real-name and anti-addiction endpoint is wrapped as a suspend function that answers a
 * Result instead of throwing. Each request is built on one of two lazily created TapHttp clients,
 * and every one ends in the private call helpers: the serializer overload decodes the envelope's
 * data object with TapJson, and the lambda overload lets a caller read a single field or keep the
 * raw object. TapComplianceInternal uses them in order: config, identity, bind, user config, then
 * the play and payment calls, which carry the token that bind answered.
 */
package com.taptap.sdk.compliance.internal

import com.taptap.sdk.compliance.bean.CheckPaymentResult
import com.taptap.sdk.compliance.bean.CheckPlayResult
import com.taptap.sdk.compliance.bean.IdentityVerifyState
import com.taptap.sdk.compliance.bean.RealNameConfig
import com.taptap.sdk.compliance.bean.UserAntiConfig
import com.taptap.sdk.kit.internal.http.TapHttp
import com.taptap.sdk.kit.internal.http.TapHttpRequest
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive
import org.json.JSONObject

/**
 * The real-name and anti-addiction requests. Those about the TapTap account carry its token;
 * those about the bound player carry the anti-addiction token as `Authorization: Bearer`.
 */
internal object ComplianceApi {
    /**
     * Plain client for requests named by client_id or user_id, or by a bearer anti-addiction
     * token; it is built on first use and shared by all of them.
     */
    private val api by lazy { TapHttp.newBuilder("TapCompliance", "4.9.1").build() }
    /**
     * Same module name, with enableAuthorization; only verifyWithTapToken and fastVerify use it,
     * the two requests about the signed-in TapTap account.
     */
    private val tapApi by lazy { TapHttp.newBuilder("TapCompliance", "4.9.1").enableAuthorization().build() }

    /**
     * startup stores manualVerifyEnabled from this answer, and handleVerifyResult later uses it to
     * show or hide the manual button. clientId is the value ComplianceInitializeTask kept.
     */
    suspend fun fetchRealNameConfig(clientId: String): Result<RealNameConfig> =
        api.get("/real-name/v1/config").addQuery("client_id", clientId).call(RealNameConfig.serializer())

    /** The identity of the signed-in TapTap account. */
    suspend fun verifyWithTapToken(): Result<IdentityVerifyState> =
        tapApi.get("/real-name/v1/identity/tap").call(IdentityVerifyState.serializer())

    /** The identity of [userId], for a player not signed in with TapTap. */
    suspend fun verifyFromServer(userId: String): Result<IdentityVerifyState> =
        api.get("/real-name/v1/identity").addQuery("user_id", userId).call(IdentityVerifyState.serializer())

    /** Verifies the signed-in TapTap account with TapTap's own real-name information. */
    suspend fun fastVerify(): Result<IdentityVerifyState> =
        tapApi.postJson("/real-name/v1/identity/tap-authorize").call(IdentityVerifyState.serializer())

    /**
     * The name and ID card arrive trimmed from the manual form. The answer's status decides the
     * form's next step: verified closes it, under review swaps it for the under-review dialog, and
     * any other status only shows a toast.
     */
    suspend fun manualVerify(userId: String, name: String, idCard: String): Result<IdentityVerifyState> =
        api.postJson("/real-name/v1/identity/manual")
            .addBody(JSONObject().put("user_id", userId).put("name", name).put("id_card", idCard))
            .call(IdentityVerifyState.serializer())

    /** Binds the verified identity's [accessToken] to [userId]; answers the token to use from now on. */
    suspend fun bindUser(userId: String, accessToken: String): Result<IdentityVerifyState> =
        api.postJson("/anti-addiction/v1/bind")
            .addBody(JSONObject().put("user_id", userId).put("access_token", accessToken))
            .call(IdentityVerifyState.serializer())

    /**
     * Called with the token from bindUser's answer, not the one from verification.
     */
    suspend fun fetchUserAntiConfig(accessToken: String): Result<UserAntiConfig> =
        api.get("/anti-addiction/v1/user-config").bearer(accessToken).call(UserAntiConfig.serializer())

    /**
     * POST with no body; checkPlayable hands the caller a pair whose first value is restricted.
     */
    suspend fun checkPlayable(accessToken: String): Result<CheckPlayResult> =
        api.postJson("/anti-addiction/v1/play/check").bearer(accessToken).call(CheckPlayResult.serializer())

    /** Starts the play session [sessionId]; answers whether the player may play. */
    suspend fun enterGame(accessToken: String, sessionId: String): Result<Boolean> =
        api.postJson("/anti-addiction/v1/play/enter").bearer(accessToken)
            .addBody(JSONObject().put("session_id", sessionId))
            .call { it["allow"]?.jsonPrimitive?.booleanOrNull == true }

    /**
     * The answer's data is kept as it is; leaveGame only logs the outcome.
     */
    suspend fun leaveGame(accessToken: String, sessionId: String): Result<JsonElement> =
        api.postJson("/anti-addiction/v1/play/leave").bearer(accessToken)
            .addBody(JSONObject().put("session_id", sessionId))
            .call { it }

    /** Reports the session still running; answers the seconds of play left today. */
    suspend fun heartbeat(accessToken: String, sessionId: String): Result<CheckPlayResult> =
        api.postJson("/anti-addiction/v1/play/heartbeat").bearer(accessToken)
            .addBody(JSONObject().put("session_id", sessionId))
            .call(CheckPlayResult.serializer())

    /**
     * A refusal's title and description are what the payment reminder shows.
     */
    suspend fun checkPayment(accessToken: String, amount: Long): Result<CheckPaymentResult> =
        api.postJson("/anti-addiction/v1/payment/check").bearer(accessToken)
            .addBody(JSONObject().put("amount", amount))
            .call(CheckPaymentResult.serializer())

    suspend fun submitPayment(accessToken: String, amount: Long): Result<JsonElement> =
        api.postJson("/anti-addiction/v1/payment/submit").bearer(accessToken)
            .addBody(JSONObject().put("amount", amount))
            .call { it }

    /**
     * Returns the request, so that addBody and call can follow it in one chain.
     */
    private fun TapHttpRequest.bearer(accessToken: String) = addHeader("Authorization", "Bearer $accessToken")

    /**
     * Missing fields take the data classes' defaults. For example, a response without age_limit
     * decodes to ageLimit -1, and one without status decodes to STATUS_UNVERIFIED.
     */
    private suspend fun <T> TapHttpRequest.call(serializer: KSerializer<T>): Result<T> =
        call { TapJson.json.decodeFromJsonElement(serializer, it) }

    /**
     * Pairs the request with the SDK default parser, which uses decode as its deserializer, and
     * with the SDK default retry. enqueueResult suspends until the call is done. A failure reaches
     * TapComplianceInternal.request, which wraps anything that is not a TapTapException.
     */
    private suspend fun <T> TapHttpRequest.call(decode: (JsonObject) -> T): Result<T> =
        TapHttpCall(this, TapHttpParser.SdkDefaultParser(deserializer = decode), TapHttpRetry.SdkDefault(backoffHandler))
            .enqueueResult()
}
