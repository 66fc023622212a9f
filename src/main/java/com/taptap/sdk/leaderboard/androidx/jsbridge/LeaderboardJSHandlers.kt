/*
 * Turns each bridge request from the leaderboard page into a call on the leaderboard view model,
 * then turns the callback answer back into a bridge response. leaderboardHandlers builds one
 * handler per action, and each reads its parameters from the request's data object. await suspends
 * until the view model's callback fires. toResponse then encodes the result as the response's JSON
 * data or, on failure, as a code object plus the message. A request whose data is not a JSON
 * object counts as having no parameters, so the board and the collection fall back to the dialog
 * arguments.
 */
package com.taptap.sdk.leaderboard.androidx.jsbridge

import android.content.Context
import com.taptap.sdk.components.androidx.webview.jsbridge.JSHandler
import com.taptap.sdk.components.androidx.webview.jsbridge.data.request.JS2NativeRequest
import com.taptap.sdk.components.androidx.webview.jsbridge.data.response.JS2NativeResponse
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.leaderboard.androidx.viewmodel.LeaderApiViewModel
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardResponseCallback
import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments
import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import kotlin.coroutines.resume

/** A bridge handler whose work is a suspend [block] over the request's data object. */
internal class LeaderboardJSHandler(
    private val context: Context,
    private val action: String,
    private val block: suspend (JsonObject) -> JS2NativeResponse,
) : JSHandler {
    override fun getAction(): String = action

    override fun getContext(): Context = context

    /**
     * Data that isn't a JSON object, such as null or an array, becomes an empty object, so every
     * lookup in the block misses and the defaults apply.
     */
    override suspend fun handle(request: JS2NativeRequest): JS2NativeResponse =
        block(request.data as? JsonObject ?: JsonObject(emptyMap()))
}

/**
 * What the board page asks for, each answered through [viewModel]. The data object carries
 * leaderboard_id and collection (by default those of [arguments]) and period_token, with
 * continuation_token for later pages, max_results for player-centred windows and open_id /
 * union_id for a player's card. An answer's data is the response as JSON; a failure's data is
 * {"code": clientCode}. [onFirstPage] hears the first page of scores (null when it failed).
 */
internal fun leaderboardHandlers(
    context: Context,
    viewModel: LeaderApiViewModel,
    arguments: LeaderboardDialogArguments,
    onFirstPage: (LeaderboardScoresResponse?) -> Unit,
): List<JSHandler> {
    // Reads a key as text only when it holds a non-null JSON primitive with non-empty content; a
    // missing key, JSON null, a nested object or "" all give null. A number counts as well:
    // max_results sent as 20 gives "20".
    fun JsonObject.string(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull?.takeIf { it.isNotEmpty() }
    // A missing or empty leaderboard_id falls back to the board the dialog was opened for.
    fun JsonObject.board() = string("leaderboard_id") ?: arguments.leaderboardId
    // The collection label falls back to the dialog's collection before LeaderboardCollection.from
    // converts it.
    fun JsonObject.collection() = LeaderboardCollection.from(string("collection") ?: arguments.collection)
    return listOf(
        LeaderboardJSHandler(context, "loadLeaderboardScores") { data ->
            val pageToken = data.string("continuation_token")
            // The view model takes its callback as the last argument, which await supplies as it.
            val result = await<LeaderboardScoresResponse> {
                viewModel.loadLeaderboardScores(data.board(), data.collection(), data.string("period_token"), pageToken, it)
            }
            // Only a request without a continuation token is a first page, so later pages never
            // reach onFirstPage; a failed first page reports null.
            if (pageToken == null) onFirstPage(result.getOrNull())
            result.toResponse(LeaderboardScoresResponse.serializer())
        },
        LeaderboardJSHandler(context, "loadPlayerCenteredScores") { data ->
            await<LeaderboardScoresResponse> {
                // A max_results that isn't a whole number, such as "ten", becomes null, just like
                // a missing one.
                viewModel.loadPlayerCenteredScores(
                    data.board(), data.collection(), data.string("period_token"), data.string("max_results")?.toIntOrNull(), it
                )
            }.toResponse(LeaderboardScoresResponse.serializer())
        },
        LeaderboardJSHandler(context, "loadCurrentPlayerLeaderboardScore") { data ->
            await<UserScoreResponse> {
                viewModel.loadCurrentPlayerLeaderboardScore(data.board(), data.collection(), data.string("period_token"), it)
            }.toResponse(UserScoreResponse.serializer())
        },
        LeaderboardJSHandler(context, "showProfile") { data ->
            viewModel.showProfile(data.string("open_id").orEmpty(), data.string("union_id").orEmpty())
            // showProfile answers success at once, whatever happens after; missing ids are passed
            // on as empty strings.
            JS2NativeResponse(true)
        },
    )
}

/**
 * Carries the view model's failure status so that toResponse can place it in the response's data.
 */
private class LeaderboardFailure(val code: Int, message: String) : Exception(message)

/**
 * Bridges a callback API into a suspend call. The coroutine waits until onSuccess or onFailure
 * resumes it with a Result. Cancelling the caller ends the wait but doesn't stop the call already
 * started, and a later callback is then ignored.
 */
private suspend fun <T> await(call: (ITapTapLeaderboardResponseCallback<T>) -> Unit): Result<T> =
    suspendCancellableCoroutine { continuation ->
        call(object : ITapTapLeaderboardResponseCallback<T> {
            override fun onSuccess(response: T) = continuation.resume(Result.success(response))

            override fun onFailure(status: Int, message: String) =
                continuation.resume(Result.failure(LeaderboardFailure(status, message)))
        })
    }

/**
 * Success encodes the value with its serializer into the data string. Failure gives success false,
 * data such as {"code":401} and the exception's message as errorMsg.
 */
private fun <T> Result<T>.toResponse(serializer: KSerializer<T>): JS2NativeResponse = fold(
    { JS2NativeResponse(true, TapJson.json.encodeToString(serializer, it)) },
    { e ->
        JS2NativeResponse(
            false,
            buildJsonObject { put("code", (e as LeaderboardFailure).code) }.toString(),
            e.message
        )
    }
)
