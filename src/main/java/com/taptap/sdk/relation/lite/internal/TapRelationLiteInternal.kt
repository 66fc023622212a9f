package com.taptap.sdk.relation.lite.internal

import android.app.Activity
import android.content.Intent
import com.taptap.sdk.base.utils.lifecycle.TapActivityLifecycleTracker
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.baseUrl
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.relation.lite.internal.extensions.runOnMain
import com.taptap.sdk.relation.lite.internal.model.RelationLiteUserItem
import com.taptap.sdk.relation.lite.internal.model.RelationLiteUserList
import com.taptap.sdk.relation.lite.internal.ui.landscape.LandscapeMessengerActivity
import com.taptap.sdk.relation.lite.internal.ui.portrait.PortraitMessengerActivity
import com.taptap.sdk.servicemanager.ServiceManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The module's state and the work behind TapTapRelationLite: the lists, the invite screen and the
 * result callbacks, which hear a TapTapRelationLiteCode on the main thread.
 */
internal object TapRelationLiteInternal {
    var region: RegionType = RegionType.CN
    var clientId: String = ""

    /** Where "add friends" leads, with a {SID} placeholder for the session: pages of the SDK's server. */
    val goTapUrl: String
        get() = "$baseUrl/friend-lite/v1/add-friend?utm_sid={SID}"
    val goTapUri: String
        get() = goTapUrl
    val goTapAddFriendUri: String
        get() = "$baseUrl/friend-lite/v1/add-friend"

    private val callbacks = CopyOnWriteArrayList<TapTapRelationLiteCallback>()

    /** The game's id, which game invites carry. */
    fun getTapAppId(): String = clientId

    fun registerCallback(callback: TapTapRelationLiteCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun unregisterCallback(callback: TapTapRelationLiteCallback) {
        callbacks.remove(callback)
    }

    fun notifyResult(code: Int) {
        runOnMain { callbacks.forEach { it.onRelationLiteResult(code) } }
    }

    private fun isLoggedIn(): Boolean =
        ServiceManager.getService(LoginService::class.java)?.getCurrentTapAccount() != null

    fun getFriendsList(nextPage: String, callback: ITapTapRelationRequestCallback) {
        if (!isLoggedIn()) return notifyResult(TapTapRelationLiteCode.NEED_LOGIN)
        RelationLiteRepository.getFriendsList(nextPage, listCallback(callback) { list, token ->
            callback.onFriendsListResult(list, token)
        })
    }

    fun getFansList(nextPage: String, callback: ITapTapRelationRequestCallback) {
        if (!isLoggedIn()) return notifyResult(TapTapRelationLiteCode.NEED_LOGIN)
        RelationLiteRepository.getFansList(nextPage, listCallback(callback) { list, token ->
            callback.onFansListResult(list, token)
        })
    }

    /** Hands a page to [onPage] on the main thread; a failure goes to onRequestError and the result callbacks. */
    private fun listCallback(
        callback: ITapTapRelationRequestCallback,
        onPage: (List<RelationLiteUserItem>, String) -> Unit,
    ) = object : TapTapCallback<RelationLiteUserList> {
        override fun onSuccess(result: RelationLiteUserList) {
            runOnMain { onPage(result.list, result.nextContinuationToken) }
        }

        override fun onFail(exception: TapTapException) {
            runOnMain { callback.onRequestError(TapTapRelationLiteCode.REQUEST_ERROR, exception.message) }
            notifyResult(TapTapRelationLiteCode.REQUEST_ERROR)
        }
    }

    /** Opens the invite screen: a full page in portrait, a dialog in landscape. */
    fun inviteGame() {
        if (!isLoggedIn()) return notifyResult(TapTapRelationLiteCode.NEED_LOGIN)
        val activity = TapActivityLifecycleTracker.getTopActivity()
        val context = activity ?: TapTapKit.context
        val screen = if (isLandscape()) LandscapeMessengerActivity::class.java else PortraitMessengerActivity::class.java
        val intent = Intent(context, screen)
        if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
