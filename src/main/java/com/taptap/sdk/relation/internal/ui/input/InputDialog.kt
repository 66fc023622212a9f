/*
 * Shows a bottom-anchored dialog where the user writes a text message to the current chatting
 * friend, picks an emoji, opens a more-actions panel or sets that friend's alias. The open type
 * given to newInstance is read back in onCreate, and initEdit uses it to choose the first panel.
 * The emoji and more-action child fragments share one container, whose height follows the keyboard
 * through a callback registered in onViewCreated and unregistered in onDismiss. Emoji picks arrive
 * through the shared view model flow and are either inserted inline as image spans or sent at
 * once. The send button either sends text, matching the result by a random send id, or calls
 * RelationApi.setAlias.
 */
package com.taptap.sdk.relation.internal.ui.input

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.isLandscape
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.databinding.FragmentInputDialogBinding
import com.taptap.sdk.relation.internal.KeyboardChangeCallback
import com.taptap.sdk.relation.internal.MessageSendStateCallback
import com.taptap.sdk.relation.internal.RelationApi
import com.taptap.sdk.relation.internal.RelationTracker
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.base.BaseMessengerDialogFragment
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.extensions.createEmojiSpan
import com.taptap.sdk.relation.internal.extensions.generateMessageSendId
import com.taptap.sdk.relation.internal.extensions.getTrackMessageType
import com.taptap.sdk.relation.internal.extensions.runOnMain
import com.taptap.sdk.relation.internal.model.MessageItem
import com.taptap.sdk.relation.internal.model.MessageParams
import com.taptap.sdk.relation.internal.model.MessageSharingReq
import com.taptap.sdk.relation.internal.model.SendSharingMessageResult
import com.taptap.sdk.ui.arch.LifecycleAwareViewBinding
import com.taptap.sdk.ui.arch.inflateByReflect
import java.util.UUID
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The dialog's mode is fixed at creation, but the user can move between input, emoji and
 * more-action panels. In alias mode the emoji and widget buttons are removed, so that mode cannot
 * be left.
 */
internal class InputDialog : BaseMessengerDialogFragment() {
    companion object {
        /**
         * The open type is kept in the fragment arguments under "KEY_OPEN_TYPE", so it survives
         * fragment recreation. onCreate reads it back from there.
         */
        fun newInstance(openType: Int): InputDialog {
            return InputDialog().apply {
                arguments = Bundle().apply {
                    putInt("KEY_OPEN_TYPE", openType)
                }
            }
        }
    }

    override val trackPage: String = ""
    // 1: input, 2: emoji, 3: more actions, 4: set alias
    private var openType: Int? = InputDialogKt.DIALOG_TYPE_INPUT
    /**
     * The binding is produced by inflateByReflect on first access. onCreateView returns its root,
     * so every other use of binding relies on that view being alive.
     */
    val binding: FragmentInputDialogBinding by LifecycleAwareViewBinding { _: Fragment ->
        inflateByReflect(this, FragmentInputDialogBinding::class.java)
    }
    /**
     * This must first be touched while the fragment is attached; otherwise the !! on context
     * throws. In practice its first use is hideSoftInput or the delayed showSoftInput calls.
     */
    private val imeService by lazy {
        context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
    /**
     * Both child fragments are created once for each dialog instance and added to the same
     * container in onViewCreated. Panels are switched only by show and hide, never replaced, so
     * each fragment keeps its state while hidden.
     */
    private val moreActionFragment = InputMoreActionFragment()
    private val emojiFragment = InputEmojiFragment()
    /**
     * TapRelationInternal reports keyboard height changes to this callback. It sizes the action
     * container to the keyboard height, so a panel shown after the keyboard closes uses that
     * height.
     */
    private val keyboardChangeCallback = object : KeyboardChangeCallback {
        override fun onKeyboardHeightChanged(height: Int, screenHeight: Int) {
            binding.inputDialogActionContainer.let {
                val params = it.layoutParams
                // A non-positive screenHeight leaves the height untouched, and the params are
                // reassigned unchanged. For example, height 800 with screenHeight 2400 sets the
                // container to 800 px.
                if (screenHeight > 0) {
                    params.height = height
                }
                it.layoutParams = params
            }
        }

        // When the keyboard hides, the container goes back to WRAP_CONTENT and sizes to whichever
        // child fragment is shown, or collapses if none is.
        override fun onKeyboardHidden() {
            binding.inputDialogActionContainer.let {
                val params = it.layoutParams
                params.height = FrameLayout.LayoutParams.WRAP_CONTENT
                it.layoutParams = params
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the key is missing, the input type is used. If arguments itself is null, openType
        // becomes null, initEdit's when matches no branch, and no panel switch runs.
        openType = arguments?.getInt("KEY_OPEN_TYPE", InputDialogKt.DIALOG_TYPE_INPUT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    /**
     * This pairs with the registration in onViewCreated, so the callback stops touching binding
     * once the dialog is gone.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        TapRelationInternal.unregisterKeyboardChangeCallback(keyboardChangeCallback)
    }

    /**
     * Window attributes are set in onStart because the dialog window exists by then. Clearing the
     * background and using MATCH_PARENT width, WRAP_CONTENT height and BOTTOM gravity docks the
     * layout to the bottom edge at full width.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            dialog.window?.let {
                it.setBackgroundDrawable(null)
                it.attributes = it.attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.WRAP_CONTENT
                    gravity = Gravity.BOTTOM
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keyboard callback is registered before the panels exist. Resizes that arrive early
        // only change the empty container's height.
        TapRelationInternal.registerKeyboardChangeCallback(keyboardChangeCallback)
        // The first transaction adds the more-action fragment. The second adds the emoji fragment
        // and hides both in the same commit, so the container starts with no panel visible until
        // initEdit switches to one.
        childFragmentManager.beginTransaction().add(
            R.id.input_dialog_action_container,
            moreActionFragment,
            "more_action_fragment"
        ).commitAllowingStateLoss()
        childFragmentManager.beginTransaction().add(
            R.id.input_dialog_action_container,
            emojiFragment,
            "emoji_fragment"
        ).hide(moreActionFragment).hide(emojiFragment).commitAllowingStateLoss()
        // When the text field gains focus, such as by a tap or by requestFocus in switchToInput,
        // both panels are hidden and the toggle icon goes back to emoji. The keyboard then
        // replaces any open panel.
        binding.inputDialogText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                childFragmentManager.beginTransaction().hide(emojiFragment)
                    .commitAllowingStateLoss()
                childFragmentManager.beginTransaction().hide(moreActionFragment)
                    .commitAllowingStateLoss()
                binding.inputDialogAddEmoji.setImageResource(R.drawable.inout_emoji_icon)
            }
        }
        // initEdit runs before initClickListeners. The initial panel switch therefore happens
        // before any button can react.
        initEdit()
        initClickListeners();
    }

    /**
     * Each selected emoji is handled by its style. "inline" inserts it into the text and keeps the
     * dialog open. "default" sends it as its own message and dismisses. Any other style is
     * ignored. collectLatest cancels unfinished handling of a previous emoji when a new one
     * arrives.
     */
    override fun registerObservers() {
        this.lifecycleScope.launch {
            activityViewModel.selectEmoji.collectLatest { emoji ->
                when (emoji.style) {
                    "inline" -> {
                        // submit() loads the image off the main thread. Only onResourceReady
                        // changes the text, and it hops to the main thread with runOnMain. If the
                        // load fails, nothing is inserted, and returning false leaves Glide's
                        // default failure handling in place.
                        val ssb = SpannableStringBuilder()
                        Glide.with(TapTapKit.context)
                            .load(emoji.image.url)
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean,
                                ): Boolean {
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean,
                                ): Boolean {
                                    runOnMain {
                                        // The span is a square sized to the text size in pixels.
                                        // For example, a 42 px text size gives a 42x42 image, so
                                        // the emoji lines up with the surrounding characters.
                                        val emojiSpan = createEmojiSpan(
                                            resource,
                                            binding.inputDialogText.textSize.toInt(),
                                            binding.inputDialogText.textSize.toInt(),
                                        )
                                        // The emoji identifier is the underlying text, covered by
                                        // the image span. text.toString() in the send path
                                        // therefore yields the identifier, not the image.
                                        ssb.append(
                                            emoji.identifier,
                                            emojiSpan,
                                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                                        )
                                        // The emoji is inserted at selectionEnd, so it goes at the
                                        // cursor, or after a selection without replacing it.
                                        binding.inputDialogText.text.insert(
                                            binding.inputDialogText.selectionEnd,
                                            ssb,
                                        )
                                    }
                                    return false
                                }
                            })
                            .submit()
                    }
                    "default" -> {
                        // A default-style emoji is sent right away as a sharing message with
                        // params ("emoji", id) to the current friend. The dialog is dismissed
                        // without waiting for the result, and success and failure are only
                        // tracked.
                        val messageSendId = generateMessageSendId()
                        activityViewModel.sendSharingMessage(
                            receiverUserIdList = listOf(TapRelationInternal.currentChattingFriend.user.sdkUserId),
                            sharing = MessageSharingReq(
                                param = MessageParams(
                                    "emoji",
                                    emoji.id.toString(),
                                ),
                            ),
                            sendId = messageSendId,
                            callback = object : TapTapCallback<SendSharingMessageResult> {
                                override fun onSuccess(result: SendSharingMessageResult) {
                                    // One success event is tracked for each message in the result,
                                    // each with its own message id and tracked message type.
                                    result.list.forEach { item ->
                                        RelationTracker.track(
                                            action = "messageSendSuccess",
                                            page = "message_detail",
                                            objectType = "message",
                                            ctx = mutableMapOf(
                                                "message_obj_type" to "userMsg",
                                                "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
                                            ),
                                            extras = mutableMapOf(
                                                "message_id" to item.messageId,
                                                "game_id" to TapRelationInternal.tapAppId,
                                                "message_type" to item.getTrackMessageType(),
                                            ),
                                        )
                                    }
                                }

                                override fun onFail(exception: TapTapException) {
                                    RelationTracker.track(
                                        action = "messageSendFailed",
                                        page = "message_detail",
                                        objectType = "message",
                                        ctx = mutableMapOf(
                                            "message_obj_type" to "userMsg",
                                            "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
                                        ),
                                        args = mutableMapOf(
                                            "failed_reason" to "send message failed",
                                        ),
                                        extras = mutableMapOf(
                                            "game_id" to TapRelationInternal.tapAppId,
                                            "message_type" to "message_emoji",
                                            "send_message_id" to messageSendId,
                                        )
                                    )
                                }
                            }
                        )
                        dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    /**
     * This sets up the send button for the current orientation and attaches the text watcher. It
     * then switches to the panel chosen by openType.
     */
    private fun initEdit() {
        binding.inputDialogInputContainer.doOnPreDraw {

        }
        if (isLandscape()) {
            binding.inputDialogSendButton.textSize = 12F
            binding.inputDialogSendButton.setBackgroundResource(R.drawable.bg_input_action_button_landscape)
        } else {
            binding.inputDialogSendButton.textSize = 14F
            binding.inputDialogSendButton.setBackgroundResource(R.drawable.bg_input_action_button_portrait)
        }
        binding.inputDialogSendButton.text = "发送"
        binding.inputDialogText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The send button is gone while the text is empty, so a send can never be triggered
            // with empty text.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    binding.inputDialogSendButton.gone()
                } else {
                    binding.inputDialogSendButton.visible()
                    // an alias is limited to ten characters
                    if (openType == InputDialogKt.DIALOG_TYPE_SET_ALIAS && s.length > InputDialogKt.MAX_ALIAS_LENGTH) {
                        // Deleting inside afterTextChanged fires this watcher again. On that pass
                        // the length is within the limit, so it stops after one truncation. For
                        // example, pasting 12 characters with a limit of ten keeps the first ten
                        // and shows one toast.
                        s.delete(InputDialogKt.MAX_ALIAS_LENGTH, s.length)
                        showToast("最多输入十个字")
                    }
                }
            }

        })
        // This picks the first panel. An openType matching no constant leaves both panels hidden
        // and the keyboard closed.
        when (openType) {
            InputDialogKt.DIALOG_TYPE_INPUT -> {
                switchToInput()
            }
            InputDialogKt.DIALOG_TYPE_EMOJI -> {
                switchToEmoji()
            }
            InputDialogKt.DIALOG_TYPE_ADD_WIDGET -> {
                switchToMoreAction()
            }
            InputDialogKt.DIALOG_TYPE_SET_ALIAS -> {
                switchToSetAlias()
            }
        }
    }

    private fun initClickListeners() {
        // The widget button uses a plain click listener, so repeated taps each re-run
        // switchToMoreAction. That is harmless because the show and hide calls are idempotent.
        binding.inputDialogAddWidget.setOnClickListener {
            switchToMoreAction()
        }
        // The toggle is based on whether the emoji fragment is currently visible. A tap while
        // emoji is shown returns to the keyboard; any other state opens emoji.
        binding.inputDialogAddEmoji.setDebounceClickListener {
            if (emojiFragment.isVisible) {
                switchToInput()
            } else {
                switchToEmoji()
            }
        }
        binding.inputDialogSendButton.setDebounceClickListener {
            // The keyboard is hidden before either branch runs. In alias mode it stays hidden
            // after a failed save until the field is focused again.
            hideSoftInput()
            if (openType != InputDialogKt.DIALOG_TYPE_SET_ALIAS) {
                // A fresh UUID ties this one send to its result. The same id is passed to
                // sendMessage and compared in the callback.
                val sendMessageId = UUID.randomUUID().toString()
                // Registered before sendMessage so a fast result is not missed. Only a result
                // whose sendMessageId matches this send is tracked, and unregisters it.
                val sendMessageStateCallback = object : MessageSendStateCallback {
                    override fun onSendMessageResult(
                        isSuccess: Boolean,
                        messageItem: MessageItem,
                        sendState: Int
                    ) {
                        // Results for other sends are ignored and leave this callback registered.
                        // It is removed only once its own result arrives, which can be after the
                        // dialog has been dismissed.
                        if (sendMessageId == messageItem.sendMessageId) {
                            TapRelationInternal.unregisterMessageStateCallback(this)
                            if (isSuccess) {
                                RelationTracker.track(
                                    action = "messageSendSuccess",
                                    page = "message_detail",
                                    objectType = "message",
                                    ctx = mutableMapOf(
                                        "message_obj_type" to "userMsg",
                                        "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
                                    ),
                                    extras = mutableMapOf(
                                        "message_id" to messageItem.messageId,
                                        "game_id" to TapRelationInternal.tapAppId,
                                        "message_type" to "message_words",
                                    ),
                                )
                            } else {
                                RelationTracker.track(
                                    action = "messageSendFailed",
                                    page = "message_detail",
                                    objectType = "message",
                                    ctx = mutableMapOf(
                                        "message_obj_type" to "userMsg",
                                        "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
                                    ),
                                    args = mutableMapOf(
                                        "failed_reason" to "send message failed",
                                    ),
                                    extras = mutableMapOf(
                                        "message_type" to "message_words",
                                        "game_id" to TapRelationInternal.tapAppId,
                                        "send_message_id" to sendMessageId,
                                    ),
                                )
                            }
                        }
                    }
                }
                TapRelationInternal.registerMessageStateCallback(sendMessageStateCallback)
                RelationTracker.click(
                    "message_detail",
                    "message_send_btn",
                    mutableMapOf(
                        "message_obj_type" to "userMsg",
                        "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
                    ),
                    mutableMapOf(
                        "block" to "expand_area",
                    )
                )
                // The friend id, the send id and the current text, including emoji identifiers,
                // are handed to the view model. The dialog dismisses at once, and the outcome
                // reaches only the tracking callback above.
                activityViewModel.sendMessage(
                    TapRelationInternal.currentChattingFriend.user.sdkUserId,
                    sendMessageId,
                    binding.inputDialogText.text.toString(),
                )
                dismissAllowingStateLoss()
            } else {
                val userId = TapRelationInternal.currentChattingFriend.user.sdkUserId
                val newAlias = binding.inputDialogText.text.toString()
                // The user id and alias are captured before the call, so onSuccess stores exactly
                // what was sent, even if the text changes meanwhile.
                RelationApi.setAlias(
                    userId,
                    newAlias,
                    object : TapTapCallback<Unit> {
                        override fun onSuccess(result: Unit) {
                            // The local store is updated only after the server accepts the alias.
                            // The dialog closes only on success.
                            MessengerDataStore.updateAlias(
                                userId,
                                newAlias
                            )
                            showToast("修改成功")
                            dismissAllowingStateLoss()
                        }

                        // On failure the dialog stays open with the text intact, so the user can
                        // retry with the confirm button.
                        override fun onFail(exception: TapTapException) {
                            showToast("修改失败")
                        }
                    },
                )
            }
        }
    }

    private fun hideSoftInput() {
        imeService.hideSoftInputFromWindow(binding.inputDialogText.windowToken, 0)
        // Focus is cleared as well, so the next focus gain fires the focus listener again and
        // hides any open panel.
        binding.inputDialogText.clearFocus()
    }

    private fun switchToEmoji() {
        // The toggle shows a keyboard icon while emoji is open. Pressing it again goes through
        // switchToInput, since emojiFragment is then visible.
        binding.inputDialogAddEmoji.setImageResource(R.drawable.input_keyboard_icon)
        hideSoftInput()
        childFragmentManager.beginTransaction().show(emojiFragment).commitAllowingStateLoss()
        childFragmentManager.beginTransaction().hide(moreActionFragment).commitAllowingStateLoss()
    }

    /**
     * Both panels are hidden and the text field is focused. The soft keyboard is requested after
     * 500 ms, once the view is attached and focused.
     */
    private fun switchToInput() {
        binding.inputDialogAddEmoji.setImageResource(R.drawable.inout_emoji_icon)
        childFragmentManager.beginTransaction().hide(emojiFragment).commitAllowingStateLoss()
        childFragmentManager.beginTransaction().hide(moreActionFragment).commitAllowingStateLoss()
        binding.inputDialogText.requestFocus()
        binding.inputDialogText.postDelayed({
            imeService.showSoftInput(binding.inputDialogText, 0)
        }, 500)
    }

    /**
     * More-action mode closes the keyboard and shows only the more-action panel. The emoji icon is
     * reset, because emoji is no longer open.
     */
    private fun switchToMoreAction() {
        binding.inputDialogAddEmoji.setImageResource(R.drawable.inout_emoji_icon)
        hideSoftInput()
        childFragmentManager.beginTransaction().show(moreActionFragment).commitAllowingStateLoss()
        childFragmentManager.beginTransaction().hide(emojiFragment).commitAllowingStateLoss()
    }

    /**
     * Alias mode removes the widget and emoji buttons, leaving only the text field and confirm.
     * The hint shows the friend's name. The keyboard is requested 100 ms after focusing.
     */
    private fun switchToSetAlias() {
        childFragmentManager.beginTransaction().hide(emojiFragment).commitAllowingStateLoss()
        childFragmentManager.beginTransaction().hide(moreActionFragment).commitAllowingStateLoss()
        binding.inputDialogAddWidget.gone()
        binding.inputDialogAddEmoji.gone()
        binding.inputDialogText.hint =
            "${TapRelationInternal.currentChattingFriend.user.name}（备注最多十个字）"
        binding.inputDialogSendButton.text = "确认"
        binding.inputDialogText.requestFocus()
        binding.inputDialogText.postDelayed({
            imeService.showSoftInput(binding.inputDialogText, 0)
        }, 100)
    }
}
