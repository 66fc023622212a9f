/*
 * Holds the moments module's state and does its work. init stores the client id and region from
 * the SDK options. fetchNotification reads the unread notice count on an IO scope and passes it to
 * the callback on the main thread. openScene starts the moments activity, whose page address
 * scenePage builds from the base URL and the client id. init runs from the startup task, and
 * fetchNotification and scenePage both read the client id it stores.
 */
package com.taptap.sdk.moment

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.extensions.baseUrl
import com.taptap.sdk.moment.internal.TapMomentActivity
import com.taptap.sdk.moment.wrapper.NoticeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object TapMomentInternal {
    private const val TAG = "TapMoment"

    @Volatile
    var callback: TapTapMoment.TapTapMomentCallback? = null

    private var clientId: String = ""
    private var region: RegionType = RegionType.CN
    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope, so later fetches can still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Called by MomentInitializeTask. */
    fun init(options: TapTapSdkOptions) {
        clientId = options.clientId
        region = options.region
    }

    @JvmStatic
    fun getRegionType(): RegionType = region

    fun fetchNotification() {
        scope.launch {
            NoticeUtils.getNoticeInfo(clientId)
                .onSuccess { info ->
                    val count = info?.unreadCount ?: 0
                    // Posting to the main looper makes the callback run on the main thread,
                    // whichever thread the fetch finished on. A callback cleared before the post
                    // runs hears nothing.
                    Handler(Looper.getMainLooper()).post {
                        callback?.onCallback(TapTapMoment.CALLBACK_CODE_GET_NOTICE_SUCCESS, count.toString())
                    }
                }
                .onFailure { TapLogger.loge(TAG, "unread notice count not fetched", it) }
        }
    }

    fun openScene(sceneId: String) {
        val context = TapTapKit.context
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that isn't an activity.
        context.startActivity(
            Intent(context, TapMomentActivity::class.java)
                .putExtra(TapMomentActivity.EXTRA_SCENE_ID, sceneId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** The page of scene [sceneId], on the server that the SDK options name. */
    fun scenePage(sceneId: String): String =
        Uri.parse("$baseUrl/moment/scene").buildUpon().appendPath(sceneId)
            .appendQueryParameter("client_id", clientId).build().toString()
}
