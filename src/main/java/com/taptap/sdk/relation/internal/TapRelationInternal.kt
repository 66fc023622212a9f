package com.taptap.sdk.relation.internal

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.taptap.sdk.bifrost.internal.IMManager
import com.taptap.sdk.bifrost.internal.Message
import com.taptap.sdk.initializer.api.model.RegionType
import com.taptap.sdk.initializer.api.service.InitializerService
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.baseUrl
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.login.TapTapLoginCallback
import com.taptap.sdk.login.api.LoginService
import com.taptap.sdk.relation.TapTapRelationCallback
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.extensions.toNotificationMessage
import com.taptap.sdk.relation.internal.logger.logDebug
import com.taptap.sdk.relation.internal.logger.logError
import com.taptap.sdk.relation.internal.logger.logInfo
import com.taptap.sdk.relation.internal.model.FriendsListItem
import com.taptap.sdk.relation.internal.model.MessageItem
import com.taptap.sdk.relation.internal.model.MessengerToken
import com.taptap.sdk.relation.internal.model.NotificationMessage
import com.taptap.sdk.relation.internal.model.RealtimeChatMessage
import com.taptap.sdk.relation.internal.model.RealtimeClearFollowMessage
import com.taptap.sdk.relation.internal.model.RealtimeClearThreadMessage
import com.taptap.sdk.relation.internal.model.RealtimeFollowMessage
import com.taptap.sdk.relation.internal.model.RealtimeMuteMessage
import com.taptap.sdk.relation.internal.model.RealtimeNewFriendMessage
import com.taptap.sdk.relation.internal.model.RealtimeSendMessage
import com.taptap.sdk.relation.internal.model.SdkUserInfo
import com.taptap.sdk.relation.internal.poller.ActivityStatusPoller
import com.taptap.sdk.relation.internal.ui.widgets.notification.MessengerNotificationManager
import com.taptap.sdk.servicemanager.ServiceManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * With SupervisorJob, a failing child does not cancel its siblings or the scope.
 */
val messengerLoopScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

/**
 * The messenger's coordinator: the signed-in player's counts and realtime connection, the open
 * chat, and the callbacks of the screens (realtime messages, send results, keyboard) and of the
 * game (TapTapRelationCallback).
 */
internal object TapRelationInternal {

    /** onMessengerCodeResult: the messenger was used signed out; the game should sign in. */
    private const val CODE_NEED_LOGIN = 400001

    /** The code that count changes come with. */
    private const val CODE_COUNT_CHANGED = 0

    /** The realtime service the messenger subscribes to. */
    private const val IM_SERVICE = "taptap.im"

    /** The messenger screens (the activities of the messenger's UI), started by name. */
    private const val PORTRAIT_MESSENGER_ACTIVITY = "com.taptap.sdk.relation.internal.ui.portrait.PortraitMessengerActivity"
    private const val LANDSCAPE_MESSENGER_ACTIVITY = "com.taptap.sdk.relation.internal.ui.landscape.LandscapeMessengerActivity"

    /** Intent extra of a messenger screen: the sdk user id of the friend whose chat to open (empty: the friends list). */
    const val KEY_CHAT_USER_ID = "chat_user_id"

    var region: RegionType = RegionType.CN
    var clientId: String = ""

    /** The game's app id. */
    val tapAppId: String
        get() = initializerService?.appId.orEmpty()

    /** The signed-in player as the messenger knows them (after prepare). */
    @Volatile
    var currentUser: SdkUserInfo = SdkUserInfo()
        private set

    /** The friend whose chat is open; an empty item when none is. */
    @Volatile
    var currentChattingFriend: FriendsListItem = FriendsListItem()

    /** Pages of the store app's web site, on the SDK's server. */
    val goTapUrl: String
        get() = "$baseUrl/messenger"
    val goTapUri: String
        get() = goTapUrl
    val goTapNotificationUri: String
        get() = "$baseUrl/messenger/notification-settings"
    val goTapAddFriendUri: String
        get() = "$baseUrl/friends/add"

    /** Realtime messages are handed out on this scope's one thread, in the order they came. */
    val realtimeMessageScope: CoroutineScope by lazy {
        val single = Executors.newSingleThreadExecutor { Thread(it, "tap_relation_realtime") }
        CoroutineScope(SupervisorJob() + single.asCoroutineDispatcher())
    }

    @Volatile
    var unreadMessageCount: Int = 0
        private set

    @Volatile
    var newFansCount: Int = 0
        private set

    @Volatile
    private var notificationEnable = true

    private val initializerService by lazy { ServiceManager.getService(InitializerService::class.java) }
    private val loginService by lazy { ServiceManager.getService(LoginService::class.java) }
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val relationCallbacks = CopyOnWriteArrayList<TapTapRelationCallback>()
    private val realtimeMessageCallbacks = CopyOnWriteArrayList<RealtimeMessageCallback>()
    private val messageStateCallbacks = CopyOnWriteArrayList<MessageSendStateCallback>()
    private val keyboardChangeCallbacks = CopyOnWriteArrayList<KeyboardChangeCallback>()
    private var realtimeCollector: Job? = null

    private val activityStatusPoller = ActivityStatusPoller {
        fetchActivityStatus("")
    }

    private val loginCallback = object : TapTapLoginCallback {
        override fun onLoginStatusChange(status: Int) {
            if (status == TapTapLogin.STATUS_LOGGED_OUT) onLogout()
        }
    }

    fun onInit() {
        loginService?.registerTapLoginCallback(loginCallback)
        collectRealtimeMessages()
    }

    /**
     * Readies the messenger for the signed-in player: the realtime connection, the counts, the
     * banner setting, the friends (every page) and the emoji, and starts polling the friends'
     * activity status. Signed out, the game hears 400001.
     */
    fun prepare() {
        if (!checkLogin()) return
        collectRealtimeMessages()
        RelationApi.fetchCurrentUser(onSuccess { currentUser = it.user })
        RelationApi.fetchMessengerToken(onSuccess(::onFetchImToken))
        refreshCounts()
        RelationApi.fetchNotificationSetting(onSuccess { notificationEnable = it.bannerNotice })
        fetchFriendsList("")
        RelationApi.fetchEmojiList(onSuccess { MessengerDataStore.emojiGroup = it })
        activityStatusPoller.start()
    }

    /** Opens the messenger: on the chat with [userId], or on the friends list. Signed out, the game hears 400001. */
    fun startMessenger(userId: String = "") {
        if (!checkLogin()) return
        val context = TapTapKit.context
        val intent = Intent()
            .setClassName(context, if (isLandscape()) LANDSCAPE_MESSENGER_ACTIVITY else PORTRAIT_MESSENGER_ACTIVITY)
            .putExtra(KEY_CHAT_USER_ID, userId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logError("startMessenger: no messenger screen", e)
        }
    }

    /** Connects the realtime client with [token]. */
    fun onFetchImToken(token: MessengerToken) {
        IMManager.getInstance().connect(token.serviceName.ifEmpty { IM_SERVICE }, token.url, token.token)
    }

    fun registerRelationCallback(callback: TapTapRelationCallback) {
        relationCallbacks.addIfAbsent(callback)
    }

    fun unregisterRelationCallback(callback: TapTapRelationCallback) {
        relationCallbacks.remove(callback)
    }

    fun registerRealtimeMessageCallback(callback: RealtimeMessageCallback) {
        realtimeMessageCallbacks.addIfAbsent(callback)
    }

    fun unregisterRealtimeMessageCallback(callback: RealtimeMessageCallback) {
        realtimeMessageCallbacks.remove(callback)
    }

    fun registerMessageStateCallback(callback: MessageSendStateCallback) {
        messageStateCallbacks.addIfAbsent(callback)
    }

    fun unregisterMessageStateCallback(callback: MessageSendStateCallback) {
        messageStateCallbacks.remove(callback)
    }

    /** [sendState]: 2 sent, 3 failed. */
    fun notifyMessageSendResult(isSuccess: Boolean, message: MessageItem, sendState: Int) {
        messageStateCallbacks.forEach { it.onSendMessageResult(isSuccess, message, sendState) }
    }

    fun registerKeyboardChangeCallback(callback: KeyboardChangeCallback) {
        keyboardChangeCallbacks.addIfAbsent(callback)
    }

    fun unregisterKeyboardChangeCallback(callback: KeyboardChangeCallback) {
        keyboardChangeCallbacks.remove(callback)
    }

    fun notifyKeyboardHeightChange(visibleHeight: Int, keyboardHeight: Int) {
        keyboardChangeCallbacks.forEach { it.onKeyboardHeightChanged(visibleHeight, keyboardHeight) }
    }

    fun notifyKeyboardShow() {
        keyboardChangeCallbacks.forEach { it.onKeyboardShow() }
    }

    fun notifyKeyboardHidden() {
        keyboardChangeCallbacks.forEach { it.onKeyboardHidden() }
    }

    /** Whether in-app banners show new messages and followers (the player's setting). */
    fun isNotificationEnable(): Boolean = notificationEnable

    fun setNotificationEnable(enable: Boolean) {
        notificationEnable = enable
    }

    private fun checkLogin(): Boolean {
        if (loginService?.currentTapAccount?.accessToken?.kid.isNullOrEmpty()) {
            logInfo("未登录，请先登录")
            notifyRelationCallbacks { it.onMessengerCodeResult(CODE_NEED_LOGIN) }
            return false
        }
        return true
    }

    /** Reads both counts from the server; the game hears each one that changed. */
    private fun refreshCounts() {
        RelationApi.fetchUnreadCount(onSuccess { count ->
            val unreadChanged = count.total != unreadMessageCount
            val fansChanged = count.newFans != newFansCount
            unreadMessageCount = count.total
            newFansCount = count.newFans
            if (unreadChanged) {
                notifyRelationCallbacks { it.onUnreadMessageCountChanged(CODE_COUNT_CHANGED, count.total) }
            }
            if (fansChanged) {
                notifyRelationCallbacks { it.onNewFansCountChanged(CODE_COUNT_CHANGED, count.newFans) }
            }
        })
    }

    /** Reads the friends list from [nextPage] on (empty: from the first page, replacing the list). */
    fun fetchFriendsList(nextPage: String = "") {
        RelationApi.fetchFriendsList(nextPage, onSuccess { page ->
            if (nextPage.isEmpty()) {
                MessengerDataStore.setFriendsList(page.list)
            } else {
                MessengerDataStore.appendFriendsList(page.list, false)
            }
            if (page.nextPage.isNotEmpty()) fetchFriendsList(page.nextPage)
        })
    }

    private fun fetchActivityStatus(nextPage: String) {
        RelationApi.fetchActivityStatus(nextPage, onSuccess { page ->
            MessengerDataStore.updateActivityStatus(page.list)
            if (page.nextPage.isNotEmpty()) fetchActivityStatus(page.nextPage)
        })
    }

    /** Starts handing the realtime client's messages out, once. */
    @Synchronized
    private fun collectRealtimeMessages() {
        if (realtimeCollector?.isActive == true) return
        realtimeCollector = realtimeMessageScope.launch {
            IMManager.getInstance().messageDispatcher.messages.collect { message ->
                try {
                    onRealtimeMessage(message)
                } catch (e: Exception) {
                    logError("handle realtime message failed, message=$message", e)
                }
            }
        }
    }

    private suspend fun onRealtimeMessage(message: Message) {
        logDebug("onRealtimeMessage: $message")
        when (message) {
            is RealtimeChatMessage -> {
                MessengerDataStore.updateFriendsListByRealtimeMessage(message)
                realtimeMessageCallbacks.forEach { it.onRealtimeChatMessageReceived(message) }
                if (message.bannerSetting) showBanner(message.toNotificationMessage())
                refreshCounts()
            }

            is RealtimeSendMessage -> realtimeMessageCallbacks.forEach { it.onRealtimeSendMessageReceived(message) }

            is RealtimeMuteMessage -> {
                MessengerDataStore.updateMute(message.senderId, message.isMute)
                realtimeMessageCallbacks.forEach { it.onRealtimeMuteMessageReceived(message) }
            }

            is RealtimeNewFriendMessage -> {
                RelationApi.multiGetFriends(listOf(message.friendUserId), onSuccess {
                    MessengerDataStore.appendFriendsList(it.list, true)
                })
                realtimeMessageCallbacks.forEach { it.onRealtimeNewFriendMessageReceived(message) }
            }

            is RealtimeClearThreadMessage -> {
                MessengerDataStore.clearUnread(message.senderId)
                refreshCounts()
            }

            is RealtimeFollowMessage -> {
                showBanner(message.toNotificationMessage())
                refreshCounts()
            }

            is RealtimeClearFollowMessage -> refreshCounts()
        }
    }

    /** Shows [message] in the in-app banner (on the main thread) when the player allows banners. */
    private fun showBanner(message: NotificationMessage) {
        if (!notificationEnable) return
        mainHandler.post { MessengerNotificationManager.showNotification(message) }
    }

    /** Signed out: the realtime connection ends and the player's data and counts are forgotten. */
    private fun onLogout() {
        IMManager.getInstance().disconnect()
        activityStatusPoller.stop()
        currentUser = SdkUserInfo()
        currentChattingFriend = FriendsListItem()
        MessengerDataStore.clear()
        unreadMessageCount = 0
        newFansCount = 0
    }

    private fun notifyRelationCallbacks(action: (TapTapRelationCallback) -> Unit) {
        mainHandler.post { relationCallbacks.forEach(action) }
    }

    /** A callback that takes a success and logs a failure. */
    private fun <T> onSuccess(block: (T) -> Unit) = object : TapTapCallback<T> {
        override fun onSuccess(result: T) = block(result)

        override fun onFail(exception: TapTapException) {
            logError("relation request failed", exception)
        }
    }
}
