/*
 * Runs a messenger screen edge to edge with transparent system bars, choosing light or dark bar
 * icons from the current night mode, and reports keyboard height and visibility to
 * TapRelationInternal from window insets. In onCreate it registers a realtime message callback,
 * and onDestroy unregisters it. The callback updates MessengerDataStore and emits events into the
 * view model's flows. A message marked isReloadRequired is fetched again by id through
 * RelationApi.multiGetMessage before anything is stored or emitted. Subclasses use viewModel,
 * isNightMode and showSystemBars.
 */
package com.taptap.sdk.relation.internal.base

import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.viewModelScope
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.relation.internal.RealtimeMessageCallback
import com.taptap.sdk.relation.internal.RelationApi
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.model.ChatMessageList
import com.taptap.sdk.relation.internal.model.FriendsList
import com.taptap.sdk.relation.internal.model.RealtimeChatMessage
import com.taptap.sdk.relation.internal.model.RealtimeMuteMessage
import com.taptap.sdk.relation.internal.model.RealtimeNewFriendMessage
import com.taptap.sdk.relation.internal.model.RealtimeSendMessage
import com.taptap.sdk.relation.internal.viewmodel.MessengerViewModel
import kotlinx.coroutines.launch

internal open class BaseMessengerActivity : AppCompatActivity() {
    /**
     * Last keyboard visibility reported. Notifications go out only when it flips, so a first inset
     * pass with the keyboard hidden sends no hide event.
     */
    private var isKeyboardVisible = false

    /**
     * Scoped to this activity and created lazily on first access, which is either
     * fetchQuickMessage in onCreate or a realtime callback.
     */
    protected val viewModel: MessengerViewModel by viewModels()

    /**
     * Held in a field so that register and unregister receive the same instance.
     */
    private val realtimeMessageCallback =
        object : RealtimeMessageCallback {
            override suspend fun onRealtimeChatMessageReceived(message: RealtimeChatMessage) {
                // When a reload is required, nothing is stored or emitted until the fetch
                // succeeds. The refetched messages go to appendMessage, while the plain branch
                // emits the realtime object to realtimeReceivedMessage.
                if (message.isReloadRequired) {
                    RelationApi.multiGetMessage(
                        message.thread.threadId,
                        listOf(message.message.messageId),
                        object : TapTapCallback<ChatMessageList> {
                            override fun onSuccess(result: ChatMessageList) {
                                // onSuccess is a plain callback, so the store update and emissions
                                // run in a coroutine in viewModelScope. That coroutine is
                                // cancelled if the view model is cleared. The store is updated
                                // before any message is emitted.
                                viewModel.viewModelScope.launch {
                                    MessengerDataStore.updateFriendsListByRealtimeMessage(message)
                                    // Each fetched message is emitted separately. An empty list
                                    // emits nothing, but the store has already been updated.
                                    result.list.forEach {
                                        viewModel.appendMessage.emit(it)
                                    }
                                }
                            }

                            // On failure the store and the flows stay unchanged, so the realtime
                            // message is dropped.
                            override fun onFail(exception: TapTapException) {
                            }
                        },
                    )
                } else {
                    MessengerDataStore.updateFriendsListByRealtimeMessage(message)
                    viewModel.realtimeReceivedMessage.emit(message)
                }
            }

            override suspend fun onRealtimeMuteMessageReceived(message: RealtimeMuteMessage) {
                // Matches the first friend whose sdkUserId equals senderId. If there is no match
                // or no inbox info, the mute flag is not stored, but the event is still emitted.
                val friend = MessengerDataStore.friendsList.firstOrNull { it.user.sdkUserId == message.senderId }
                friend?.messageInboxInfo?.isMute = message.isMute
                viewModel.realtimeMuteMessage.emit(message)
            }

            override suspend fun onRealtimeNewFriendMessageReceived(message: RealtimeNewFriendMessage) {
                // Fetches the full record for the new friend and appends it to the store. No view
                // model flow is emitted here, and a failed fetch leaves the store unchanged.
                RelationApi.multiGetFriends(
                    listOf(message.friendUserId),
                    object : TapTapCallback<FriendsList> {
                        override fun onSuccess(result: FriendsList) {
                            MessengerDataStore.appendFriendsList(result.list, true)
                        }

                        override fun onFail(exception: TapTapException) {
                        }
                    },
                )
            }

            override suspend fun onRealtimeSendMessageReceived(message: RealtimeSendMessage) {
                // Follows the same reload-or-direct pattern as chat messages, but for messages
                // sent from this account.
                if (message.isReloadRequired) {
                    RelationApi.multiGetMessage(
                        message.thread.threadId,
                        listOf(message.message.messageId),
                        object : TapTapCallback<ChatMessageList> {
                            override fun onSuccess(result: ChatMessageList) {
                                viewModel.viewModelScope.launch {
                                    result.list.forEach {
                                        // A message is appended to the open chat only when the
                                        // thread id equals the current chatting friend's
                                        // sdkUserId. The friends list is updated for every message
                                        // either way.
                                        if (TapRelationInternal.currentChattingFriend.user.sdkUserId == message.thread.threadId) {
                                            viewModel.appendMessage.emit(it)
                                        }
                                        MessengerDataStore.updateFriendsListBySendMessage(message.thread.threadId, it)
                                    }
                                }
                            }

                            override fun onFail(exception: TapTapException) {
                            }
                        },
                    )
                } else {
                    if (TapRelationInternal.currentChattingFriend.user.sdkUserId == message.thread.threadId) {
                        viewModel.appendMessage.emit(message.message)
                    }
                    MessengerDataStore.updateFriendsListBySendMessage(message.thread.threadId, message.message)
                }
            }
        }

    /**
     * Used only below Android R. It edits systemUiVisibility bitwise so that other flags survive.
     * In night mode, ANDing with the inverted mask clears both light flags, which gives light
     * icons. For example, LAYOUT_STABLE|LIGHT_STATUS_BAR becomes LAYOUT_STABLE. In day mode, OR
     * adds both flags.
     */
    private fun setLegacySystemBarsAppearance() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            try {
                if (isNightMode()) {
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility and
                            (
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                            ).inv()
                } else {
                    window.decorView.systemUiVisibility =
                        window.decorView.systemUiVisibility or
                            (
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                            )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * setSystemBarsAppearance(appearance, mask) changes only the bits in the mask. Night mode
     * passes the inverted flag with the flag as mask, which clears that bit; day mode passes the
     * flag itself, which sets it. Nothing happens when insetsController is null.
     */
    private fun setSystemBarsAppearance() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val insetsController = window.insetsController
                if (insetsController != null) {
                    if (isNightMode()) {
                        // Night mode, light icons for dark background.
                        insetsController.setSystemBarsAppearance(
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS.inv(),
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        )
                        insetsController.setSystemBarsAppearance(
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS.inv(),
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        )
                    } else {
                        // Day mode, dark icons for light background.
                        insetsController.setSystemBarsAppearance(
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        )
                        insetsController.setSystemBarsAppearance(
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                            WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Content draws behind the system bars once decorFitsSystemWindows is false, which is why the
     * insets listener in onCreate pads the decor view.
     */
    private fun setupImmersiveMode() {
        try {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // attempt to disable the status bar and navigation bar scrim set by the system.
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
            // On R and above, the appearance and swipe behaviour are applied in a decorView.post
            // block. That block runs on a later main-looper pass, not during onCreate itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.decorView.post {
                    setSystemBarsAppearance()

                    // Show transient bars when the user swipes the edges,
                    // and keep them hidden otherwise.
                    window.insetsController?.systemBarsBehavior =
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                // Assigns the flags instead of ORing them, replacing any existing ones. The light
                // flags are added afterwards by setLegacySystemBarsAppearance. Swapping these two
                // steps would wipe the light flags.
                @Suppress("DEPRECATION")
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

                setLegacySystemBarsAppearance()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only UI_MODE_NIGHT_YES counts as night. UNDEFINED and any other value fall back to day
     * styling, which means dark icons.
     */
    protected fun isNightMode(): Boolean {
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            Configuration.UI_MODE_NIGHT_UNDEFINED -> false
            else -> false
        }
    }

    /**
     * Android calls this only for configuration changes the activity handles itself rather than
     * being recreated. The bar icons are reapplied so they follow a new night mode.
     */
    @Suppress("DEPRECATION")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Sync system UI interface
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.decorView.post {
                    setSystemBarsAppearance()
                }
            } else {
                setLegacySystemBarsAppearance()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup immersive mode
        setupImmersiveMode()

        // Get root view
        val rootView = findViewById<View>(android.R.id.content)
        // Sets swipe-to-show behaviour through the compat controller on every API level. On R and
        // above, the posted block in setupImmersiveMode sets it again.
        val windowInsetsController = WindowCompat.getInsetsController(window, rootView)
        windowInsetsController?.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE

        // Keyboard height monitoring
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
            val statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            val navBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())

            val isKeyboardCurrentlyVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
            // The keyboard height excludes a visible navigation bar. For example, an IME bottom of
            // 900 with a nav bar bottom of 120 gives 780. If the IME inset is smaller than the nav
            // bar, the result is clamped to 0.
            val keyboardHeight =
                if (isKeyboardCurrentlyVisible) {
                    val navigationBarHeight =
                        if (windowInsets.isVisible(WindowInsetsCompat.Type.navigationBars()) && navBarInsets.bottom > 0) {
                            navBarInsets.bottom
                        } else {
                            0
                        }
                    (imeInsets.bottom - navigationBarHeight).coerceAtLeast(0)
                } else {
                    0
                }

            // Takes the larger of the IME bottom and the system bar bottom. With the keyboard
            // hidden, IME 0 and system bars 120 give 120; with the keyboard shown, 900 gives 900.
            val actualContentHeight = imeInsets.bottom.coerceAtLeast(systemBars.bottom)
            TapRelationInternal.notifyKeyboardHeightChange(actualContentHeight, keyboardHeight)

            // Keyboard visibility changes
            if (isKeyboardCurrentlyVisible != isKeyboardVisible) {
                isKeyboardVisible = isKeyboardCurrentlyVisible
                if (isKeyboardVisible) {
                    TapRelationInternal.notifyKeyboardShow()
                } else {
                    TapRelationInternal.notifyKeyboardHidden()
                }
            }

            // Apply safe area padding
            view.setPadding(
                systemBars.left, // Left margin
                statusBarInsets.top, // Top margin (status bar)
                systemBars.right, // Right margin
                navBarInsets.bottom, // Bottom margin (navigation bar)
            )

            // Padding uses only the status bar top, the nav bar bottom and the system bar sides,
            // never the IME inset. Keyboard space is therefore reported rather than padded. The
            // listener returns an unconsumed copy of the incoming insets.
            WindowInsetsCompat.Builder(windowInsets).build()
        }

        // The callback is registered last, so realtime events that arrive before this point are
        // not delivered to this activity.
        viewModel.fetchQuickMessage()

        TapRelationInternal.registerRealtimeMessageCallback(realtimeMessageCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the exact instance registered in onCreate, after super.onDestroy.
        TapRelationInternal.unregisterRealtimeMessageCallback(realtimeMessageCallback)
    }

    /**
     * On R and above, it shows or hides both system bars through the platform controller; a null
     * controller means no change. Below R, the whole systemUiVisibility value is replaced.
     */
    protected fun showSystemBars(showHeader: Boolean) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowInsetsController = window.insetsController
                if (windowInsetsController != null) {
                    if (showHeader) {
                        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
                    } else {
                        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
                    }
                }
            } else {
                // Showing the bars keeps the layout flags so that content stays drawn behind them.
                // The light status and navigation flags are added only outside night mode.
                if (showHeader) {
                    @Suppress("DEPRECATION")
                    window.decorView.systemUiVisibility =
                        if (!isNightMode()) {
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        } else {
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        }
                } else {
                    // Hiding the bars adds IMMERSIVE_STICKY, FULLSCREEN and HIDE_NAVIGATION to the
                    // same layout flags, with light icons again only in day mode.
                    @Suppress("DEPRECATION")
                    window.decorView.systemUiVisibility =
                        if (!isNightMode()) {
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                                View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        } else {
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                                View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
