/*
 * Helpers for the relation module. They run coroutine blocks on RelationApiScope using the Main or
 * IO dispatcher, format durations and Chinese-unit counts for display, and turn throwables into
 * user-facing messages. They also open TapTap or a game through ACTION_VIEW intents. A `{SID}`
 * placeholder is first appended to the target link as a query parameter, then filled with a
 * session id. Which TapTap package counts as installed depends on TapRelationInternal.region, and
 * that choice decides whether the app link or the web link is used.
 */
package com.taptap.sdk.relation.internal.extensions

import android.content.Intent
import android.net.Uri
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.http.TapHttpException
import com.taptap.sdk.kit.internal.utils.NetworkUtil
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.logger.logInfo
import com.taptap.sdk.relation.internal.RelationApiScope
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Formatter
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

const val PACKAGE_NAME_GLOBAL = "com.taptap.global"
const val PACKAGE_NAME_CN = "com.taptap"

/**
 * Suspends the caller until the block has finished on the main thread, unlike the launch-based
 * helpers below.
 */
internal suspend inline fun dispatchMain(
    crossinline block: suspend () -> Unit
) {
    withContext(Dispatchers.Main) {
        block()
    }
}

/**
 * Returns the launched Job right away; the delay happens inside the coroutine, so the caller never
 * waits.
 */
internal inline fun runOnMainWithDelay(
    delayMillis: Long = 0,
    crossinline block: suspend () -> Unit
) = RelationApiScope.launch(Dispatchers.Main) {
    delay(delayMillis)
    block()
}

internal inline fun runOnMain(crossinline block: suspend () -> Unit) = runOnMainWithDelay(
    0,
    block
)

/**
 * Fire-and-forget on the IO dispatcher; the Job belongs to RelationApiScope, not to the caller.
 */
internal inline fun runAsync(crossinline block: suspend () -> Unit) = RelationApiScope.launch(Dispatchers.IO) {
    block()
}

internal fun formatTime(time: Long, origin: Boolean = true): String {
    // Only values from 1 ms up to just under 24 hours are formatted; zero, negatives and longer
    // values give "00:00".
    return if (time in 1..86399999) {
        val totalSeconds: Long =
            if (origin) (time.toFloat() / 1000).roundToInt().toLong() else time / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        val stringBuilder = StringBuilder()
        val mFormatter = Formatter(stringBuilder, Locale.getDefault())
        return if (hours > 0) {
            mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            mFormatter.format("%02d:%02d", minutes, seconds).toString()
        }
    } else {
        "00:00"
    }
}

/**
 * 获取格式化后的次数
 *
 * @return 例如：小于一万 2538
 * 大于等于 1万 小于一亿，1.2 万
 * 大于等于一亿 1.2 亿
 */
internal fun getCountCN(count: Long, shortUnit: Boolean = false): String {
    return when {
        count < 10000 -> {
            if (shortUnit) count.toString() else "$count "
        }

        // Counts from 99995000 on would round to "10000 万", so they take the larger unit and show
        // as "1 亿".
        count < 99995000 -> {
            // For example, 12345 gives 1.2345, which is formatted as "1.2 万", or as "1.2万" with
            // shortUnit.
            getNumberFormat(count / 10000.0, if (shortUnit) "万" else " 万")
        }

        else -> {
            getNumberFormat(count / 100000000.0, if (shortUnit) "亿" else " 亿")
        }
    }
}

private fun getFormatValue(value: Double): String {
    // Values above 10 drop the decimal, so 12.6 shows as "13"; exactly 10 still uses "#.#" and
    // shows as "10".
    val pattern = if (value > 10) {
        "#"
    } else {
        "#.#"
    }
    val decimalFormat = DecimalFormat(pattern)
    decimalFormat.roundingMode = RoundingMode.HALF_UP
    return decimalFormat.format(value)
}

private fun getNumberFormat(value: Double, unit: String): String {
    return "${getFormatValue(value)}$unit"
}

internal fun Throwable.getErrorMessage(backupErrorMessage: String = ""): String {
    // The network check comes first, so when offline the message is the no-connection text even
    // for a server error. A server error without msg falls back to the backup text.
    return when {
        !NetworkUtil.isNetworkAvailable(TapTapKit.context) -> "当前无网络连接"
        this is TapHttpException.ServerError -> error.msg ?: backupErrorMessage
        else -> backupErrorMessage
    }
}

internal fun Throwable.toTapTapException(backupErrorMessage: String = ""): TapTapException {
    return TapTapException(getErrorMessage(backupErrorMessage))
}

internal fun isTapInstalled(): Boolean {
    // getPackageInfo throws when the package is missing, so a thrown exception reads as not
    // installed.
    return runCatching {
        TapTapKit.context.packageManager.getPackageInfo(getTapPkgName(), 0) != null
    }.isSuccess
}

fun isCurrentGame(clientId: String): Boolean {
    return clientId == TapRelationInternal.clientId
}

internal fun getTapPkgName(): String {
    return if (TapRelationInternal.region == RegionType.CN) {
        PACKAGE_NAME_CN
    } else {
        PACKAGE_NAME_GLOBAL
    }
}

/*
* 跳转 Tap*/
fun goTapTap(targetUrl: String = "", targetUri: String = "", sessionId: String = "") {
    runCatching {
        // With the app installed, a non-empty targetUri is preferred and gets sess_id; otherwise a
        // non-empty targetUrl gets utm_sid. Without the app, only targetUrl or goTapUrl is used.
        // The chosen link then has `{SID}` replaced, ignoring case, by sessionId or a generated
        // one.
        val url = if (isTapInstalled()) {
            if (targetUri.isNullOrEmpty()) {
                if (targetUrl.isNullOrEmpty()) {
                    TapRelationInternal.goTapUri
                } else {
                    targetUrl.appendSessionPlaceholder(true)
                }
            } else {
                targetUri.appendSessionPlaceholder()
            }
        } else {
            if (targetUrl.isNullOrEmpty()) {
                TapRelationInternal.goTapUrl
            } else {
                targetUrl.appendSessionPlaceholder(true)
            }
        }
            .replace("{SID}", sessionId.ifEmpty { generateSessionId() }, true)
        logInfo("goTapTap: url=$url")
        val intent = Intent().apply {
            action = "android.intent.action.VIEW"
            data = Uri.parse(url)
            // NEW_TASK lets startActivity launch from a context that is not an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Any failure, including no activity handling the link, ends in the toast below instead of
        // an exception.
        TapTapKit.context.startActivity(intent)
    }.onFailure {
        showToast("跳转失败，请检查链接")
    }
}

fun String.appendSessionPlaceholder(globalUtm: Boolean = false): String {
    val uri = Uri.parse(this)
    val key = if (globalUtm) "utm_sid" else "sess_id"
    val uriBuilder = uri.buildUpon()
    // A query of x=1 becomes x=1&utm_sid={SID}. Setting the encoded query keeps the braces
    // literal, so the later replace can find them.
    if (uri.encodedQuery.isNullOrEmpty()) {
        uriBuilder.encodedQuery("$key={SID}")
    } else {
        uriBuilder.encodedQuery("${uri.encodedQuery}&$key={SID}")
    }
    return uriBuilder.build().toString()
}

internal fun goGame(targetUri: String): Result<Unit> {
    return runCatching<Unit> {
        Intent().apply {
            action = "android.intent.action.VIEW"
            data = Uri.parse(targetUri)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // startActivity returns Unit, so the Result holds Unit on success or the thrown
            // exception on failure.
            return@runCatching TapTapKit.context.startActivity(this)
        }
    }.onFailure {
        showToast("跳转失败，请检查链接")
    }
}

internal val Uri.queryMap: Map<String, String>
    get() {
        return mutableMapOf<String, String>().apply {
            val keys = queryParameterNames
            keys.forEach {
                // For a repeated key this keeps only the first value; keys without a decodable
                // value are skipped.
                val value = getQueryParameter(it)
                if (value != null) {
                    put(it, value)
                }
            }
        }
    }

/** [getCountCN] of this count. */
@JvmName("getCountCNOf")
internal fun Long.getCountCN(shortUnit: Boolean = false): String = getCountCN(this, shortUnit)

/** [goTapTap] with this string as the target url. */
@JvmName("goTapTapTo")
fun String.goTapTap(uri: String = "", sessionId: String = "") = goTapTap(this, uri, sessionId)
