/*
 * Shows a landscape chat screen for the friend stored in
 * TapRelationInternal.currentChattingFriend: a message list with history load-more, a strip of
 * quick messages, a header with the name and mute icon, and buttons that open InputDialog in
 * different modes. The host fills the screen through the set, append and update methods. User
 * actions such as unfollowing, toggling mute or tapping a quick message go back out through the
 * ChatActionCallback given to setChatActionCallback. While attached, messageSendStateCallback is
 * registered with TapRelationInternal and patches the send state of matching list entries. Most
 * handlers and tracking events read currentChattingFriend when they run, so it must be set before
 * the user interacts.
 */
package com.taptap.sdk.relation.internal.ui.landscape.chat

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flyjingfish.openimagelib.OpenImage
import com.flyjingfish.openimagelib.OpenImageActivity
import com.flyjingfish.openimagelib.beans.DownloadParams
import com.taptap.sdk.components.androidx.dialog.CommonDialogFragment
import com.taptap.sdk.components.androidx.popupwindow.CommonPopupWindow
import com.taptap.sdk.components.androidx.popupwindow.ListItemDelegate
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.generateSessionId
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.kit.internal.utils.getDp
import com.taptap.sdk.relation.ResourceIds
import com.taptap.sdk.relation.internal.ChatActionCallback
import com.taptap.sdk.relation.internal.MessageSendStateCallback
import com.taptap.sdk.relation.internal.RelationApi
import com.taptap.sdk.relation.internal.RelationTracker
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.base.BaseMessageVH
import com.taptap.sdk.relation.internal.extensions.getName
import com.taptap.sdk.relation.internal.extensions.getTrackMessageType
import com.taptap.sdk.relation.internal.extensions.trackMessageType
import com.taptap.sdk.relation.internal.extensions.goTapTap
import com.taptap.sdk.relation.internal.extensions.isSender
import com.taptap.sdk.relation.internal.extensions.runOnMain
import com.taptap.sdk.relation.internal.model.FriendsListItem
import com.taptap.sdk.relation.internal.model.MessageItem
import com.taptap.sdk.relation.internal.model.QuickMessage
import com.taptap.sdk.relation.internal.model.RealtimeMuteMessage
import com.taptap.sdk.relation.internal.ui.input.InputDialog
import com.taptap.sdk.relation.internal.ui.input.InputDialogKt
import com.taptap.sdk.relation.internal.ui.message.MessageItemDecoration
import com.taptap.sdk.relation.internal.ui.message.MessageListAdapter
import com.taptap.sdk.relation.internal.ui.message.OnQuickMessageItemClickListener
import com.taptap.sdk.relation.internal.ui.message.QuickMessageAdapter
import com.taptap.sdk.relation.internal.ui.portrait.chat.RegisterItemDelegates
import com.taptap.sdk.relation.internal.ui.widgets.RefreshLoadRecyclerView
import com.taptap.sdk.relation.internal.ui.widgets.dialog.UnfollowDelegate
import com.taptap.sdk.relation.internal.ui.widgets.popupwindow.HintItemDelegate
import com.taptap.sdk.relation.internal.ui.widgets.popupwindow.MessagePopupDelegate
import com.taptap.sdk.relation.internal.ui.widgets.popupwindow.TextItemDelegate
import com.taptap.sdk.relation.internal.ui.widgets.popupwindow.ToggleItemDelegate
import com.taptap.sdk.relation.internal.utils.PermissionUtils
import com.taptap.sdk.relation.internal.utils.copyText2Clipboard
import com.taptap.sdk.relation.internal.utils.findFirstFullyVisibleItemPosition
import com.flyjingfish.openimagelib.listener.MediaActionCallback
import com.flyjingfish.openimagelib.listener.OnRequestPermissionListener
import com.flyjingfish.openimagelib.listener.OnPermissionsInterceptListener

/**
 * JvmOverloads generates the (Context) and (Context, AttributeSet) constructors, so the view can
 * be created from code or from XML.
 */
internal class LandscapeChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Each view is looked up once on first access and then cached. It must not be read before
     * View.inflate in init has added the layout to this FrameLayout.
     */
    private val messageListRv by lazy {
        findViewById<RefreshLoadRecyclerView>(
            ResourceIds.id.landscape_chat_content_rv
        )
    }

    private val chatFriendName by lazy {
        findViewById<TextView>(ResourceIds.id.landscape_chat_friend_name)
    }
    /**
     * Shown or hidden by onRealtimeMuteMessageReceived and updateFriendInfo. Nothing else in this
     * class touches it.
     */
    private val chatMuteIcon by lazy {
        findViewById<ImageView>(ResourceIds.id.landscape_chat_mute)
    }

    /**
     * chatButton, emojiIcon and moreActionButton all open the same InputDialog and differ only in
     * the dialog type constant they pass to openInputDialog.
     */
    private val chatButton by lazy {
        findViewById<TextView>(ResourceIds.id.landscape_chat_input_edit)
    }

    private val emojiIcon by lazy {
        findViewById<ImageView>(ResourceIds.id.landscape_chat_emoji_icon)
    }

    private val moreActionButton by lazy {
        findViewById<ImageView>(ResourceIds.id.landscape_chat_more_action_icon)
    }

    /**
     * Anchor for the friend settings popup built in init.
     */
    private val chatMoreBtn by lazy {
        findViewById<ImageView>(ResourceIds.id.landscape_chat_more)
    }

    /**
     * Horizontal quick-message strip. setQuickMessageList hides it when it gets an empty list.
     */
    private val quickMessageRv by lazy {
        findViewById<RecyclerView>(ResourceIds.id.landscape_chat_quick_message_rv)
    }

    /**
     * Internal so other code in the module can reach the adapter. Its messageList is the list that
     * the send-state callback patches and that the image viewer pages through.
     */
    internal val messageAdapter = MessageListAdapter()
    /**
     * Null until setChatActionCallback is called. Every forward uses a safe call, so actions taken
     * before then do nothing.
     */
    private var chatActionCallback: ChatActionCallback? = null
    /**
     * Rebuilt on each tap of chatMoreBtn. It is kept in a field so the item lambdas, which are
     * created before the window exists, can dismiss it.
     */
    private var moreActionPopupWindow: PopupWindow? = null
    private val quickMessageAdapter = QuickMessageAdapter()

    /**
     * Finds the list entry with the same sendMessageId, swaps in the incoming message object and
     * redraws that row. Example: list [A(sendMessageId 1), B(sendMessageId 2)] and a result for 2
     * gives index 1, so B is replaced and row 1 is notified. If no entry matches, for example
     * after clearMessage, the result is ignored.
     */
    private val messageSendStateCallback = object : MessageSendStateCallback {
        override fun onSendMessageResult(success: Boolean, message: MessageItem, sendState: Int) {
            val item =
                messageAdapter.messageList.find { item -> item.sendMessageId == message.sendMessageId }
            if (item != null) {
                val index = messageAdapter.messageList.indexOf(item)
                // The state is written onto the incoming object, not the old entry, because the
                // incoming object is what replaces the entry.
                message.sendParams.sendState = sendState
                messageAdapter.messageList[index] = message
                // The adapter notification goes through runOnMain so RecyclerView is only told
                // about the change on the main thread.
                runOnMain {
                    // A non-null payload marks this as a partial change for the adapter's
                    // payload-aware bind.
                    messageAdapter.notifyItemChanged(index, Unit)
                }
            }
        }
    }

    init {
        // Must run first in init, because every lazy view lookup below depends on the inflated
        // layout.
        View.inflate(context, ResourceIds.layout.view_landscape_chat_view, this)
        messageListRv.setActionEnable(isLoadMoreEnable = true)
        messageListRv.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
        // Tapping an image message opens the OpenImage full-screen viewer at that message's
        // position.
        messageAdapter.setOnItemClickListener(object : MessageListAdapter.OnImageMessageClickListener {
            override fun onImageMessageClick(
                view: View,
                message: MessageItem,
                position: Int
            ) {

                // Both tracking events carry the friend's sdkUserId and the message id, type and
                // sender flag, with "1" when the current user sent it and "0" otherwise.
                val mediaActionCallback = object : MediaActionCallback {
                    override fun onDownloadButtonClick() {
                        RelationTracker.click(
                            page = "message_detail",
                            eventKey = "message_big_image_download_btn",
                            objectParams = mutableMapOf(
                                "message_obj_type" to "userMsg",
                                "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
                            ),
                            dataParams = mutableMapOf(
                                "message_id" to message.messageId,
                                "message_type" to message.trackMessageType,
                                "is_send_by_current_user" to if (message.isSender) "1" else "0"
                            )
                        )
                    }

                    override fun onImageOpen() {
                        RelationTracker.view(
                            page = "message_detail",
                            eventKey = "message_big_image",
                            objectParams = mutableMapOf(
                                "message_obj_type" to "userMsg",
                                "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
                            ),
                            dataParams = mutableMapOf(
                                "message_id" to message.messageId,
                                "message_type" to message.trackMessageType,
                                "is_send_by_current_user" to if (message.isSender) "1" else "0"
                            )
                        )
                    }
                }

                // The download button is a 32dp square placed at the bottom-end of the viewer with
                // 20dp right and bottom margins.
                val downloadParams = DownloadParams()
                downloadParams.setDownloadSrc(ResourceIds.drawable.download_icon)
                val layoutParams =
                    FrameLayout.LayoutParams(32f.toPx(), 32f.toPx())
                layoutParams.gravity = Gravity.END or Gravity.BOTTOM
                layoutParams.rightMargin = 20f.toPx()
                layoutParams.bottomMargin = 20f.toPx()
                downloadParams.setDownloadLayoutParams(layoutParams)


                // The viewer gets the whole messageList with the tapped adapter position, so the
                // position and the list index must refer to the same entry. The lambda gives the
                // view id of the image inside each row.
                OpenImage.with(context)
                    .setClickRecyclerView(messageListRv) { _, _ ->
                        ResourceIds.id.message_image_only_image
                    }
                    .setSrcImageViewScaleType(ImageView.ScaleType.CENTER_CROP, true)
                    .setImageUrlList(messageAdapter.messageList)
                    .setClickPosition(position)
                    .setMediaActionCallback(mediaActionCallback)
                    .setOnPermissionsInterceptListener(object : OnPermissionsInterceptListener {
                        // Reports storage permission through PermissionUtils for the viewer
                        // activity. It returns false when no activity is given, and the streams
                        // argument is not used.
                        override fun hasPermissions(
                            activity: OpenImageActivity?,
                            streams: Array<String>?,
                        ): Boolean {
                            return if (activity != null) PermissionUtils.hasStoragePermission(activity) else false
                        }

                        // Asks for storage permission through PermissionUtils using the viewer
                        // activity. Nothing happens when the activity is null.
                        override fun requestPermission(
                            activity: OpenImageActivity?,
                            streams: Array<String>?,
                            callback: OnRequestPermissionListener?
                        ) {
                            if (activity != null) {
                                PermissionUtils.requestStoragePermission(activity)
                            }
                        }

                    })
                    .setShowDownload(downloadParams)
                    .show()
            }
        })
        // A long press hands the adapter position and the row view to handlerItemLongClick, which
        // places the copy/delete popup.
        messageAdapter.setOnItemLongClickListener(object : MessageListAdapter.OnItemLongClickListener {
            override fun onItemLongClick(
                view: View,
                viewHolder: BaseMessageVH,
                message: MessageItem,
                position: Int
            ) {
                handlerItemLongClick(position, view, message)
            }
        })
        // The adapter is attached only after both of its listeners are set.
        messageListRv.setAdapter(messageAdapter)
        messageListRv.addItemDecoration(MessageItemDecoration())

        // Each tap logs a click and builds a fresh popup, so the mute toggle's isChecked reflects
        // the stored isMute value at the moment of the tap. The four items are tracked as
        // set_remark, not_follow, the silence switch and more settings.
        chatMoreBtn.setOnClickListener {
            RelationTracker.click(
                page = "message_detail",
                eventKey = "single_message_obj_settings",
                objectParams = mutableMapOf(
                    "message_obj_type" to "userMsg",
                    "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
                )
            )

            moreActionPopupWindow = CommonPopupWindow.Builder(context)
                .setDelegate(ListItemDelegate.Builder()
                    .use(RegisterItemDelegates)
                    .setItems(
                        listOf(
                            TextItemDelegate.Text("设置备注") {
                                RelationTracker.click(
                                    page = "message_detail",
                                    eventKey = "message_obj_settings_item",
                                    objectParams = mutableMapOf(
                                        "message_obj_type" to "userMsg",
                                        "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
                                    ),
                                    dataParams = mutableMapOf(
                                        "item_key" to "set_remark"
                                    )
                                )
                                // The popup is dismissed before the alias dialog opens, so the two
                                // are not on screen together.
                                moreActionPopupWindow?.dismiss()
                                openInputDialog(InputDialogKt.DIALOG_TYPE_SET_ALIAS)
                            },
                            TextItemDelegate.Text("取消关注") {
                                RelationTracker.click(
                                    page = "message_detail",
                                    eventKey = "message_obj_settings_item",
                                    objectParams = mutableMapOf(
                                        "message_obj_type" to "userMsg",
                                        "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
                                    ),
                                    dataParams = mutableMapOf(
                                        "item_key" to "not_follow"
                                    )
                                )

                                moreActionPopupWindow?.dismiss()
                                // Opens a confirmation dialog. The fragment manager passed in is
                                // null when the view's context is not an AppCompatActivity. The
                                // extras carry the page name and the friend's sdkUserId. The
                                // dialog is 300dp wide and sized to its content in height.
                                CommonDialogFragment.Builder((context as? AppCompatActivity)?.supportFragmentManager)
                                    .setDelegate(UnfollowDelegate({
                                        // Confirming only forwards to the host through
                                        // onUnfollowClick. This view does not unfollow by itself.
                                        chatActionCallback?.onUnfollowClick()
                                    }))
                                    .setWidth(getDp(300).toInt())
                                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                    .putExtras(
                                        key = "user_follow_dialog_page",
                                        value = "message_detail"
                                    )
                                    .putExtras(
                                        key = "user_follow_dialog_user_id",
                                        value = TapRelationInternal.currentChattingFriend.user.sdkUserId
                                    )
                                    .build()
                                    .show()
                            },
                            ToggleItemDelegate.Toggle(
                                title = "免打扰",
                                isChecked = TapRelationInternal.currentChattingFriend.messageInboxInfo.isMute
                            ) {
                                // item_status is the stored isMute value read at click time,
                                // before onNoticeCheckChanged passes the new checked state to the
                                // host.
                                RelationTracker.click(
                                    page = "message_detail",
                                    eventKey = "message_obj_settings_silence_switch",
                                    objectParams = mutableMapOf(
                                        "message_obj_type" to "userMsg",
                                        "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
                                    ),
                                    dataParams = mutableMapOf(
                                        "item_status" to if (TapRelationInternal.currentChattingFriend.messageInboxInfo.isMute) "on" else "off"
                                    )
                                )
                                // Only the host is told about the change. The mute icon changes
                                // later, through onRealtimeMuteMessageReceived or
                                // updateFriendInfo.
                                chatActionCallback?.onNoticeCheckChanged(it)
                            },
                            HintItemDelegate.Hint("更多设置", "需前往TapTap") {
                                moreActionPopupWindow?.dismiss()
                                // The same generated session id goes into the tracking event and
                                // into goTapTap, so both carry one shared id.
                                val sessionId = generateSessionId()
                                RelationTracker.click(
                                    page = "message_detail",
                                    eventKey = "message_obj_settings_more_settings",
                                    objectParams = mutableMapOf(
                                        "message_obj_type" to "userMsg",
                                        "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
                                    ),
                                    dataParams = mutableMapOf(
                                        "session_id" to sessionId
                                    )
                                )
                                // Leaves the chat for goTapNotificationUri, tagged with the
                                // session id generated above.
                                goTapTap(targetUri = TapRelationInternal.goTapNotificationUri, sessionId = sessionId)
                            }
                        )
                    ).build())
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .build()

            // The popup opens below chatMoreBtn.
            moreActionPopupWindow?.showAsDropDown(chatMoreBtn)

            // Exposure events are sent only when the popup is actually showing. There is one for
            // the silence switch with its current status, one for more settings, and one
            // settings_item event each for set_remark and not_follow.
            if (moreActionPopupWindow?.isShowing == true) {
                RelationTracker.view(
                    page = "message_detail",
                    eventKey = "message_obj_settings_silence_switch",
                    objectParams = mutableMapOf(
                        "message_obj_type" to "userMsg",
                        "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
                    ),
                    dataParams = mutableMapOf(
                        "item_status" to if (TapRelationInternal.currentChattingFriend.messageInboxInfo.isMute) "on" else "off"
                    )
                )

                RelationTracker.view(
                    page = "message_detail",
                    eventKey = "message_obj_settings_more_settings",
                    objectParams = mutableMapOf(
                        "message_obj_type" to "userMsg",
                        "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
                    )
                )

                RelationTracker.view(
                    page = "message_detail",
                    eventKey = "message_obj_settings_item",
                    objectParams = mutableMapOf(
                        "message_obj_type" to "userMsg",
                        "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
                    ),
                    dataParams = mutableMapOf(
                        "item_key" to "set_remark"
                    )
                )

                RelationTracker.view(
                    page = "message_detail",
                    eventKey = "message_obj_settings_item",
                    objectParams = mutableMapOf(
                        "message_obj_type" to "userMsg",
                        "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
                    ),
                    dataParams = mutableMapOf(
                        "item_key" to "not_follow"
                    )
                )
            }
        }

        // Opens the input dialog in plain text mode.
        chatButton.setOnClickListener {
            openInputDialog(InputDialogKt.DIALOG_TYPE_INPUT)
        }

        // Opens the input dialog in emoji mode.
        emojiIcon.setOnClickListener {
            openInputDialog(InputDialogKt.DIALOG_TYPE_EMOJI)
        }

        // Opens the input dialog in add-widget mode.
        moreActionButton.setOnClickListener {
            openInputDialog(InputDialogKt.DIALOG_TYPE_ADD_WIDGET)
        }

        // Horizontal row of quick messages. A tap forwards the message and its position to the
        // host callback.
        quickMessageRv.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        quickMessageRv.setAdapter(quickMessageAdapter)
        quickMessageAdapter.setOnItemClickListener(object : OnQuickMessageItemClickListener {
            override fun onQuickMessageClick(quickMessage: QuickMessage, position: Int) {
                chatActionCallback?.onClickQuickMessage(quickMessage, position)
            }
        })
    }

    /**
     * Shows a new InputDialog of the given type under the tag "input_dialog". It does nothing when
     * the view's context is not itself an AppCompatActivity, for example when it is wrapped in
     * another Context.
     */
    private fun openInputDialog(dialogType: Int) {
        (context as? AppCompatActivity)?.let {
            InputDialog.newInstance(dialogType).show(
                it.supportFragmentManager,
                "input_dialog"
            )
        }
    }

    /**
     * Builds a copy/delete popup for a long-pressed row and wires both actions. It then measures
     * the popup and posts it either below the row with the top arrow or above it with the bottom
     * arrow, depending on where the row sits in the list.
     */
    private fun handlerItemLongClick(position: Int, view: View, item: MessageItem) {
        val popupWindow = CommonPopupWindow.Builder(context!!)
            .setDelegate(MessagePopupDelegate())
            .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .build()

        // The copy entry is shown only for messages whose type is "user" and is hidden for every
        // other type.
        if (item.type == "user") {
            visible(popupWindow.contentView.findViewById(ResourceIds.id.copy_layout))
        } else {
            gone(popupWindow.contentView.findViewById(ResourceIds.id.copy_layout))
        }

        popupWindow.contentView.findViewById<View>(ResourceIds.id.copy_layout)
            .setOnClickListener {

                RelationTracker.click(
                    page = "message_detail",
                    eventKey = "copy_message",
                    objectParams = mutableMapOf(
                        "message_obj_type" to "userMsg",
                        "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
                    ),
                    dataParams = mutableMapOf(
                        "message_id" to item.messageId,
                        "message_type" to item.trackMessageType,
                        "is_send_by_current_user" to if (item.isSender) "1" else "0"
                    )
                )

                showToast("已复制")
                // Copies contents.text of the pressed message, then closes the popup.
                copyText2Clipboard(view.context, item.contents.text)
                popupWindow.dismiss()
            }

        popupWindow.contentView.findViewById<View>(ResourceIds.id.delete_layout)
            .setOnClickListener {

                RelationTracker.click(
                    page = "message_detail",
                    eventKey = "del_message",
                    objectParams = mutableMapOf(
                        "message_obj_type" to "userMsg",
                        "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
                    ),
                    dataParams = mutableMapOf(
                        "message_id" to item.messageId,
                        "message_type" to item.trackMessageType,
                        "is_send_by_current_user" to if (item.isSender) "1" else "0"
                    )
                )
                // Deletion runs through RelationApi. The popup closes right away without waiting
                // for the result. Only on success is the row removed on the main thread, using the
                // position and item captured at long-press time, and a toast shown. A failure
                // leaves the list as it was.
                RelationApi.deleteMessage(
                    userId = TapRelationInternal.currentChattingFriend.user.sdkUserId,
                    messageIdList = listOf(item.messageId),
                    callback = object : TapTapCallback<Unit> {
                        override fun onSuccess(result: Unit) {
                            runOnMain {
                                messageAdapter.removeMessage(position, item)
                            }
                            showToast("删除成功")
                        }

                        override fun onFail(exception: TapTapException) {
                        }
                    })
                popupWindow.dismiss()
            }

        // UNSPECIFIED specs let the content report its natural size before the window is shown.
        // That width is needed for centring and that height for placing the popup above the row.
        popupWindow.contentView.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val popupWindowWidth = popupWindow.contentView.measuredWidth
        // Adds an 8dp gap so a popup placed above the row does not touch it.
        val popupWindowHeight = popupWindow.contentView.measuredHeight + getDp(8).toInt()

        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val listLocation = IntArray(2)
        messageListRv.getLocationOnScreen(listLocation)

        // Vertical distance in pixels from the top of the list to the top of the pressed row.
        // Example: row at screen y 900 and list at y 300 gives an offset of 600. With a list
        // height of 1000 the half mark is 500, so 600 leads to the above-the-row branch.
        val offset = location[1] - listLocation[1]
        val parentViewHeight = messageListRv.height
        // A value of -1 is treated as unusable, and the choice then falls back to comparing offset
        // with half the list height.
        val firstVisibleItemPosition = findFirstFullyVisibleItemPosition(messageListRv)
        // Items near the top of the list get the popup below them, the rest above them.
        if (firstVisibleItemPosition != -1 && firstVisibleItemPosition > position) {
            // The pressed row comes before the first fully visible one, so it is partly scrolled
            // off the top. Example: first fully visible is 5 and the pressed row is 4, so the
            // popup goes below with the top arrow showing.
            gone(popupWindow.contentView.findViewById(ResourceIds.id.arrow_bottom))
            visible(popupWindow.contentView.findViewById(ResourceIds.id.arrow_top))

            // Posted so the window is shown after the current pass. The x offset centres the popup
            // under the row: a 600px row and a 200px popup give 300 - 100 = 200.
            view.post {
                popupWindow.showAsDropDown(
                    view,
                    view.width / 2 - popupWindowWidth / 2,
                    0
                )
            }
        } else if (firstVisibleItemPosition == -1) {
            // Rows in the upper half of the list get the popup below them. Rows in the lower half
            // get it above.
            if (offset < parentViewHeight / 2) {
                gone(popupWindow.contentView.findViewById(ResourceIds.id.arrow_bottom))
                visible(popupWindow.contentView.findViewById(ResourceIds.id.arrow_top))
                view.post {
                    popupWindow.showAsDropDown(
                        view,
                        view.width / 2 - popupWindowWidth / 2,
                        0
                    )
                }
            } else {
                visible(popupWindow.contentView.findViewById(ResourceIds.id.arrow_bottom))
                gone(popupWindow.contentView.findViewById(ResourceIds.id.arrow_top))
                view.post {
                    // showAsDropDown starts at the anchor's bottom edge, so subtracting the row
                    // height reaches its top and subtracting the popup height, gap included, lifts
                    // the popup above it. Example: a 150px row and a 96px popup plus a 24px gap
                    // give y = -150 - 120 = -270.
                    popupWindow.showAsDropDown(
                        view,
                        view.width / 2 - popupWindowWidth / 2,
                        -view.height - popupWindowHeight
                    )
                }
            }
        } else {
            // The pressed row is at or after the first fully visible one, so the popup goes above
            // it with the bottom arrow.
            visible(popupWindow.contentView.findViewById(ResourceIds.id.arrow_bottom))
            gone(popupWindow.contentView.findViewById(ResourceIds.id.arrow_top))
            view.post {
                popupWindow.showAsDropDown(
                    view,
                    view.width / 2 - popupWindowWidth / 2,
                    -view.height - popupWindowHeight
                )
            }
        }
    }

    /**
     * Exposes the list widget so the host can drive its refresh and load-more behaviour directly.
     */
    fun getRefreshLayout(): RefreshLoadRecyclerView {
        return messageListRv
    }

    fun appendHistoryMessageList(
        messageList: List<MessageItem>,
        isReplaceTimeMarker: Boolean = true,
    ) {
        // Passes the older messages and the time-marker flag straight to the adapter. The flag
        // defaults to true.
        messageAdapter.appendHistoryMessageList(messageList, isReplaceTimeMarker)
    }

    fun appendMessage(message: MessageItem) {
        // Adds one message through the adapter. Later send results find it by sendMessageId.
        messageAdapter.appendMessage(message)
    }

    fun appendMessageList(messages: MutableList<MessageItem>) {
        // Adds a batch of messages through the adapter in a single call.
        messageAdapter.appendMessageList(messages)
    }

    fun clearMessage() {
        // Empties the adapter using setMessageList's default time-marker flag. Send results that
        // arrive afterwards for removed messages find no match and are dropped.
        messageAdapter.setMessageList(emptyList())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering on attach and unregistering on detach keeps send results flowing only while
        // the view is in a window. Without the unregister, TapRelationInternal would keep a
        // reference to this view and keep calling it.
        TapRelationInternal.registerMessageStateCallback(messageSendStateCallback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        TapRelationInternal.unregisterMessageStateCallback(messageSendStateCallback)
    }

    fun onRealtimeMuteMessageReceived(message: RealtimeMuteMessage) {
        // Only the header mute icon follows the pushed state. The mute toggle's checked value is
        // read again when the settings popup is next built.
        if (message.isMute) {
            visible(chatMuteIcon)
        } else {
            gone(chatMuteIcon)
        }
    }

    fun setChatActionCallback(callback: ChatActionCallback) {
        // Replaces any earlier callback, since only one is held at a time.
        this.chatActionCallback = callback
    }

    fun setMessageList(messages: List<MessageItem>, isReplaceTimeMarker: Boolean = true) {
        // Replaces the whole list through the adapter, passing the time-marker flag through. The
        // flag defaults to true.
        messageAdapter.setMessageList(messages, isReplaceTimeMarker)
    }

    fun setQuickMessageList(quickMessageList: List<QuickMessage>) {
        // An empty list hides the strip and leaves the adapter's existing data in place. A
        // non-empty list shows the strip and replaces the adapter's data.
        if (quickMessageList.isEmpty()) {
            gone(quickMessageRv)
        } else {
            visible(quickMessageRv)
            quickMessageAdapter.setData(quickMessageList)
        }
    }

    fun updateFriendAlias(alias: String) {
        // An empty alias falls back to the current friend's user name. Example: "" shows
        // user.name, while "Sam" shows "Sam".
        chatFriendName.text = alias.ifEmpty { TapRelationInternal.currentChattingFriend.user.name }
    }

    fun updateFriendInfo(item: FriendsListItem) {
        // The name comes from the item's getName extension, and the mute icon follows
        // messageInboxInfo.isMute.
        chatFriendName.text = item.getName()
        if (item.messageInboxInfo.isMute) {
            visible(chatMuteIcon)
        } else {
            gone(chatMuteIcon)
        }
    }
}
