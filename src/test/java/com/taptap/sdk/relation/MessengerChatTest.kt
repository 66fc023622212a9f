/*
 * Tests the portrait chat between player1 and player2 against a local server. setUp stores 23
 * messages before the session, calls prepare and waits for the friends and emoji groups, then
 * builds PortraitMessengerActivity with player2 as the chat user and waits for the chat fragment
 * and its newest row. Tests type, tap and long-press through the fragment's views or call the
 * SDK's internal callbacks, then check the adapter's message list and the server's state; a few
 * build a single view, adapter or dialog on its own. await and waitFor run the main looper against
 * a 10 s deadline, and tearDown ends the screen before logging out and stopping the server.
 */
package com.taptap.sdk.relation

import android.app.Activity
import android.app.AppOpsManager
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.database.MatrixCursor
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.Process
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.taptap.sdk.components.androidx.dialog.CommonDialogFragment
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.extensions.isSender
import com.taptap.sdk.relation.internal.extensions.parseEmoji
import com.taptap.sdk.relation.internal.model.MessageReview
import com.taptap.sdk.relation.internal.model.MessageItem
import com.taptap.sdk.relation.internal.ui.input.InputDialog
import com.taptap.sdk.relation.internal.ui.input.InputEmojiPanelFragment
import com.taptap.sdk.relation.internal.ui.message.MessageListAdapter
import com.taptap.sdk.relation.internal.ui.message.view.MessageReviewView
import com.taptap.sdk.relation.internal.ui.portrait.PortraitMessengerActivity
import com.taptap.sdk.relation.internal.ui.portrait.chat.PortraitChatFragment
import com.taptap.sdk.relation.internal.ui.portrait.chat.sendCallback
import com.taptap.sdk.relation.internal.ui.widgets.EmojiSpan
import com.taptap.sdk.relation.internal.ui.widgets.MessageLoadingWidget
import com.taptap.sdk.relation.internal.ui.widgets.popupwindow.TextItemDelegate
import com.taptap.sdk.relation.internal.ui.widgets.popupwindow.ToggleItemDelegate
import localserver.LocalHost
import localserver.LocalMessage
import localserver.LocalServer
import localserver.RelationRoutes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The portrait chat in the messenger, player1 with their friend player2, on the local server. */
@RunWith(RobolectricTestRunner::class)
class MessengerChatTest {
    private lateinit var server: LocalServer
    /**
     * Kept so tearDown can take the screen through pause, stop and destroy.
     */
    private lateinit var hostController: ActivityController<PortraitMessengerActivity>
    /**
     * host and chat are set in setUp, once the activity is set up and the fragment tagged chat
     * exists.
     */
    private lateinit var host: PortraitMessengerActivity
    private lateinit var chat: PortraitChatFragment
    /**
     * A getter, so the application is read at each use.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = LocalServer.start()
        LocalHost.startSdk(app, server)
        LocalHost.signIn(Robolectric.buildActivity(Activity::class.java).get(), "player1")
        // The chat so far (stored before the session, so nothing of it comes in realtime).
        val state = server.state
        // Stores 21 messages from player2 with the texts old 0 to old 20 and times 1000 to 1020,
        // all older than the two below.
        repeat(21) { state.messages += LocalMessage(state.nextMessageId(), "open-player2", "open-player1", "user", text = "old $it", time = 1_000L + it) }
        // mine (player1 to player2, time 2000) and theirs (time 2001) are the newest, so theirs is
        // the last row.
        state.messages += LocalMessage(state.nextMessageId(), "open-player1", "open-player2", "user", text = "mine", time = 2_000)
        state.messages += LocalMessage(state.nextMessageId(), "open-player2", "open-player1", "user", text = "theirs", time = 2_001)
        TapTapRelation.prepare()
        // Two friends and two emoji groups; the emoji test opens the second group's page.
        await { MessengerDataStore.friendsList.size == 2 && MessengerDataStore.emojiGroup.list.size == 2 }
        // The chat user extra makes the messenger open player2's chat; setup takes it through
        // create, start and resume.
        hostController = Robolectric.buildActivity(
            PortraitMessengerActivity::class.java,
            Intent(app, PortraitMessengerActivity::class.java).putExtra(TapRelationInternal.KEY_CHAT_USER_ID, "open-player2"),
        ).setup()
        host = hostController.get()
        // The chat fragment is added after setup returns, so it is awaited before the cast.
        await { host.supportFragmentManager.findFragmentByTag("chat") != null }
        chat = host.supportFragmentManager.findFragmentByTag("chat") as PortraitChatFragment
        // A row for theirs means the first page has loaded and been laid out.
        await { rowOf("theirs") != null }
    }

    @After
    fun tearDown() {
        // Leaving the chat ends it (the chatting friend is process-wide).
        hostController.pause().stop().destroy()
        TapTapLogin.logout()
        server.stop()
    }

    @Test
    fun theChatShowsBothSidesAndATextIsSentAndStored() {
        // isSender sets the two sides apart: mine came from player1, theirs from player2.
        assertTrue(chat.messageAdapter.messageList.first { it.contents.text == "mine" }.isSender)
        assertFalse(chat.messageAdapter.messageList.first { it.contents.text == "theirs" }.isSender)
        // The input box starts empty.
        assertEquals("", chat.binding.bottom.portraitChatInputEdit.text.toString())

        send("hello there")
        // The message id stays empty until the send has come back from the server.
        await { sent("hello there")?.messageId?.isNotEmpty() == true }
        assertTrue(server.state.messages.any { it.from == "open-player1" && it.to == "open-player2" && it.text == "hello there" })
        // Once the send is done, the row's loading widget is gone.
        assertEquals(View.GONE, loadingOf("hello there").visibility)
    }

    @Test
    fun aFailedSendShowsResendAndResendingSucceeds() {
        // The outage set here makes this send fail; the resend afterwards goes through.
        server.routes(RelationRoutes::class.java).outage.set(1)
        send("are you there")
        // The test waits until the send state reaches 3, then until the row's loading widget
        // shows.
        await { sent("are you there")?.sendParams?.sendState == 3 }
        val loading = loadingOf("are you there")
        await { loading.visibility == View.VISIBLE }
        // The failed text never reached the server.
        assertFalse(server.state.messages.any { it.text == "are you there" })

        // Tapping the loading icon of the failed message opens a resend dialog, which is confirmed
        // next.
        loading.findViewById<View>(R.id.message_loading_icon).performClick()
        confirmDialog()
        await { server.state.messages.any { it.text == "are you there" } }
        // Once the resend is stored on the server, the widget hides again.
        await { loading.visibility == View.GONE }

        // While a message is sending, its spinner opens no resend dialog.
        loading.notifyStateChange(3)
        loading.notifyStateChange(1)
        // The looper is idled so the state changes apply before the tap.
        shadowOf(Looper.getMainLooper()).idle()
        loading.findViewById<View>(R.id.message_loading_icon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the tap, no CommonDialogFragment has a dialog showing.
        assertTrue(host.supportFragmentManager.fragments.filterIsInstance<CommonDialogFragment>().none { it.dialog?.isShowing == true })
    }

    @Test
    fun twoTextsSentTogetherAreEachTrackedOnTheirOwnResult() {
        // Both texts are on their way before the first result comes back.
        TapRelationInternal.registerMessageStateCallback(sendCallback("send-1", chat))
        TapRelationInternal.registerMessageStateCallback(sendCallback("send-2", chat))
        TapRelationInternal.notifyMessageSendResult(true, MessageItem(messageId = "m1", sendMessageId = "send-1"), 2)
        TapRelationInternal.notifyMessageSendResult(true, MessageItem(messageId = "m2", sendMessageId = "send-2"), 2)
        // Two success lines under the TapRelationLog tag show that both results were reported.
        assertEquals(2, ShadowLog.getLogsForTag("TapRelationLog").count { "action=messageSendSuccess" in it.msg })
    }

    @Test
    fun emojisShowInTheirPlaceAndUnknownBracketsStay() {
        val view = TextView(host)
        // The text stays as written: [微笑] gets an EmojiSpan, while [nothing] has no emoji and
        // stays plain.
        parseEmoji(view, "a[微笑]b[nothing]c")
        assertEquals("a[微笑]b[nothing]c", view.text.toString())
        // The span is set only after the emoji is loaded, so it is awaited.
        await { (view.text as Spanned).getSpans(0, view.text.length, EmojiSpan::class.java).isNotEmpty() }
        val spans = view.text as Spanned
        val span = spans.getSpans(0, spans.length, EmojiSpan::class.java).single()
        // The span covers [微笑] at chars 1 to 4, so it starts at 1 and ends at 5, end exclusive.
        assertEquals(1, spans.getSpanStart(span))
        assertEquals(5, spans.getSpanEnd(span))
    }

    @Test
    fun historyAboveTheFirstMessageIsSeparatedFromIt() {
        val adapter = MessageListAdapter()
        // One message at time 10000; the history added below is older.
        adapter.setMessageList(listOf(MessageItem(messageId = "2", type = "user", time = 10_000)))
        var inserted = 0
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                inserted += itemCount
            }
        })
        // Adding history above inserts the old message and a timeline row before message 2, 2 rows
        // in all.
        adapter.appendHistoryMessageList(listOf(MessageItem(messageId = "1", type = "user", time = 1_000)))
        // Timeline rows are keyed by their timeline's message id, the others by their own id.
        assertEquals(listOf("user:1", "timeline:2", "user:2"), adapter.messageList.map { it.type + ":" + (it.timeline.messageId.ifEmpty { it.messageId }) })
        // The timeline carries message 2's time multiplied by 1000: 10000 becomes 10000000.
        assertEquals(10_000_000L, adapter.messageList[1].timeline.timestamp)
        assertEquals(2, inserted)
    }

    @Test
    fun aReviewRowBoundAgainShowsTheNewScore() {
        val row = MessageReviewView(host)
        // The same row is bound twice, so the stars must show score 4 and not keep what score 1
        // set.
        row.bindData(MessageItem(review = MessageReview(score = 1)), 0)
        row.bindData(MessageItem(review = MessageReview(score = 4)), 0)
        val stars = row.findViewById<android.view.ViewGroup>(R.id.message_review_score_container)
        // The check is which of the five star slots has a background.
        assertEquals(listOf(false, false, false, false, true), (0 until 5).map { stars.getChildAt(it).background != null })
    }

    @Test
    fun theInputDialogCanBeMadeAgainWhenItsScreenIsRecreated() {
        // The fragment factory builds the dialog from its class name with no arguments, as a
        // fragment manager does when it recreates a screen.
        val made = FragmentFactory().instantiate(InputDialog::class.java.classLoader!!, InputDialog::class.java.name)
        assertTrue(made is InputDialog)
    }

    @Test
    fun aPictureEmojiAndAQuickMessageAreSent() {
        // The emoji icon shows the emoji panel; page 1 of its pager is the second emoji group.
        chat.binding.bottom.portraitChatEmojiIcon.performClick()
        await { chat.emojiFragment.isVisible }
        chat.emojiFragment.binding.inputEmojiVp.currentItem = 1
        // The panel list holding 2 items is the one for that group; its first cell sends a picture
        // emoji.
        val page = waitFor {
            chat.emojiFragment.childFragmentManager.fragments.filterIsInstance<InputEmojiPanelFragment>()
                .map { it.requireView() as RecyclerView }
                .firstOrNull { list -> list.adapter?.itemCount == 2 }
        }
        waitFor { page.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        await { server.state.messages.any { it.from == "open-player1" && it.objType == "emoji" } }
        // The sent emoji shows in the chat with the style default.
        await { chat.messageAdapter.messageList.any { it.objType == "emoji" && it.emoji.style == "default" } }

        val quick = chat.binding.bottom.portraitChatQuickMessageRv
        // The quick message list has 3 entries; it is made visible so that its rows get laid out,
        // and row 1 sends 一起玩吧！.
        await { quick.adapter?.itemCount == 3 }
        quick.visibility = View.VISIBLE
        waitFor { quick.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        await { server.state.messages.any { it.from == "open-player1" && it.text == "一起玩吧！" } }
    }

    @Test
    fun aPictureFromTheGalleryIsUploadedAndSent() {
        // The file the gallery hands back, holding the PNG bytes.
        val picture = File(app.cacheDir, "picked.png").apply { writeBytes(PNG) }
        // Storage access (all files, Android 11 on): the device has external storage, the player allowed it.
        ShadowEnvironment.addExternalDir("external")
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // Both read-media permissions are granted as well.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_EXTERNAL_STORAGE)

        chat.binding.bottom.portraitChatMoreActionIcon.performClick()
        await { chat.moreActionFragment.isVisible }
        // The more-action list; its position 1 is the picture action.
        val actions = chat.moreActionFragment.requireView().findViewById<RecyclerView>(R.id.input_dialog_more_action_rv)
        // A moment passes before the tap (the picker ignores taps that follow each other fast).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitFor { actions.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        // The gallery is another program: its part ends in the picture it hands back.
        val pick = waitFor { shadowOf(host).nextStartedActivityForResult }
        // The pick request is only recorded, not run; the test answers it itself.
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The provider is registered and its picture set before the result arrives, since the chat
        // reads the returned URI.
        Robolectric.setupContentProvider(GalleryProvider::class.java, GalleryProvider.AUTHORITY)
        GalleryProvider.picture = picture
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(GalleryProvider.URI))

        await { server.state.messages.any { it.from == "open-player1" && it.objType == "image" } }
        val routes = server.routes(RelationRoutes::class.java)
        // The upload carries exactly the picked bytes, and the sent card points at the uploaded
        // file's path.
        assertTrue(routes.uploads.values.any { it.contentEquals(PNG) })
        val card = server.state.messages.last { it.objType == "image" }.card.toString()
        assertTrue(card, card.contains("/send-file/v1/file/"))
        // The image row gets its message id once the send is done.
        await { chat.messageAdapter.messageList.any { it.objType == "image" && it.messageId.isNotEmpty() } }
    }

    @Test
    fun copyAndDeleteFromTheLongPressPanel() {
        // Kept before the delete, for its id on the server.
        val mine = chat.messageAdapter.messageList.first { it.contents.text == "mine" }
        // A long press opens the popup panel; copy puts the message text on the clipboard.
        rowOf("mine")!!.performLongClick()
        panel().findViewById<View>(R.id.copy_layout).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("mine", clipboard.primaryClip!!.getItemAt(0).text.toString())

        rowOf("mine")!!.performLongClick()
        // Delete takes the message out of the list; the server keeps it, marked as deleted by
        // player1.
        panel().findViewById<View>(R.id.delete_layout).performClick()
        await { chat.messageAdapter.messageList.none { it.contents.text == "mine" } }
        assertTrue("open-player1" in server.state.messages.first { it.id == mine.messageId }.deletedBy)
    }

    @Test
    fun remarkMuteAndUnfollowChangeTheServer() {
        // The top more button opens the settings popup; menuItems reads its entries: 0 remark, 1
        // unfollow, 2 mute.
        chat.binding.top.portraitChatMore.performClick()
        val settings = menuItems()
        (settings[0] as TextItemDelegate.Text).onClick(chat.binding.top.portraitChatMore)
        // The remark dialog is found by its tag; the test waits until it is resumed and lets a
        // second pass before typing.
        val remark = waitFor { host.supportFragmentManager.findFragmentByTag("set_alias_dialog") as InputDialog? }
        await { remark.isResumed }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        remark.binding.inputDialogText.setText("Buddy")
        remark.binding.inputDialogSendButton.performClick()
        // The alias is stored on the server for the pair and then shown as the friend's name.
        await { server.routes(RelationRoutes::class.java).aliases["open-player1" to "open-player2"] == "Buddy" }
        await { chat.binding.top.portraitChatFriendName.text.toString() == "Buddy" }

        (settings[2] as ToggleItemDelegate.Toggle).onCheckChanged(true)
        // Muting is stored on the thread, and the chat's mute mark shows.
        await { server.state.thread("open-player1", "open-player2").mute }
        await { chat.binding.top.portraitChatMute.visibility == View.VISIBLE }

        (settings[1] as TextItemDelegate.Text).onClick(chat.binding.top.portraitChatMore)
        // The unfollow needs confirming; it removes the follow on the server and closes the chat
        // fragment.
        confirmDialog()
        await { !server.state.isFollowing("open-player1", "open-player2") }
        await { host.supportFragmentManager.findFragmentByTag("chat") == null }
    }

    @Test
    fun pullingDownLoadsThePreviousPage() {
        // The first page holds the newest 20 of the 23 messages: old 3 to old 20, mine and theirs.
        assertEquals(20, chat.messageAdapter.messageList.count { it.type == "user" })
        assertTrue(chat.messageAdapter.messageList.none { it.contents.text == "old 0" })
        // Calling the refresh callback stands in for pulling down.
        chat.binding.portraitChatRv.onRefresh!!.invoke()
        await { chat.messageAdapter.messageList.any { it.contents.text == "old 0" } }
        val texts = chat.messageAdapter.messageList.filter { it.type == "user" }.map { it.contents.text }
        // The older page adds old 0 to old 2 at the top, giving all 23 in order.
        assertEquals(23, texts.size)
        assertEquals(listOf("old 0", "old 1", "old 2"), texts.take(3))
        assertEquals("theirs", texts.last())
    }

    private fun send(text: String) {
        chat.binding.bottom.portraitChatInputEdit.setText(text)
        // Types the text into the input and sends it with the send button.
        chat.binding.bottom.portraitChatSendButton.performClick()
    }

    private fun sent(text: String): MessageItem? =
        chat.messageAdapter.messageList.firstOrNull { it.contents.text == text && it.isSender() }

    /** The shown row of the message with [text], or null while it is not laid out. */
    private fun rowOf(text: String): View? {
        // Scrolling to the row and idling lets the list bind it before the holder is asked for.
        val index = chat.messageAdapter.messageList.indexOfFirst { it.contents.text == text }
        if (index < 0) return null
        chat.binding.portraitChatRv.scrollToPosition(index)
        shadowOf(Looper.getMainLooper()).idle()
        return chat.binding.portraitChatRv.findViewHolderForAdapterPosition(index)?.itemView?.findViewById(R.id.item_message_view)
    }

    private fun loadingOf(text: String): MessageLoadingWidget =
        waitFor { rowOf(text) }.let { (it.parent as View).findViewById(R.id.item_message_loading) }

    /**
     * The app's latest popup window, taken only while it shows.
     */
    private fun panel(): View = waitFor { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView }

    /**
     * The settings popup's entries, returned once its list has any.
     */
    private fun menuItems(): List<Any> = waitFor {
        ((chat.popupWindow?.contentView as? RecyclerView)?.adapter as? MultiTypeAdapter)?.items?.takeIf { it.isNotEmpty() }
    }

    /** Confirms the dialog that is showing (resend, unfollow). */
    private fun confirmDialog() {
        val dialog = waitFor {
            // The last dialog fragment added whose dialog is showing.
            host.supportFragmentManager.fragments.filterIsInstance<CommonDialogFragment>().lastOrNull()?.dialog?.takeIf { it.isShowing }
        }
        dialog.findViewById<TextView>(R.id.btn_confirm).performClick()
    }

    @Test
    fun aFailedPullForOlderMessagesIsTold() {
        // With the outage, the request for older messages fails and a toast says so.
        server.routes(RelationRoutes::class.java).outage.set(1)
        chat.binding.portraitChatRv.onRefresh!!.invoke()
        await { ShadowToast.getTextOfLatestToast() == "服务暂不可用" }
    }

    private fun <T : Any> waitFor(value: () -> T?): T {
        var found: T? = null
        // The value is kept from the check that succeeds, so it is not computed again.
        await { value().also { found = it } != null }
        return found!!
    }

    /** Waits (running the main looper) until [condition] holds. */
    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // Past the deadline this throws, listing the chat's rows once the fragment is set, and
            // - before that.
            check(System.currentTimeMillis() < deadline) { "timed out; rows " + (if (::chat.isInitialized) chat.messageAdapter.messageList.map { it.type + ":" + it.contents.text } else "-") }
            // The main thread's clock moves on with the wait, for the screen's delayed steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            // The sleep gives work off the main thread time to go on.
            Thread.sleep(10)
        }
    }

    /** The gallery's side: the picked picture behind a content address, as a gallery hands it over. */
    class GalleryProvider : ContentProvider() {
        override fun onCreate() = true
        /**
         * Any query returns the same single row: the picture's path, its name and image/png.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(arrayOf("_data", "_display_name", "mime_type")).apply { addRow(arrayOf(picture.path, picture.name, "image/png")) }
        override fun getType(uri: Uri) = "image/png"
        /**
         * The picture is opened read-only for each request.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * Writes change nothing and report no rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            const val AUTHORITY = "gallery.test"
            val URI: Uri = Uri.parse("content://$AUTHORITY/images/1")
            /**
             * Set by the test before the result is handed back, since the chat reads it through
             * the URI.
             */
            lateinit var picture: File
        }
    }

    private companion object {
        /** A 1x1 PNG: the picture picked from the gallery. */
        val PNG: ByteArray = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg=="
        )
    }
}
