/*
 * Sends unlock and increment requests on an IO coroutine and reports each decoded answer, or its
 * failure, to every registered callback on the main thread. It also fetches the achievement list
 * for the list screen and opens that screen. Every request reads clientId when it is built, so the
 * init task must set it first; otherwise an empty id goes to the server.
 */
package com.taptap.sdk.achievement.internal

import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.taptap.sdk.achievement.TapAchievementCallback
import com.taptap.sdk.achievement.TapTapAchievement
import com.taptap.sdk.achievement.TapTapAchievementResult
import com.taptap.sdk.achievement.internal.ui.AchievementListActivity
import com.taptap.sdk.base.utils.lifecycle.TapActivityLifecycleTracker
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.http.TapHttp
import com.taptap.sdk.kit.internal.http.TapHttpException
import com.taptap.sdk.kit.internal.http.TapHttpRequest
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

object TapAchievementInternal {
    private const val TAG = "TapAchievement"

    /** The game's client id, set by [AchievementInitializeTask]; the server keeps achievements per game. */
    @Volatile
    var clientId: String = ""

    /**
     * Copy-on-write, so a callback that unregisters itself while it is being called does not
     * disturb the loop. addIfAbsent keeps one entry per callback, so each callback hears each
     * outcome once.
     */
    private val callbacks = CopyOnWriteArrayList<TapAchievementCallback>()
    /**
     * The SupervisorJob keeps one failed request from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Built on first use, not when the object loads.
     */
    private val api by lazy { TapHttp.newBuilder("TapAchievement", "1.0").enableAuthorization().build() }

    fun registerCallback(callback: TapAchievementCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun unregisterCallback(callback: TapAchievementCallback) {
        callbacks.remove(callback)
    }

    fun unlock(achievementId: String) = update(
        achievementId,
        api.postJson("achievement/v1/unlock")
            .addBody(JSONObject().put("client_id", clientId).put("achievement_id", achievementId)),
    )

    /**
     * Steps are passed on unchecked, and the server judges them.
     */
    fun increment(achievementId: String, steps: Int) = update(
        achievementId,
        api.postJson("achievement/v1/increment")
            .addBody(JSONObject().put("client_id", clientId).put("achievement_id", achievementId).put("steps", steps)),
    )

    /** The game's achievements with the signed-in player's state, in the server's order. */
    suspend fun fetchAchievements(): Result<List<TapTapAchievementResult>> = call(
        api.get("achievement/v1/list").addQuery("client_id", clientId)
    ) { TapJson.json.decodeFromJsonElement(ListSerializer(TapTapAchievementResult.serializer()), it["list"]!!) }

    /** Opens the list over the top activity, or in a new task when no activity is alive. */
    fun showAchievements() {
        val from = TapActivityLifecycleTracker.getTopActivity()
        val intent = Intent(from ?: TapTapKit.getContext(), AchievementListActivity::class.java)
        // A context that is not an activity can only start an activity in a new task.
        if (from == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        (from ?: TapTapKit.getContext()).startActivity(intent)
    }

    private fun update(achievementId: String, request: TapHttpRequest) {
        scope.launch {
            val result = call(request) { TapJson.json.decodeFromJsonElement(TapTapAchievementResult.serializer(), it) }
            mainHandler.post {
                val achievement = result.getOrNull()
                if (achievement != null) {
                    // The code is chosen by the answer's unlocked flag alone. An increment that
                    // leaves 3 of 10 steps gives CODE_PROGRESS, and one the server marks unlocked
                    // at 10 of 10 gives CODE_UNLOCKED.
                    val code = if (achievement.unlocked) TapTapAchievement.CODE_UNLOCKED else TapTapAchievement.CODE_PROGRESS
                    callbacks.forEach { it.onAchievementSuccess(code, achievement) }
                } else {
                    val error = result.exceptionOrNull()
                    TapLogger.loge(TAG, "achievement $achievementId failed", error)
                    // Only a server error carries its own code. Any other failure, such as no
                    // connection, reports CODE_REQUEST_FAILED.
                    val code = (error as? TapHttpException.ServerError)?.error?.code ?: TapTapAchievement.CODE_REQUEST_FAILED
                    // A failure with no message still gives callbacks a non-null text.
                    val message = error?.message ?: "no answer"
                    callbacks.forEach { it.onAchievementFailure(achievementId, code, message) }
                }
            }
        }
    }

    /**
     * Wraps the request with the default parser, which uses decode on the answer's data object,
     * and with the default retry. The outcome comes back as a Result, so update and
     * fetchAchievements read failures without try/catch.
     */
    private suspend fun <T> call(request: TapHttpRequest, decode: (JsonObject) -> T): Result<T> =
        TapHttpCall(request, TapHttpParser.SdkDefaultParser(decode), TapHttpRetry.SdkDefault(request.backoffHandler))
            .enqueueResult()
}
