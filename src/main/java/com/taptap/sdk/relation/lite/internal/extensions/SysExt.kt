/*
 * Shared helpers for the relation module: they build TapTap links and open them, pick the TapTap
 * package for the current region, map errors and messages to text, and start coroutines. goTapTap
 * ties several of them together. It uses isTapInstalled, which checks getTapPkgName, to choose a
 * deep link or a web URL. It then adds a session placeholder and opens the link. The coroutine
 * helpers all launch into one lazily created scope, and each one passes its own dispatcher.
 */
package com.taptap.sdk.relation.lite.internal.extensions

import android.content.Intent
import android.net.Uri
import com.taptap.sdk.common.network.throwable.TapNetworkException
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.http.TapHttpException
import com.taptap.sdk.kit.internal.utils.NetworkUtil
import com.taptap.sdk.relation.lite.internal.TapRelationLiteInternal
import com.taptap.sdk.relation.lite.internal.model.FriendsListItem
import com.taptap.sdk.relation.lite.internal.model.MessageItem
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

const val PACKAGE_NAME_GLOBAL = "com.taptap.global"

const val PACKAGE_NAME_CN = "com.taptap"

/**
 * The scope is created on first use and then reused for the life of the process; the dispatcher
 * given to launch overrides the executor dispatcher for that coroutine.
 */
private val relationApiScopeDelegate = lazy {
    CoroutineScope(
        Executors.newSingleThreadExecutor { Thread("tap_messenger") }.asCoroutineDispatcher()
    )
}

fun String.appendSessionPlaceholder(isUtm: Boolean = false): String {
    val uri = Uri.parse(this)
    val key = if (isUtm) "utm_sid" else "sess_id"

    val builder = uri.buildUpon()
    if (uri.encodedQuery.isNullOrEmpty()) {
        builder.encodedQuery("$key={SID}")
    } else {
        builder.encodedQuery("${uri.encodedQuery}&$key={SID}")
    }

    return builder.build().toString()
}

/**
 * The caller suspends until block has finished on the main dispatcher.
 */
internal suspend inline fun dispatchMain(crossinline block: suspend () -> Unit) =
    withContext(Dispatchers.Main) {
        block()
    }

/**
 * The network check runs before the error type is looked at, so with no connection every throwable
 * gets the same fixed message, whatever its cause.
 */
internal fun Throwable.getErrorMessage(backupErrorMessage: String = ""): String {
    if (!NetworkUtil.isNetworkAvailable(TapTapKit.context)) return "当前无网络连接"
    return when (this) {
        is TapHttpException.ServerError -> this.error.msg ?: backupErrorMessage
        is TapNetworkException -> this.err.msg.ifEmpty { backupErrorMessage }
        else -> backupErrorMessage
    }
}

/**
 * Uses one decimal at or below 10 and none above it, rounding half up: 3.46 gives "3.5", 10 gives
 * "10", 12.5 gives "13".
 */
private fun getFormatValue(value: Double): String {
    var pattern = "#.#"
    if (value > 10) {
        pattern = "#"
    }
    val decimalFormat = DecimalFormat(pattern)
    decimalFormat.roundingMode = RoundingMode.HALF_UP
    return decimalFormat.format(value)
}

internal fun FriendsListItem.getName(): String {
    // An empty alias falls back to the user's name.
    return user.alias.ifEmpty { user.name }
}

internal fun getRelationApiScope(): CoroutineScope {
    return relationApiScopeDelegate.value
}

internal fun getTapPkgName(): String {
    return if (TapRelationLiteInternal.region == RegionType.CN) {
        PACKAGE_NAME_CN
    } else {
        PACKAGE_NAME_GLOBAL
    }
}

internal fun MessageItem.getTrackMessageType(): String {
    // The branches run in order, so type "user" wins over any objType; objType "user" is only
    // reached for other types, and any unknown objType falls to the URI card.
    return when {
        this.type == "user" -> {
            "message_words"
        }

        this.objType == "image" -> {
            "message_image"
        }

        this.objType == "emoji" -> {
            "message_emoji"
        }

        this.objType == "app" -> {
            "message_game_card"
        }

        this.objType == "game_invite" -> {
            "message_invite_game_online"
        }

        this.objType == "team_invite" -> {
            "message_invite_join_game_team"
        }

        this.objType == "review" -> {
            "message_game_review_card"
        }

        this.objType == "topic" -> {
            "message_moment_card"
        }

        this.objType == "group" -> {
            "message_group_card"
        }

        this.objType == "user" -> {
            "message_user_card"
        }

        else -> {
            "message_uri_card"
        }
    }
}

internal fun goTapTap(
    targetUrl: String = "", targetUri: String = "", sessionId: String = ""
) {
    try {
        // The session placeholder is replaced on whichever target was picked
        val url = (if (isTapInstalled()) {
            if (targetUri.isEmpty()) {
                if (targetUrl.isEmpty()) TapRelationLiteInternal.goTapUri
                else targetUrl.appendSessionPlaceholder(true)
            } else {
                targetUri.appendSessionPlaceholder()
            }
        } else if (targetUrl.isEmpty()) {
            TapRelationLiteInternal.goTapUrl
        } else {
            targetUrl.appendSessionPlaceholder(true)
        }).replace("{SID}", sessionId.ifEmpty { generateSessionId() }, true)

        TapTapKit.context.startActivity(
            Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(url)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
    } catch (e: Throwable) {
        showToast("跳转失败，请检查链接")
    }
}

internal fun isTapInstalled(): Boolean {
    // getPackageInfo throws when the package is absent, which runCatching turns into false.
    return runCatching {
        TapTapKit.context.packageManager.getPackageInfo(getTapPkgName(), 0) != null
    }.isSuccess
}

internal fun runAsync(block: suspend () -> Unit): Job {
    return getRelationApiScope().launch(Dispatchers.IO) {
        block()
    }
}

internal fun runOnMain(block: suspend () -> Unit): Job {
    return runOnMainWithDelay(0, block)
}

internal fun runOnMainWithDelay(delayMillis: Long = 0, block: suspend () -> Unit): Job {
    return getRelationApiScope().launch(Dispatchers.Main) {
        // A delay of 0 returns at once, which is how runOnMain runs without waiting.
        delay(delayMillis)
        block()
    }
}

internal fun Throwable.toTapTapException(backupErrorMessage: String = ""): TapTapException {
    return TapTapException(getErrorMessage(backupErrorMessage))
}
