/*
 * Runs a one-to-one chat screen in portrait: a message list that pages back through history on
 * pull, and a bottom input bar with a text field, emoji and more-action panels, and a strip of
 * quick messages. Three keyboard detectors (the registered KeyboardChangeCallback, the
 * WindowInsets listener and the global layout listener) apply the same steps. Each records
 * keyboard heights, sets currentPanelType and calls adjustInputActionContainerHeight, which sizes
 * the container under the input bar to the keyboard or panel height so the bar stays still when
 * switching. Panel heights are measured after view creation with retries and kept across
 * recreation in the saved state. Every request and tracking call is keyed by
 * TapRelationInternal.currentChattingFriend, which onDestroyView clears.
 */
package com.taptap.sdk.relation.internal.ui.portrait.chat

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.flyjingfish.openimagelib.OpenImage
import com.flyjingfish.openimagelib.beans.DownloadParams
import com.taptap.sdk.components.androidx.popupwindow.CommonPopupWindow
import com.taptap.sdk.components.androidx.popupwindow.ListItemDelegate
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.kit.internal.utils.getDp
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.databinding.FragmentPortraitChatBinding
import com.taptap.sdk.relation.internal.KeyboardChangeCallback
import com.taptap.sdk.relation.internal.MessageSendStateCallback
import com.taptap.sdk.relation.internal.RelationApi
import com.taptap.sdk.relation.internal.RelationTracker
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.base.BaseMessageVH
import com.taptap.sdk.relation.internal.base.BaseMessengerFragment
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.extensions.getName
import com.taptap.sdk.relation.internal.extensions.getTrackMessageType
import com.taptap.sdk.relation.internal.extensions.isSender
import com.taptap.sdk.relation.internal.extensions.runOnMain
import com.taptap.sdk.relation.internal.logger.logError
import com.taptap.sdk.relation.internal.model.ActivityLabel
import com.taptap.sdk.relation.internal.model.ChatMessageList
import com.taptap.sdk.relation.internal.model.FriendsKt
import com.taptap.sdk.relation.internal.model.FriendsListItem
import com.taptap.sdk.relation.internal.model.MessageItem
import com.taptap.sdk.relation.internal.model.QuickMessage
import com.taptap.sdk.relation.internal.ui.input.InputEmojiFragment
import com.taptap.sdk.relation.internal.ui.input.InputMoreActionFragment
import com.taptap.sdk.relation.internal.ui.message.MessageItemDecoration
import com.taptap.sdk.relation.internal.ui.message.MessageListAdapter
import com.taptap.sdk.relation.internal.ui.message.OnQuickMessageItemClickListener
import com.taptap.sdk.relation.internal.ui.message.QuickMessageAdapter
import com.taptap.sdk.relation.internal.ui.widgets.popupwindow.HintItemDelegate
import com.taptap.sdk.relation.internal.ui.widgets.popupwindow.MessagePopupDelegate
import com.taptap.sdk.relation.internal.ui.widgets.popupwindow.TextItemDelegate
import com.taptap.sdk.relation.internal.ui.widgets.popupwindow.ToggleItemDelegate
import com.taptap.sdk.relation.internal.utils.copyText2Clipboard
import com.taptap.sdk.relation.internal.utils.findFirstFullyVisibleItemPosition
import com.taptap.sdk.ui.arch.viewBinding
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * Reads and sends through activityViewModel and registers its callbacks with TapRelationInternal.
 * currentPanelType, switchingFromEmojiToKeyboard and the cached heights are shared by every
 * keyboard and panel path below.
 */
internal class PortraitChatFragment : BaseMessengerFragment() {

  // 面板类型枚举
  internal enum class PanelType { NONE, KEYBOARD, EMOJI, MORE_ACTIONS }

  /**
   * Set by the root layout-change listener the first time the root's bottom moves up, and never
   * reset, so only that first shrink scrolls the list to the end.
   */
  private var hasInitScrolled = false // 跟踪是否已经初始化滚动过

  /**
   * onCreateView returns binding.root, so the layout is inflated through this delegate and every
   * view access below goes through it.
   */
  internal val binding by viewBinding(FragmentPortraitChatBinding::inflate)

  companion object {
    private const val TAG = "PortraitChatFragment"

    // Takes no arguments: the conversation comes from TapRelationInternal.currentChattingFriend,
    // which must be set before this fragment's view is created.
    fun newInstance() = PortraitChatFragment()
  }

  /**
   * Its messageList is edited in place by the send-state callback and is also handed to the image
   * viewer as its list of images.
   */
  internal val messageAdapter = MessageListAdapter(this)
  private val quickMessageAdapter = QuickMessageAdapter(this)
  /**
   * Both panel fragments are made once per fragment instance by their lazy initializers; the same
   * objects are removed and re-added by initChildFragments and the recovery paths in the switch
   * methods.
   */
  internal val moreActionFragment by lazy(MoreActionFragmentFactory)
  internal val emojiFragment by lazy(EmojiFragmentFactory)

  /**
   * Paging cursor taken from the last successful page. It is passed to fetchChatMessageList on
   * each pull, and an empty value turns pull-to-refresh off.
   */
  private var prevPage: String = ""

  override val trackPage: String = "message_detail"

  /**
   * A fresh map is built on every read, so tracking always carries the friend id current at the
   * time of the call.
   */
  override val trackCtxMap: MutableMap<String, String> get() {
    return mutableMapOf(
      "message_obj_type" to "userMsg",
      "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
    )
  }

  /**
   * Shared by the first load and every pull-to-refresh; it closes the refresh indicator either
   * way.
   */
  private val messageRequestCallback = object : TapTapCallback<ChatMessageList> {
    override fun onSuccess(result: ChatMessageList) {
      // The cursor is stored before the detached check, so the next pull still asks for the right
      // page even if the view was detached when the reply came.
      prevPage = result.prevPage
      if (isDetached) return

      binding.portraitChatRv.finishRefresh()
      // Example: a page whose prevPage is "" means there is no older page, so refresh is switched
      // off; any non-empty cursor keeps it on.
      binding.portraitChatRv.setActionEnable(isRefreshEnable = result.prevPage.isNotEmpty())
    }

    override fun onFail(exception: TapTapException) {
      // The same page may be pulled for again; the user hears why it failed.
      if (isDetached) return
      binding.portraitChatRv.finishRefresh()
      showToast(exception.message)
    }
  }

  /**
   * Registered in initData and unregistered in onDestroyView. It matches results to rows by
   * sendMessageId, so it needs the pending row added with the same send id.
   */
  private val messageSendStateCallback = object : MessageSendStateCallback {
    override fun onSendMessageResult(
      success: Boolean,
      message: MessageItem,
      sendState: Int,
    ) {
      // find returns the first match; if the pending row is gone (for example, deleted), nothing
      // changes.
      val sendMessage = messageAdapter.messageList.find { it.sendMessageId == message.sendMessageId }
      sendMessage?.let { sendMsg ->
        val index = messageAdapter.messageList.indexOf(sendMsg)
        // A failure names only the send id: the pending message stays, in the failed state.
        val shown = if (success) message else sendMsg
        // On success the returned message replaces the pending row at the same index; either way
        // the reported sendState is written onto the object kept in the list.
        shown.sendParams.sendState = sendState
        messageAdapter.messageList[index] = shown
        // The list is changed here, while the view update built by sendStateScroll for that index
        // is passed to runOnMain.
        runOnMain(sendStateScroll(this@PortraitChatFragment, index))
      }
    }
  }

  /**
   * The header's settings menu; a new window replaces this reference on each tap of the more
   * button.
   */
  internal var popupWindow: PopupWindow? = null

  // 当前显示的面板类型
  internal var currentPanelType = PanelType.NONE

  // 面板高度缓存
  private var emojiPanelHeight: Int = 0
  /**
   * Zero means not yet measured. measurePanelHeights raises values under 200 px to a third of the
   * screen height. Both heights are saved in and restored from the instance state.
   */
  private var moreActionsPanelHeight: Int = 0

  // 最近一次检测到的键盘高度
  private var lastKeyboardHeight: Int = 0

  // 扣除导航栏后的有效键盘高度
  private var lastValidKeyboardHeight: Int = 0

  /**
   * Registered in initEdit and unregistered in onDestroyView. The same steps are repeated in the
   * WindowInsets listener and the global layout listener, so a change to one usually needs the
   * same change in the other two.
   */
  private val keyboardChangeCallback = object : KeyboardChangeCallback {
    override fun onKeyboardHeightChanged(visibleHeight: Int, keyboardHeight: Int) {
      // A positive keyboardHeight is read as the keyboard showing; zero or less as hidden.
      if (keyboardHeight > 0) {
        // 保存键盘高度，减去导航栏高度避免过大
        lastKeyboardHeight = keyboardHeight
        // Example: keyboardHeight 900 and navigation bar 126 give 774, above 100, so it is stored,
        // but only if no valid height exists yet. The first valid height therefore stays for the
        // fragment's lifetime and is carried through saved state.
        val adjustedHeight = keyboardHeight - getNavigationBarHeight()

        // 如果调整后的高度合理且当前没有有效高度，则保存
        if (adjustedHeight > 100 && lastValidKeyboardHeight <= 0) {
          lastValidKeyboardHeight = adjustedHeight
          Log.d(TAG, "保存有效键盘高度: $lastValidKeyboardHeight")
        }

        // 只有在键盘高度大于0时才处理
        currentPanelType = PanelType.KEYBOARD

        // 如果是从表情面板切换到键盘，需要特殊处理
        if (switchingFromEmojiToKeyboard) {
          // 重置标志，但延迟一点时间，确保EditText获得焦点和键盘完全显示
          Log.d(TAG, "键盘已显示，重置从表情面板切换到键盘的标志")
          // During an emoji-to-keyboard switch, the flag and the saved emoji height are cleared
          // only after 300 ms. Until then, adjustInputActionContainerHeight keeps the emoji
          // height, so the bar doesn't jump, and afterwards it resizes to the keyboard height.
          binding.bottom.portraitChatInputEdit.postDelayed({
            switchingFromEmojiToKeyboard = false
            // 键盘完全显示后，清除表情面板高度记录
            emojiToKeyboardHeight = 0
            adjustInputActionContainerHeight(true)
          }, 300) // 延迟300ms，确保键盘完全显示
        } else {
          adjustInputActionContainerHeight(true)
        }

        // 确保列表滚动到底部
        if (messageAdapter.itemCount > 0) {
          // Posted so the scroll runs after the container's new height has been laid out.
          binding.portraitChatRv.post {
            binding.portraitChatRv.scrollToPosition(messageAdapter.itemCount - 1)
          }
        }
      } else if (currentPanelType == PanelType.KEYBOARD) {
        // 键盘被收起，确认当前是键盘状态才处理
        currentPanelType = PanelType.NONE

        // 确保切换标记被重置
        if (switchingFromEmojiToKeyboard) {
          switchingFromEmojiToKeyboard = false
          emojiToKeyboardHeight = 0 // 清除表情面板高度记录
        }

        adjustInputActionContainerHeight(false)
      }
    }
  }

  /**
   * Picks a target height from currentPanelType and the cached heights, then shows and resizes the
   * container or hides it. Every keyboard detector and panel switch ends here. Failures are logged
   * and only the container's visibility is set.
   */
  internal fun adjustInputActionContainerHeight(isKeyboardVisible: Boolean) {
    try {
      Log.d(TAG, "调整输入操作容器高度 - 可见性: $isKeyboardVisible, 当前面板类型: $currentPanelType, 从表情切换到键盘: $switchingFromEmojiToKeyboard")

      // The work is posted, so currentPanelType and the switch flag are read when the runnable
      // runs, not when this is called; a change made in between wins.
      binding.bottom.portraitChatInputActionContainer.post {
        try {
          val layoutParams = binding.bottom.portraitChatInputActionContainer.layoutParams
          val currentHeight = binding.bottom.portraitChatInputActionContainer.height
          var targetHeight = 0

          // 检查是否从表情面板切换到键盘，使用更精确的判断
          if (switchingFromEmojiToKeyboard && currentPanelType == PanelType.KEYBOARD) {
            // 如果从表情面板切换到键盘，使用保存的表情面板高度
            if (emojiToKeyboardHeight > 0) {
              // While switching from emoji to keyboard, the container keeps the height the emoji
              // panel had when the icon was tapped, falling back to the measured emoji height.
              targetHeight = emojiToKeyboardHeight
              Log.d(TAG, "从表情面板切换到键盘，使用保存的表情面板高度: $targetHeight")
            } else if (emojiPanelHeight > 0) {
              // 如果没有保存的高度，使用测量的表情面板高度
              targetHeight = emojiPanelHeight
              Log.d(TAG, "从表情面板切换到键盘，使用测量的表情面板高度: $targetHeight")
            }
          } else {
            // 正常的面板切换逻辑
            when (currentPanelType) {
              PanelType.KEYBOARD -> {
                // Fallback order: stored keyboard height, emoji height, more-action height, then a
                // third of the screen. Example: with nothing stored on a 2400 px tall screen, the
                // target is 800.
                targetHeight = lastValidKeyboardHeight
                if (targetHeight <= 0) {
                  // 如果键盘高度无效，使用替代高度
                  if (emojiPanelHeight > 0) {
                    targetHeight = emojiPanelHeight
                    Log.d(TAG, "键盘高度无效，使用表情面板高度: $targetHeight")
                  } else if (moreActionsPanelHeight > 0) {
                    targetHeight = moreActionsPanelHeight
                    Log.d(TAG, "键盘高度无效，使用更多操作面板高度: $targetHeight")
                  } else {
                    // 使用屏幕高度的一部分作为默认值
                    targetHeight = resources.displayMetrics.heightPixels / 3
                    Log.d(TAG, "所有面板高度都无效，使用默认高度: $targetHeight")
                  }
                } else {
                  Log.d(TAG, "使用有效键盘高度: $targetHeight")
                }
              }
              PanelType.EMOJI -> {
                // 确保表情面板高度已经测量
                if (emojiPanelHeight <= 0) {
                  // Measures lazily the first time a panel is opened before the posted
                  // measurements have produced a height.
                  measurePanelHeights()
                }
                targetHeight = if (emojiPanelHeight > 0) emojiPanelHeight else {
                  // 如果仍然无效，使用屏幕高度的1/3作为默认值
                  resources.displayMetrics.heightPixels / 3
                }
                Log.d(TAG, "使用表情面板高度: $targetHeight")
              }
              PanelType.MORE_ACTIONS -> {
                // 确保更多操作面板高度已经测量
                if (moreActionsPanelHeight <= 0) {
                  measurePanelHeights()
                }
                targetHeight = if (moreActionsPanelHeight > 0) moreActionsPanelHeight else {
                  // 如果仍然无效，使用屏幕高度的1/3作为默认值
                  resources.displayMetrics.heightPixels / 3
                }
                Log.d(TAG, "使用更多操作面板高度: $targetHeight")
              }
              // NONE leaves the target at 0, which leads to the hiding branch below.
              PanelType.NONE -> {
                Log.d(TAG, "不显示任何面板")
              }
            }
          }

          // 确保目标高度在合理范围内
          if (targetHeight > 0 && targetHeight < 200) {
            // 如果高度太小，使用默认值
            targetHeight = resources.displayMetrics.heightPixels / 3
            // Any positive height under 200 px is replaced by a third of the screen height, so
            // after this targetHeight is either 0 or at least 200. Example: 150 on a 2400 px
            // screen becomes 800.
            Log.d(TAG, "高度太小，使用默认高度: $targetHeight")
          }

          // The container is resized only when the new height differs from layoutParams.height, so
          // repeated calls with the same target don't trigger another layout or scroll.
          if (isKeyboardVisible && targetHeight > 0) {
            binding.bottom.portraitChatInputActionContainer.visible()
            // 只有在高度真的需要改变时才更新
            if (layoutParams.height != targetHeight) {
              Log.d(TAG, "调整高度 - 当前: $currentHeight, 目标: $targetHeight, 面板类型: $currentPanelType")
              layoutParams.height = targetHeight
              binding.bottom.portraitChatInputActionContainer.layoutParams = layoutParams

              // 确保滚动到底部
              if (messageAdapter.itemCount > 0) {
                binding.portraitChatRv.post {
                  binding.portraitChatRv.scrollToPosition(messageAdapter.itemCount - 1)
                }
              }
            }
          } else if (!isKeyboardVisible || targetHeight == 0) {
            // 对于从表情面板切换到键盘的特殊处理，避免短暂隐藏容器
            if (switchingFromEmojiToKeyboard && currentPanelType == PanelType.KEYBOARD) {
              // During an emoji-to-keyboard switch the container stays visible even without a
              // height, so the input bar doesn't drop before the keyboard arrives.
              Log.d(TAG, "从表情面板切换到键盘，保持容器可见")
              binding.bottom.portraitChatInputActionContainer.visible()
            } else {
              // 隐藏操作容器
              binding.bottom.portraitChatInputActionContainer.gone()
            }
          }
        } catch (e: Exception) {
          // On failure the height is left as it was and only visibility is set, from the requested
          // visibility and the panel type.
          Log.e(TAG, "调整输入操作容器高度失败: ${e.message}")
          e.printStackTrace()

          // 确保即使发生异常，面板也能正常显示和隐藏
          if (isKeyboardVisible && currentPanelType != PanelType.NONE) {
            binding.bottom.portraitChatInputActionContainer.visible()
          } else {
            // 对于从表情面板切换到键盘的特殊处理
            if (switchingFromEmojiToKeyboard && currentPanelType == PanelType.KEYBOARD) {
              binding.bottom.portraitChatInputActionContainer.visible()
            } else {
              binding.bottom.portraitChatInputActionContainer.gone()
            }
          }
        }
      }
    } catch (e: Exception) {
      // Catches failures from posting itself, outside the posted runnable.
      Log.e(TAG, "调整输入操作容器高度失败(外部): ${e.message}")
      e.printStackTrace()
    }
  }

  // 获取导航栏高度，用于更准确计算键盘高度
  private fun getNavigationBarHeight(): Int {
    // Reads the system dimension resource by name; returns 0 when the resource doesn't exist. The
    // value is the resource's size, whether or not a bar is shown.
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    return if (resourceId > 0) {
      resources.getDimensionPixelSize(resourceId)
    } else {
      0
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Order matters: the child panels are added before initViews, because initEdit can call
    // switchToInput for a saved draft, and that commits a transaction hiding both panels.
    super.onViewCreated(view, savedInstanceState)

    // 设置软键盘模式
    activity?.window?.setSoftInputMode(
      WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
    )

    // 先初始化子Fragment，再初始化其他视图组件
    initChildFragments()
    initViews()
    // Registers the send-state callback that updates pending rows in the list.
    initData()

    // 延迟测量面板高度，确保Fragment已创建
    view.post {
      // Measurement is tried on the next frame, again 300 ms later, and a third time 500 ms after
      // that only if a height is still unset. Once both panel views exist, measurePanelHeights
      // always leaves both heights at 200 or more, so the third try happens only when the views
      // weren't ready.
      measurePanelHeights()
      Log.d(TAG, "视图创建后第一次测量面板高度")

      // 再次尝试测量，以防第一次失败
      view.postDelayed({
        measurePanelHeights()
        Log.d(TAG, "视图创建后第二次测量面板高度")

        // 如果高度仍然无效，再次尝试
        if (emojiPanelHeight <= 0 || moreActionsPanelHeight <= 0) {
          view.postDelayed({
            measurePanelHeights()
            Log.d(TAG, "视图创建后第三次测量面板高度")
          }, 500)
        }
      }, 300)
    }

    // 恢复键盘高度和面板类型
    if (savedInstanceState != null) {
      // Restored here and again in onViewStateRestored, which the fragment lifecycle calls after
      // onViewCreated. That later pass also restores lastKeyboardHeight and switches panels at
      // once, while the switch posted below runs after both.
      lastValidKeyboardHeight = savedInstanceState.getInt("lastValidKeyboardHeight", 0)
      emojiPanelHeight = savedInstanceState.getInt("emojiPanelHeight", 0)
      moreActionsPanelHeight = savedInstanceState.getInt("moreActionsPanelHeight", 0)
      // The panel type is stored by ordinal, so reordering PanelType changes what old saved states
      // restore to; the default 0 is NONE.
      currentPanelType = PanelType.values()[savedInstanceState.getInt("currentPanelType", 0)]

      Log.d(
        TAG,
        "恢复状态 - 键盘高度: $lastValidKeyboardHeight, " +
          "表情面板高度: $emojiPanelHeight, " +
          "更多操作面板高度: $moreActionsPanelHeight, " +
          "当前面板类型: $currentPanelType",
      )

      // 如果键盘高度无效但表情面板高度有效，使用表情面板高度
      if (lastValidKeyboardHeight <= 0 && emojiPanelHeight > 0) {
        // With no keyboard height saved, a saved panel height stands in, so the keyboard state
        // opens at a usable size.
        lastValidKeyboardHeight = emojiPanelHeight
      } else if (lastValidKeyboardHeight <= 0 && moreActionsPanelHeight > 0) {
        lastValidKeyboardHeight = moreActionsPanelHeight
      }

      // 根据保存的类型恢复面板显示状态
      // 使用post确保UI布局完成后再调整
      view.post {
        when (currentPanelType) {
          PanelType.EMOJI -> {
            // 确保表情图标正确
            binding.bottom.portraitChatEmojiIcon.setImageResource(R.drawable.input_keyboard_icon)
            switchToEmoji()
          }
          PanelType.MORE_ACTIONS -> {
            switchToMoreAction()
          }
          PanelType.KEYBOARD -> {
            // 恢复键盘状态
            switchToInput()
          }
          PanelType.NONE -> {
            resetActionContainer()
          }
        }
      }
    }

    // 添加WindowInsets监听
    ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
      try {
        // Second keyboard detector: reads the IME inset from the window insets instead of the
        // callback.
        val isImeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom

        // The keyboard counts as shown only when it is reported visible with a positive bottom
        // inset.
        if (isImeVisible && imeHeight > 0) {
          // 键盘显示，更新键盘高度
          lastKeyboardHeight = imeHeight
          val adjustedHeight = imeHeight - getNavigationBarHeight()

          // 保存有效键盘高度
          if (adjustedHeight > 100 && lastValidKeyboardHeight <= 0) {
            lastValidKeyboardHeight = adjustedHeight
            Log.d(TAG, "WindowInsets - 保存有效键盘高度: $lastValidKeyboardHeight")
          }

          currentPanelType = PanelType.KEYBOARD

          // 如果是从表情面板切换到键盘，需要特殊处理
          if (switchingFromEmojiToKeyboard) {
            // 重置标志，但延迟一点时间，确保EditText获得焦点和键盘完全显示
            Log.d(TAG, "WindowInsets - 键盘已显示，重置从表情面板切换到键盘的标志")
            binding.bottom.portraitChatInputEdit.postDelayed({
              switchingFromEmojiToKeyboard = false
              // 键盘完全显示后，清除表情面板高度记录
              emojiToKeyboardHeight = 0
              adjustInputActionContainerHeight(true)
            }, 300)
          } else {
            adjustInputActionContainerHeight(true)
          }

          // 确保滚动到底部
          if (messageAdapter.itemCount > 0) {
            binding.portraitChatRv.post {
              binding.portraitChatRv.scrollToPosition(messageAdapter.itemCount - 1)
            }
          }
        } else if (!isImeVisible && currentPanelType == PanelType.KEYBOARD) {
          // 键盘隐藏，且当前是键盘状态才处理
          currentPanelType = PanelType.NONE

          // 确保切换标记被重置
          if (switchingFromEmojiToKeyboard) {
            // A hidden keyboard ends any emoji-to-keyboard switch at once, so later calls don't
            // keep the emoji height.
            switchingFromEmojiToKeyboard = false
            emojiToKeyboardHeight = 0 // 清除表情面板高度记录
          }

          adjustInputActionContainerHeight(false)
        }
      } catch (e: Exception) {
        Log.e(TAG, "WindowInsets处理异常: ${e.message}")
      }
      // The insets are returned unchanged, so child views still receive them.
      insets
    }

    // 添加全局布局监听器
    try {
      // Third keyboard detector; it is removed again in onDestroyView.
      view.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
      Log.d(TAG, "成功添加全局布局监听器")
    } catch (e: Exception) {
      Log.e(TAG, "添加全局布局监听器失败: ${e.message}")
    }
  }

  // 全局布局监听器，根据可见区域变化检测键盘显示和隐藏
  private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
    // Detects the keyboard from how much of the root view the visible window frame leaves
    // uncovered. Unlike the other two detectors, it only acts on a change of state.
    try {
      val r = Rect()
      // After the view is destroyed, view is null and the listener returns without doing anything.
      view?.getWindowVisibleDisplayFrame(r) ?: return@OnGlobalLayoutListener

      // Example: root height 2400 and visible bottom 1500 give 900, above 200, so the keyboard is
      // treated as shown.
      val heightDiff = view?.rootView?.height?.minus(r.bottom) ?: return@OnGlobalLayoutListener
      if (heightDiff > 200) { // 键盘显示
        // 更新键盘高度
        lastKeyboardHeight = heightDiff
        val adjustedHeight = heightDiff - getNavigationBarHeight()

        // 保存有效键盘高度
        if (adjustedHeight > 100 && lastValidKeyboardHeight <= 0) {
          lastValidKeyboardHeight = adjustedHeight
          Log.d(TAG, "GlobalLayout - 保存有效键盘高度: $lastValidKeyboardHeight")
        }

        // Only the change into KEYBOARD is handled, so later layouts with the keyboard still up
        // don't resize or scroll again.
        if (currentPanelType != PanelType.KEYBOARD) {
          currentPanelType = PanelType.KEYBOARD

          // 如果是从表情面板切换到键盘，需要特殊处理
          if (switchingFromEmojiToKeyboard) {
            Log.d(TAG, "GlobalLayout - 键盘已显示，重置从表情面板切换到键盘的标志")
            binding.bottom.portraitChatInputEdit.postDelayed({
              switchingFromEmojiToKeyboard = false
              // 键盘完全显示后，清除表情面板高度记录
              emojiToKeyboardHeight = 0
              adjustInputActionContainerHeight(true)
            }, 300)
          } else {
            adjustInputActionContainerHeight(true)
          }

          // 确保滚动到底部
          if (messageAdapter.itemCount > 0) {
            binding.portraitChatRv.post {
              binding.portraitChatRv.scrollToPosition(messageAdapter.itemCount - 1)
            }
          }
        }
      } else if (heightDiff < 200 && currentPanelType == PanelType.KEYBOARD) { // 键盘隐藏
        currentPanelType = PanelType.NONE

        // 确保切换标记被重置
        if (switchingFromEmojiToKeyboard) {
          switchingFromEmojiToKeyboard = false
          emojiToKeyboardHeight = 0 // 清除表情面板高度记录
        }

        adjustInputActionContainerHeight(false)
      }
    } catch (e: Exception) {
      Log.e(TAG, "全局布局监听器处理异常: ${e.message}")
    }
  }

  /**
   * The keys written here must match those read in onViewCreated and onViewStateRestored.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putInt("lastKeyboardHeight", lastKeyboardHeight)
    outState.putInt("lastValidKeyboardHeight", lastValidKeyboardHeight)
    outState.putInt("emojiPanelHeight", emojiPanelHeight)
    outState.putInt("moreActionsPanelHeight", moreActionsPanelHeight)
    outState.putInt("currentPanelType", currentPanelType.ordinal)
  }

  /**
   * Runs after onViewCreated, so the panel is switched here at once and then again by the runnable
   * onViewCreated posted.
   */
  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    if (savedInstanceState != null) {
      lastKeyboardHeight = savedInstanceState.getInt("lastKeyboardHeight", 0)
      lastValidKeyboardHeight = savedInstanceState.getInt("lastValidKeyboardHeight", 0)
      emojiPanelHeight = savedInstanceState.getInt("emojiPanelHeight", 0)
      moreActionsPanelHeight = savedInstanceState.getInt("moreActionsPanelHeight", 0)
      currentPanelType = PanelType.values()[savedInstanceState.getInt("currentPanelType", 0)]

      // 根据恢复的面板类型重新显示面板
      when (currentPanelType) {
        PanelType.KEYBOARD -> switchToInput()
        PanelType.EMOJI -> switchToEmoji()
        PanelType.MORE_ACTIONS -> switchToMoreAction()
        PanelType.NONE -> resetActionContainer()
      }
    }
  }

  /**
   * Saves whatever is in the input as the draft for this friend, including empty text; initEdit
   * reads it back and only uses non-empty drafts.
   */
  override fun onStop() {
    super.onStop()
    // 保存草稿
    MessengerDataStore.setDraft(
      TapRelationInternal.currentChattingFriend.user.sdkUserId,
      binding.bottom.portraitChatInputEdit.text.toString(),
    )
  }

  /**
   * Builds a new popup for each long press, with copy and delete actions, placed above or below
   * the pressed row.
   */
  private fun handlerItemLongClick(position: Int, view: View, messageItem: MessageItem) {
    // Throws if the fragment is not attached to a context.
    val context = context!!
    val window = CommonPopupWindow.Builder(context)
      .setDelegate(MessagePopupDelegate())
      .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
      .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
      .build()

    // 根据消息类型决定是否显示复制选项
    if (messageItem.type == "user") {
      // Copy is offered only for messages whose type is "user"; the delete action is always
      // present.
      window.contentView.findViewById<View>(R.id.copy_layout).visible()
    } else {
      window.contentView.findViewById<View>(R.id.copy_layout).gone()
    }

    window.contentView.findViewById<View>(R.id.copy_layout)
      .setOnClickListener {
        RelationTracker.click(
          "message_detail",
          "copy_message",
          trackCtxMap,
          mutableMapOf(
            "message_id" to messageItem.messageId,
            "message_type" to messageItem.getTrackMessageType(),
            "is_send_by_current_user" to (if (messageItem.isSender) "1" else "0"),
          ),
        )
        view.context.copyText2Clipboard(messageItem.contents.text)
        "已复制".showToast()
        window.dismiss()
      }
    window.contentView.findViewById<View>(R.id.delete_layout)
      .setOnClickListener {
        RelationTracker.click(
          "message_detail",
          "del_message",
          trackCtxMap,
          mutableMapOf(
            "message_id" to messageItem.messageId,
            "message_type" to messageItem.getTrackMessageType(),
            "is_send_by_current_user" to (if (messageItem.isSender) "1" else "0"),
          ),
        )
        // Deletes on the server by message id; deleteMessageCallback receives the adapter
        // position, this fragment and the item.
        RelationApi.deleteMessage(
          TapRelationInternal.currentChattingFriend.user.sdkUserId,
          listOf(messageItem.messageId),
          deleteMessageCallback(
            position,
            this@PortraitChatFragment,
            messageItem,
          ),
        )

        window.dismiss()
      }

    // Measured with UNSPECIFIED specs to get the popup's natural size before it is shown, so the
    // offsets below can be computed.
    window.contentView.measure(
      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
      View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
    )

    val windowWith = window.contentView.measuredWidth
    // An extra 8 dp is added to the height used to place the popup above the row.
    val windowHeight = window.contentView.measuredHeight + 8.getDp().toInt()
    val scrollPosition = binding.portraitChatRv.findFirstFullyVisibleItemPosition()
    // When the first fully visible row comes after the pressed one, the pressed row is partly
    // scrolled off the top, so the popup opens below it with the top arrow. Otherwise it opens
    // above with the bottom arrow.
    if (scrollPosition > position) {
      window.contentView.findViewById<View>(R.id.arrow_bottom).gone()
      window.contentView.findViewById<View>(R.id.arrow_top).visible()
      view.post {
        // showAsDropDown anchors at the view's bottom-left; the x offset centres the popup on the
        // row. Example: row width 600 and popup width 200 give an x offset of 200.
        window.showAsDropDown(
          view,
          view.width / 2 - windowWith / 2,
          0,
        )
      }
    } else {
      window.contentView.findViewById<View>(R.id.arrow_bottom).visible()
      window.contentView.findViewById<View>(R.id.arrow_top).gone()
      view.post {
        // Moving up by the row height plus the popup height puts the popup above the row. Example:
        // row 120 and popup height 180 give a y offset of -300.
        window.showAsDropDown(
          view,
          view.width / 2 - windowWith / 2,
          -view.height - windowHeight,
        )
      }
    }
  }

  /**
   * Set when the emoji icon switches to the keyboard. It is cleared by that path's 500 ms timer,
   * by a detector's 300 ms timer, or when the keyboard hides. While it is set and the state is
   * KEYBOARD, the container keeps emojiToKeyboardHeight and stays visible.
   */
  private var switchingFromEmojiToKeyboard = false

  // 存储从表情面板切换到键盘时的面板高度
  private var emojiToKeyboardHeight: Int = 0

  /**
   * Posted on the edit field after the given delay; the detached check runs when the runnable
   * fires. Clearing focus afterwards keeps the focus listener's panel hiding from firing until the
   * field is focused again.
   */
  internal fun hideSoftInput(time: Long = 0) {
    binding.bottom.portraitChatInputEdit.postDelayed({
      if (isDetached) return@postDelayed
      imeService.hideSoftInputFromWindow(binding.bottom.portraitChatInputEdit.windowToken, 0)
      binding.bottom.portraitChatInputEdit.clearFocus()
    }, time)
  }

  /**
   * The edit field is set up first, so its keyboard callback and draft are in place before the
   * lists load.
   */
  private fun initViews() {
    initEdit()
    initClickListeners()
    initMessageList()
    initQuickMessageList()
  }

  /**
   * Removes any panel fragments already in the manager under these tags, such as ones restored
   * after recreation, then adds the lazy instances hidden. Both commits use commitNow, so the
   * panels exist before the next method touches them. The container ends up gone.
   */
  private fun initChildFragments() {
    try {
      Log.d(TAG, "开始初始化子Fragment")

      // 先确保容器可见，避免奇怪的闪烁
      binding.bottom.portraitChatInputActionContainer.visible()

      // 检查是否已经存在子Fragment，避免重复添加
      val existingEmojiFragment = childFragmentManager.findFragmentByTag("emoji_fragment")
      val existingMoreActionFragment = childFragmentManager.findFragmentByTag("more_action_fragment")

      // 如果已经存在，先移除它们
      val transaction = childFragmentManager.beginTransaction()
      if (existingEmojiFragment != null) {
        Log.d(TAG, "移除已存在的表情Fragment")
        transaction.remove(existingEmojiFragment)
      }
      if (existingMoreActionFragment != null) {
        Log.d(TAG, "移除已存在的更多操作Fragment")
        transaction.remove(existingMoreActionFragment)
      }
      // Removal is committed before the add, so a tag never maps to two fragments at once.
      transaction.commitNow()

      // 使用 childFragmentManager 来管理子 Fragment
      // 先添加Fragment，然后立即隐藏它们，避免显示歪歪扭扭的状态
      val fragmentTransaction = childFragmentManager.beginTransaction()

      // 按顺序添加Fragment
      fragmentTransaction
        .add(
          R.id.portrait_chat_input_action_container,
          moreActionFragment,
          "more_action_fragment"
        )
        .add(
          R.id.portrait_chat_input_action_container,
          emojiFragment,
          "emoji_fragment"
        )
        .hide(emojiFragment)
        .hide(moreActionFragment)
        .commitNow()  // 使用commitNow确保事务立即执行

      // 设置容器为不可见
      binding.bottom.portraitChatInputActionContainer.gone()

      Log.d(TAG, "子Fragment初始化成功")
    } catch (e: Exception) {
      Log.e(TAG, "子Fragment初始化失败: ${e.message}")
      e.printStackTrace()
    }
  }

  private fun initClickListeners() {
    // Back pops the activity's fragment back stack.
    binding.top.portraitChatBack.setOnClickListener {
      activity?.supportFragmentManager?.popBackStack()
    }

    binding.top.portraitChatMore.setOnClickListener {
      RelationTracker.click(
        "message_detail",
        "single_message_obj_settings",
        trackCtxMap,
      )

      // Throws if the fragment is not attached to a context.
      val context = context!!
      // Each item's callback is built with this fragment; the mute toggle starts from the friend's
      // current mute flag.
      popupWindow = CommonPopupWindow.Builder(context)
        .setDelegate(
          ListItemDelegate.Builder()
            .use(itemDelegateUse())
            .setItems(
              listOf(
                TextItemDelegate.Text("设置备注", remarkItemCallback(this@PortraitChatFragment)),
                TextItemDelegate.Text(
                  "取消关注",
                  unfollowItemCallback(this@PortraitChatFragment),
                ),
                ToggleItemDelegate.Toggle(
                  "免打扰",
                  TapRelationInternal.currentChattingFriend.messageInboxInfo.isMute,
                  muteItemCallback(this@PortraitChatFragment),
                ),
                HintItemDelegate.Hint(
                  "更多设置",
                  "需前往TapTap",
                  moreItemCallback(this@PortraitChatFragment),
                ),
              ),
            ).build(),
        )
        .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        .build()

      popupWindow?.showAsDropDown(binding.top.portraitChatMore)

      // The exposure events are sent only if the popup actually showed.
      if (popupWindow?.isShowing == true) {
        RelationTracker.view(
          "message_detail",
          "message_obj_settings_silence_switch",
          mutableMapOf(
            "message_obj_type" to "userMsg",
            "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
          ),
          mutableMapOf(
            "item_status" to (
              if (TapRelationInternal.currentChattingFriend.messageInboxInfo.isMute) {
                "on"
              } else {
                "off"
              }
              ),
          ),
        )

        RelationTracker.view(
          "message_detail",
          "message_obj_settings_more_settings",
          mutableMapOf(
            "message_obj_type" to "userMsg",
            "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
          ),
        )
        RelationTracker.view(
          "message_detail",
          "message_obj_settings_item",
          mutableMapOf(
            "message_obj_type" to "userMsg",
            "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
          ),
          mutableMapOf(
            "item_key" to "set_remark",
          ),
        )
        RelationTracker.view(
          "message_detail",
          "message_obj_settings_item",
          mutableMapOf(
            "message_obj_type" to "userMsg",
            "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
          ),
          mutableMapOf(
            "item_key" to "not_follow",
          ),
        )
      }
    }

    // 表情图标点击事件
    binding.bottom.portraitChatEmojiIcon.setOnClickListener {
      // The icon toggles on whether the emoji fragment is visible, not on currentPanelType.
      if (emojiFragment.isVisible) {
        // 当前显示的是表情面板，切换到键盘
        Log.d(TAG, "表情面板已显示，点击键盘图标调起键盘")
        binding.bottom.portraitChatEmojiIcon.setImageResource(R.drawable.inout_emoji_icon)

        // 保存当前表情面板高度，用于后续切换
        emojiToKeyboardHeight = binding.bottom.portraitChatInputActionContainer.height
        Log.d(TAG, "保存当前表情面板高度: $emojiToKeyboardHeight")

        // 标记从表情面板切换到键盘
        switchingFromEmojiToKeyboard = true

        // 隐藏所有子Fragment
        childFragmentManager.beginTransaction()
          .hide(emojiFragment)
          .hide(moreActionFragment)
          .commitNow()

        // 设置当前面板类型
        currentPanelType = PanelType.KEYBOARD

        // 确保EditText获得焦点
        binding.bottom.portraitChatInputEdit.requestFocus()

        // 强制显示软键盘，使用多种方法确保键盘能够显示
        binding.bottom.portraitChatInputEdit.post {
          // Tries SHOW_FORCED first, then forcing the window's soft-input mode, then
          // SHOW_IMPLICIT. Each step that succeeds clears the switch flag 500 ms later.
          try {
            // 直接显示软键盘
            imeService.showSoftInput(
              binding.bottom.portraitChatInputEdit,
              InputMethodManager.SHOW_FORCED,
            )

            // Cleared after 500 ms whether or not a detector has seen the keyboard, so the flag
            // can't stay set; a detector's 300 ms timer may clear it sooner.
            binding.bottom.portraitChatInputEdit.postDelayed({
              // 重置切换标志，允许后续的键盘显示处理
              switchingFromEmojiToKeyboard = false
              Log.d(TAG, "重置从表情面板切换到键盘的标志")
            }, 500)
          } catch (e: Exception) {
            Log.e(TAG, "强制显示键盘失败: ${e.message}")

            // 使用备用方法显示键盘
            try {
              // Fallback: asks the window to keep the soft input visible.
              activity?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE,
              )

              binding.bottom.portraitChatInputEdit.postDelayed({
                // 重置切换标志，允许后续的键盘显示处理
                switchingFromEmojiToKeyboard = false
                Log.d(TAG, "重置从表情面板切换到键盘的标志(备用方法1)")
              }, 500)
            } catch (e2: Exception) {
              Log.e(TAG, "备用方法1显示键盘失败: ${e2.message}")

              // 尝试另一种方法
              try {
                imeService.showSoftInput(
                  binding.bottom.portraitChatInputEdit,
                  InputMethodManager.SHOW_IMPLICIT,
                )

                binding.bottom.portraitChatInputEdit.postDelayed({
                  // 重置切换标志，允许后续的键盘显示处理
                  switchingFromEmojiToKeyboard = false
                  Log.d(TAG, "重置从表情面板切换到键盘的标志(备用方法2)")
                }, 500)
              } catch (e3: Exception) {
                Log.e(TAG, "备用方法2显示键盘失败: ${e3.message}")
                // 重置标志，防止卡住
                switchingFromEmojiToKeyboard = false
              }
            }
          }
        }
      } else {
        // 没有Fragment显示，当前显示的是键盘，切换到表情
        Log.d(TAG, "表情面板未显示，点击图标切换到表情面板")
        // From any state where the emoji panel is not visible, the icon becomes the keyboard icon
        // and the emoji panel opens.
        binding.bottom.portraitChatEmojiIcon.setImageResource(R.drawable.input_keyboard_icon)
        switchToEmoji()
      }
    }

    binding.bottom.portraitChatMoreActionIcon.setOnClickListener {
      // Opens the more-action panel each time; tapping again doesn't close it.
      switchToMoreAction()
    }

    // Debounced so one tap doesn't send twice.
    binding.bottom.portraitChatSendButton.setDebounceClickListener {
      RelationTracker.click(
        "message_detail",
        "message_send_btn",
        mutableMapOf(
          "message_obj_type" to "userMsg",
          "message_obj_id" to TapRelationInternal.currentChattingFriend.user.sdkUserId,
        ),
        mutableMapOf("block" to "message_input"),
      )
      // A new id per send ties the result callback to this request.
      val uuid = UUID.randomUUID().toString()
      // The callback is registered before the request goes out, so an early result is not missed.
      TapRelationInternal.registerMessageStateCallback(
        sendCallback(uuid, this@PortraitChatFragment),
      )
      hideSoftInput()
      // The text is read after hideSoftInput has been scheduled; the field itself is not cleared
      // here.
      val msgText = binding.bottom.portraitChatInputEdit.text.toString()
      activityViewModel.sendMessage(
        TapRelationInternal.currentChattingFriend.user.sdkUserId,
        uuid,
        msgText,
      )
    }
  }

  private fun initData() {
    // Registered once per created view; onDestroyView unregisters the same object.
    TapRelationInternal.registerMessageStateCallback(
      messageSendStateCallback,
    )
  }

  // 重置action面板
  internal fun resetActionContainer(): Result<Unit> = runCatching {
    // Runs inside runCatching, so a failure is logged and returned as a failed Result instead of
    // thrown. The earlier panel type is kept to decide whether quick messages come back.
    if (!isDetached) {
      val oldPanelType = currentPanelType
      currentPanelType = PanelType.NONE

      // 隐藏键盘
      hideSoftInput()

      // 使用 childFragmentManager 隐藏所有Fragment
      childFragmentManager.beginTransaction()
        .hide(emojiFragment)
        .hide(moreActionFragment)
        .commitAllowingStateLoss()

      // 重置表情图标
      binding.bottom.portraitChatEmojiIcon.setImageResource(R.drawable.inout_emoji_icon)
      binding.bottom.portraitChatInputEdit.clearFocus()

      // 使用统一的方法调整容器高度
      adjustInputActionContainerHeight(false)

      // 之前不是表情或更多操作面板时，在键盘收起后显示快捷消息列表
      if (activityViewModel.quickMessageList.value?.isNotEmpty() == true &&
        oldPanelType != PanelType.EMOJI && oldPanelType != PanelType.MORE_ACTIONS
      ) {
        // Tied to the view's lifecycle, so it is cancelled if the view is destroyed during the
        // wait.
        viewLifecycleOwner.lifecycleScope.launch {
          // 等待键盘收起动画完成
          delay(300)

          // 期间没有打开新的面板时才显示
          if (currentPanelType == PanelType.NONE && !isDetached) {
            binding.bottom.portraitChatQuickMessageRv.visible()
            Log.d(TAG, "显示快捷消息列表 - 之前的面板类型: $oldPanelType")
          }
        }
      } else {
        binding.bottom.portraitChatQuickMessageRv.gone()
        if (activityViewModel.quickMessageList.value?.isNotEmpty() == true) {
          Log.d(TAG, "保持快捷消息隐藏 - 之前的面板类型: $oldPanelType")
        }
      }
    }
  }.onFailure {
    // Logs the failure; callers still get the failed Result.
    logError("重置action面板失败", it)
  }

  /**
   * Hides the keyboard, marks EMOJI, makes sure a height exists, shows the container, then shows
   * the emoji fragment 50 ms later. If that fails, both panels are rebuilt; if the rebuild fails
   * too, everything is reset.
   */
  private fun switchToEmoji() {
    try {
      // 先隐藏键盘
      hideSoftInput()
      currentPanelType = PanelType.EMOJI

      // 初始设置表情图标为键盘图标
      binding.bottom.portraitChatEmojiIcon.setImageResource(R.drawable.input_keyboard_icon)

      binding.bottom.portraitChatQuickMessageRv.gone()

      // 确保表情面板高度已经测量
      if (emojiPanelHeight <= 0) {
        measurePanelHeights()

        // 如果测量后高度仍然无效，尝试使用键盘高度
        if (emojiPanelHeight <= 0 && lastValidKeyboardHeight > 0) {
          Log.d(TAG, "表情面板高度无效，使用键盘高度: $lastValidKeyboardHeight")
          // Used when the panel views didn't exist yet, so measuring left the height at zero.
          emojiPanelHeight = lastValidKeyboardHeight
        }
      }

      // 确保容器可见
      binding.bottom.portraitChatInputActionContainer.visible()

      // 使用post确保在UI线程执行，避免闪烁
      binding.root.postDelayed({
        // Runs 50 ms later on the root view, after the keyboard-hide request posted with no delay
        // on the edit field.
        try {
          // 确保使用事务管理器，将表情Fragment添加到面板
          val transaction = childFragmentManager.beginTransaction()

          // 确保 Fragment 已经被添加
          if (emojiFragment.isDetached) {
            Log.d(TAG, "表情Fragment已分离，重新附加")
            // A detached fragment is attached again in the same transaction that shows it.
            transaction.attach(emojiFragment)
          }
          if (moreActionFragment.isDetached) {
            transaction.attach(moreActionFragment)
          }

          // 隐藏所有面板，然后只显示表情面板
          transaction.hide(moreActionFragment)
          transaction.show(emojiFragment)

          // 使用commitNow确保事务立即执行
          transaction.commitNow()

          // 调整容器高度
          adjustInputActionContainerHeight(true)

          Log.d(TAG, "切换到表情面板 - 面板高度: $emojiPanelHeight")
        } catch (e: Exception) {
          // Recovery removes both panels and adds them again through initChildFragments, which
          // leaves the container gone; the adjust call below makes it visible again.
          Log.e(TAG, "切换到表情面板失败: ${e.message}")
          e.printStackTrace()

          // 发生异常时尝试恢复表情面板
          try {
            // 尝试重新初始化表情面板
            Log.d(TAG, "尝试恢复表情面板")

            // 移除表情和更多操作Fragment
            childFragmentManager.beginTransaction()
              .remove(emojiFragment)
              .remove(moreActionFragment)
              .commitNow()

            // 重新初始化
            initChildFragments()

            // 重新测量面板高度
            measurePanelHeights()

            // 重新显示表情面板
            childFragmentManager.beginTransaction()
              .hide(moreActionFragment)
              .show(emojiFragment)
              .commitNow()

            adjustInputActionContainerHeight(true)

            Log.d(TAG, "恢复表情面板成功")
          } catch (ex: Exception) {
            Log.e(TAG, "恢复表情面板失败: ${ex.message}")
            ex.printStackTrace()

            // 如果恢复失败，则隐藏面板
            resetActionContainer()
          }
        }
      }, 50)
    } catch (e: Exception) {
      Log.e(TAG, "switchToEmoji外部异常: ${e.message}")
      e.printStackTrace()
      // A failure before the posted step resets to no panel.
      resetActionContainer()
    }
  }

  /**
   * Marks KEYBOARD and reserves the container's height before the keyboard shows, so the input bar
   * is already in place. Used when restoring state and when opening with a draft.
   */
  private fun switchToInput() {
    try {
      Log.d(TAG, "切换到键盘输入 - 当前面板类型: $currentPanelType")

      // 保存之前的面板类型
      val previousPanelType = currentPanelType

      // 更新当前面板类型
      currentPanelType = PanelType.KEYBOARD

      // 使用 childFragmentManager 隐藏所有Fragment Panel
      childFragmentManager.beginTransaction()
        .hide(emojiFragment)
        .hide(moreActionFragment)
        .commitNow()  // 使用commitNow确保事务立即执行

      // 快捷消息在键盘显示时不应该显示
      binding.bottom.portraitChatQuickMessageRv.gone()

      // 确保使用正确的键盘高度
      if (lastValidKeyboardHeight <= 0) {
        // 如果没有保存的键盘高度，尝试使用表情面板高度
        if (emojiPanelHeight > 0) {
          Log.d(TAG, "没有有效键盘高度，使用表情面板高度: $emojiPanelHeight")
          // Example: no keyboard height yet and an emoji height of 820 means the container is
          // sized to 820 until a detector stores a real keyboard height.
          lastValidKeyboardHeight = emojiPanelHeight
        } else if (moreActionsPanelHeight > 0) {
          Log.d(TAG, "没有有效键盘高度，使用更多操作面板高度: $moreActionsPanelHeight")
          lastValidKeyboardHeight = moreActionsPanelHeight
        }
      }

      // 调整容器高度，无论是否有键盘高度
      adjustInputActionContainerHeight(true)

      // 确保输入框获得焦点
      binding.bottom.portraitChatInputEdit.requestFocus()

      // 如果当前是从表情面板切换到键盘，使用强制显示键盘的方式
      if (previousPanelType == PanelType.EMOJI) {
        // Coming from the emoji panel, the keyboard is requested with SHOW_IMPLICIT after 50 ms,
        // falling back to the window's soft-input mode if that throws.
        Log.d(TAG, "从表情面板切换到键盘，使用强制方式显示键盘")

        // 延迟50ms显示键盘
        binding.bottom.portraitChatInputEdit.postDelayed({
          try {
            imeService.showSoftInput(
              binding.bottom.portraitChatInputEdit,
              InputMethodManager.SHOW_IMPLICIT,
            )
          } catch (e: Exception) {
            Log.e(TAG, "显示键盘失败: ${e.message}")
            // 尝试使用窗口标志
            activity?.window?.setSoftInputMode(
              WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE,
            )
          }
        }, 50)
      } else {
        // 确保键盘显示 - 使用延迟确保焦点已经设置
        binding.bottom.portraitChatInputEdit.postDelayed({
          // Otherwise it is requested with no flags after 100 ms, once the focus request has taken
          // effect.
          imeService.showSoftInput(binding.bottom.portraitChatInputEdit, 0)
        }, 100)
      }
    } catch (e: Exception) {
      Log.e(TAG, "切换到键盘输入失败: ${e.message}")
      e.printStackTrace()
    }
  }

  /**
   * Same sequence as switchToEmoji with the panels swapped. The height falls back first to the
   * keyboard height, then to the emoji height.
   */
  private fun switchToMoreAction() {
    try {
      // 先隐藏键盘
      hideSoftInput()
      currentPanelType = PanelType.MORE_ACTIONS

      // 初始设置表情图标为emoji图标
      binding.bottom.portraitChatEmojiIcon.setImageResource(R.drawable.inout_emoji_icon)

      // 更多操作面板显示时不应该显示快捷消息
      binding.bottom.portraitChatQuickMessageRv.gone()

      // 确保更多操作面板高度已经测量
      if (moreActionsPanelHeight <= 0) {
        measurePanelHeights()

        // 如果测量后高度仍然无效，尝试使用键盘高度
        if (moreActionsPanelHeight <= 0 && lastValidKeyboardHeight > 0) {
          Log.d(TAG, "更多操作面板高度无效，使用键盘高度: $lastValidKeyboardHeight")
          // Used when measuring could not run because a panel view didn't exist yet.
          moreActionsPanelHeight = lastValidKeyboardHeight
        } else if (moreActionsPanelHeight <= 0 && emojiPanelHeight > 0) {
          Log.d(TAG, "更多操作面板高度无效，使用表情面板高度: $emojiPanelHeight")
          moreActionsPanelHeight = emojiPanelHeight
        }
      }

      // 确保容器可见
      binding.bottom.portraitChatInputActionContainer.visible()

      // 使用post确保在UI线程执行，避免闪烁
      binding.root.postDelayed({
        // Runs 50 ms later, after the keyboard-hide request posted on the edit field.
        try {
          // 确保使用事务管理器
          val transaction = childFragmentManager.beginTransaction()

          // 确保 Fragment 已经被添加
          if (emojiFragment.isDetached) {
            transaction.attach(emojiFragment)
          }
          if (moreActionFragment.isDetached) {
            Log.d(TAG, "更多操作Fragment已分离，重新附加")
            transaction.attach(moreActionFragment)
          }

          // 隐藏所有面板，然后只显示更多操作面板
          transaction.hide(emojiFragment)
          transaction.show(moreActionFragment)

          // 使用commitNow确保事务立即执行
          transaction.commitNow()

          // 调整容器高度
          adjustInputActionContainerHeight(true)

          Log.d(TAG, "切换到更多操作面板 - 面板高度: $moreActionsPanelHeight")
        } catch (e: Exception) {
          // Recovery rebuilds both panels as in switchToEmoji, then shows the more-action panel.
          Log.e(TAG, "切换到更多操作面板失败: ${e.message}")
          e.printStackTrace()

          // 发生异常时尝试恢复
          try {
            // 尝试重新初始化更多操作面板
            Log.d(TAG, "尝试恢复更多操作面板")

            // 移除Fragment
            childFragmentManager.beginTransaction()
              .remove(emojiFragment)
              .remove(moreActionFragment)
              .commitNow()

            // 重新初始化
            initChildFragments()

            // 重新测量面板高度
            measurePanelHeights()

            // 重新显示更多操作面板
            childFragmentManager.beginTransaction()
              .hide(emojiFragment)
              .show(moreActionFragment)
              .commitNow()

            adjustInputActionContainerHeight(true)

            Log.d(TAG, "恢复更多操作面板成功")
          } catch (ex: Exception) {
            Log.e(TAG, "恢复更多操作面板失败: ${ex.message}")
            ex.printStackTrace()

            // 如果恢复失败，则隐藏面板
            resetActionContainer()
          }
        }
      }, 50)
    } catch (e: Exception) {
      Log.e(TAG, "switchToMoreAction外部异常: ${e.message}")
      e.printStackTrace()
      // A failure before the posted step resets to no panel.
      resetActionContainer()
    }
  }

  /**
   * Measures each panel's natural height at the root's width; runs only when both panel views
   * exist. Results under 200 px become a third of the screen height.
   */
  private fun measurePanelHeights() {
    try {
      Log.d(TAG, "开始测量面板高度")

      // 测量Fragment视图的高度
      if (emojiFragment.view != null && moreActionFragment.view != null) {
        // 测量表情面板
        emojiFragment.view?.let { view ->
          view.measure(
            View.MeasureSpec.makeMeasureSpec(binding.root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
          )
          // Before the root is laid out its width is 0, so the measured height may be 0 and is
          // then replaced by the default below.
          val height = view.measuredHeight
          if (height > 0) {
            emojiPanelHeight = height
            Log.d(TAG, "测量表情面板高度: $emojiPanelHeight")
          } else {
            Log.e(TAG, "表情面板测量高度为0")
          }
        } ?: Log.e(TAG, "表情面板视图为null")

        // 测量更多操作面板
        moreActionFragment.view?.let { view ->
          view.measure(
            View.MeasureSpec.makeMeasureSpec(binding.root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
          )
          val height = view.measuredHeight
          if (height > 0) {
            moreActionsPanelHeight = height
            Log.d(TAG, "测量更多操作面板高度: $moreActionsPanelHeight")
          } else {
            Log.e(TAG, "更多操作面板测量高度为0")
          }
        } ?: Log.e(TAG, "更多操作面板视图为null")

        // 确保有合理的默认高度
        val defaultHeight = resources.displayMetrics.heightPixels / 3

        // Example: a measured 150 on a 2400 px tall screen becomes 800; a height that was never
        // set (0) also becomes 800.
        if (emojiPanelHeight < 200) {
          emojiPanelHeight = defaultHeight
          Log.d(TAG, "表情面板高度太小，使用默认高度: $emojiPanelHeight")
        }

        if (moreActionsPanelHeight < 200) {
          moreActionsPanelHeight = defaultHeight
          Log.d(TAG, "更多操作面板高度太小，使用默认高度: $moreActionsPanelHeight")
        }

        Log.d(TAG, "最终面板高度 - 表情: $emojiPanelHeight, 更多操作: $moreActionsPanelHeight")
      } else {
        Log.e(TAG, "Fragment视图未创建，无法测量高度")
      }
    } catch (e: Exception) {
      Log.e(TAG, "测量面板高度失败: ${e.message}")
      e.printStackTrace()

      // 出错时使用屏幕高度的1/3作为默认值
      val defaultHeight = resources.displayMetrics.heightPixels / 3

      // On failure, only heights still at zero get the default; earlier values are kept.
      if (emojiPanelHeight == 0) {
        emojiPanelHeight = defaultHeight
      }

      if (moreActionsPanelHeight == 0) {
        moreActionsPanelHeight = defaultHeight
      }

      Log.d(TAG, "使用默认面板高度: $defaultHeight")
    }
  }

  /**
   * Registers the keyboard callback, restores the saved draft, hides the panels when the field
   * gains focus, and swaps the send button and more-action icon as the text changes.
   */
  private fun initEdit() {
    TapRelationInternal.registerKeyboardChangeCallback(
      keyboardChangeCallback,
    )
    // 设置草稿
    val draft = MessengerDataStore.getDraft(
      TapRelationInternal.currentChattingFriend.user.sdkUserId,
    )
    if (draft.isNotEmpty()) {
      // Cleared and appended so the draft replaces any text already in the field.
      binding.bottom.portraitChatInputEdit.text.clear()
      binding.bottom.portraitChatInputEdit.text.append(draft)
      binding.bottom.portraitChatSendButton.visible()
      binding.bottom.portraitChatMoreActionIcon.gone()
      // With a draft, the screen opens in keyboard mode with the send button showing.
      switchToInput()
    }
    // Gaining focus doesn't change currentPanelType; a keyboard detector sets KEYBOARD once the
    // keyboard appears.
    binding.bottom.portraitChatInputEdit.setOnFocusChangeListener { _, hasFocus ->
      if (hasFocus) {
        // 输入框获得焦点时，显示输入操作容器
        binding.bottom.portraitChatInputActionContainer.visible()
        // 隐藏快捷消息
        binding.bottom.portraitChatQuickMessageRv.gone()
        // 使用 childFragmentManager 隐藏所有面板
        childFragmentManager.beginTransaction()
          .hide(emojiFragment)
          .hide(moreActionFragment)
          .commitAllowingStateLoss()
        // 重置表情图标
        binding.bottom.portraitChatEmojiIcon.setImageResource(R.drawable.inout_emoji_icon)
      }
    }
    // 添加文本变化监听器
    binding.bottom.portraitChatInputEdit.addTextChangedListener(
      object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
          // Example: deleting the last character shows the more-action icon and hides the send
          // button; typing one character swaps them back.
          if (s.isNullOrEmpty()) {
            // 输入框为空，显示更多操作图标，隐藏发送按钮
            binding.bottom.portraitChatMoreActionIcon.visible()
            binding.bottom.portraitChatSendButton.gone()
          } else {
            // 输入框有内容，隐藏更多操作图标，显示发送按钮
            binding.bottom.portraitChatSendButton.visible()
            binding.bottom.portraitChatMoreActionIcon.gone()
          }
        }
      },
    )
  }

  /**
   * Sets up the list and its click handlers, schedules the first page, and fills the header from
   * currentChattingFriend.
   */
  private fun initMessageList() {
    binding.portraitChatRv.layoutManager = LinearLayoutManager(
      context,
      LinearLayoutManager.VERTICAL,
      false,
    )
    binding.portraitChatRv.adapter = messageAdapter
    // Starts empty; messages arrive through the collectors registered in registerObservers.
    messageAdapter.setMessageList(emptyList())
    binding.portraitChatRv.addItemDecoration(MessageItemDecoration())
    binding.portraitChatRv.setHasFixedSize(true)
    messageAdapter.setOnItemClickListener(object : MessageListAdapter.OnImageMessageClickListener {
      override fun onImageMessageClick(view: View, item: MessageItem, position: Int) {
        // Opens the image viewer over the whole message list at the tapped position; the id
        // returned for each row names the image view used for the transition.
        OpenImage
          .with(context)
          .setClickRecyclerView(binding.portraitChatRv) { _, _ ->
            R.id.message_image_only_image
          }
          .setSrcImageViewScaleType(ImageView.ScaleType.CENTER_CROP, true)
          .setImageUrlList(messageAdapter.messageList)
          .setMediaActionCallback(
            mediaActionCallback(this@PortraitChatFragment, item),
          )
          .setOnPermissionsInterceptListener(permissionsInterceptCallback())
          .setShowDownload(
            DownloadParams().apply {
              setDownloadSrc(R.drawable.download_icon)
              setDownloadLayoutParams(
                FrameLayout.LayoutParams(32f.toPx(), 32f.toPx()).apply {
                  gravity = Gravity.BOTTOM or Gravity.END
                  rightMargin = 20f.toPx()
                  bottomMargin = 20f.toPx()
                },
              )
            },
          )
          .setClickPosition(position)
          .show()
      }
    })
    // Refresh starts enabled; the first page's cursor then decides whether it stays on.
    binding.portraitChatRv.setActionEnable(isRefreshEnable = true)
    // Reads prevPage when the pull happens, so each pull asks for the page before the last one
    // loaded.
    binding.portraitChatRv.onRefresh = {
      activityViewModel.fetchChatMessageList(
        TapRelationInternal.currentChattingFriend.user.sdkUserId,
        prevPage,
        messageRequestCallback,
      )
    }
    messageAdapter.setOnItemLongClickListener(object : MessageListAdapter.OnItemLongClickListener {
      override fun onItemLongClick(
        view: View,
        holder: BaseMessageVH,
        item: MessageItem,
        position: Int,
      ) {
        handlerItemLongClick(position, view, item)
      }
    })
    // 延迟200ms加载首屏消息列表
    view?.postDelayed(
      {
        // The first page is fetched 200 ms after setup with no cursor argument.
        activityViewModel.fetchChatMessageList(
          TapRelationInternal.currentChattingFriend.user.sdkUserId,
          callback = messageRequestCallback,
        )
      },
      200,
    )
    // 加载头像
    Glide.with(requireContext())
      .load(TapRelationInternal.currentChattingFriend.user.avatar)
      .circleCrop()
      .into(binding.top.portraitChatFriendAvatar)

    // 设置名称
    binding.top.portraitChatFriendName.text = TapRelationInternal.currentChattingFriend.getName()

    // The mute icon follows the friend's mute flag at the time the view is created.
    if (TapRelationInternal.currentChattingFriend.messageInboxInfo.isMute) {
      binding.top.portraitChatMute.visible()
    } else {
      binding.top.portraitChatMute.gone()
    }

    // 初始化活动状态
    updateActivityStatus(TapRelationInternal.currentChattingFriend.activityStatus.label)

    // 添加布局变化监听，首次软键盘弹出时滚动到底部
    binding.root.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
      if (bottom < oldBottom && !hasInitScrolled) {
        // 软键盘弹出，需要确保能看到EditText，延迟滚动到底部
        hasInitScrolled = true
        // 滚动到底部
        binding.portraitChatRv.post {
          // Checked inside the posted runnable, so an empty list at that moment skips the scroll.
          if (messageAdapter.itemCount > 0) {
            binding.portraitChatRv.scrollToPosition(messageAdapter.itemCount - 1)
          }
        }
      }
    }
  }

  /**
   * Horizontal strip of quick messages; taps send at once, without using the input field.
   */
  private fun initQuickMessageList() {
    binding.bottom.portraitChatQuickMessageRv.layoutManager = LinearLayoutManager(
      context,
      LinearLayoutManager.HORIZONTAL,
      false,
    )
    binding.bottom.portraitChatQuickMessageRv.adapter = quickMessageAdapter
    quickMessageAdapter.setOnItemClickListener(object : OnQuickMessageItemClickListener {
      override fun onQuickMessageClick(quickMessage: QuickMessage, position: Int) {
        // Each tap gets its own send id, and its callback is registered before the request goes
        // out.
        val uuid = UUID.randomUUID().toString()
        val callback = quickMessageSendCallback(uuid, quickMessage, position)
        TapRelationInternal.registerMessageStateCallback(callback)
        // A quick message with an empty sharing type is sent as plain text; any other type is sent
        // as a sharing message to a one-element recipient list.
        if (quickMessage.sharing.param.objType.isEmpty()) {
          // 通过接口发送
          activityViewModel.sendMessage(
            TapRelationInternal.currentChattingFriend.user.sdkUserId,
            uuid,
            quickMessage.text,
          )
        } else {
          // 通过分享发送
          activityViewModel.sendSharingMessage(
            listOf(TapRelationInternal.currentChattingFriend.user.sdkUserId),
            sendId = uuid,
            sharing = quickMessage.sharing,
          )
        }
      }
    })
  }

  /**
   * The LiveData observer and the coroutine collectors use the fragment's own lifecycle.
   * collectLatest cancels a handler still running when a new value arrives, while history batches
   * use collect so every batch is handled in order.
   */
  override fun registerObservers() {
    // 快捷消息列表
    activityViewModel.quickMessageList.observe(this) { data ->
      if (data.isEmpty()) {
        // An empty list hides the strip. A non-empty list only updates the data; when the strip
        // shows is decided by resetActionContainer and the panel switches.
        binding.bottom.portraitChatQuickMessageRv.gone()
      } else {
        quickMessageAdapter.setData(data)
      }
    }

    lifecycleScope.launch {
      activityViewModel.chatMessageList.collectLatest(chatMessageListCollector(this@PortraitChatFragment))
    }
    lifecycleScope.launch {
      activityViewModel.appendMessage.collectLatest(appendMessageCollector(this@PortraitChatFragment))
    }
    lifecycleScope.launch {
      activityViewModel.appendMessageList.collectLatest(
        appendMessageListCollector(this@PortraitChatFragment),
      )
    }
    lifecycleScope.launch {
      activityViewModel.unfollowResult.collectLatest(unfollowResultCollector(this@PortraitChatFragment))
    }
    // 历史消息
    lifecycleScope.launch {
      activityViewModel.appendHistoryMessageList.collect(
        appendHistoryMessageCollector(this@PortraitChatFragment),
      )
    }
    // 实时消息
    lifecycleScope.launch {
      activityViewModel.realtimeReceivedMessage.collectLatest(
        realtimeReceivedCollector(this@PortraitChatFragment),
      )
    }
    lifecycleScope.launch {
      activityViewModel.selectEmoji.collectLatest(
        selectEmojiCollector(this@PortraitChatFragment),
      )
    }
    // 实时免打扰消息
    lifecycleScope.launch {
      activityViewModel.realtimeMuteMessage.collectLatest(
        realtimeMuteCollector(this@PortraitChatFragment),
      )
    }
    // 监听好友活动状态变更
    lifecycleScope.launch {
      MessengerDataStore.chattingFriendActivityStatus.collectLatest(
        activityStatusCollector(this@PortraitChatFragment),
      )
    }
    lifecycleScope.launch {
      MessengerDataStore.setAlias.collectLatest(
        setAliasCollector(this@PortraitChatFragment),
      )
    }
  }

  // 更新活动状态
  internal fun updateActivityStatus(status: ActivityLabel) {
    // Returns at once when the fragment is detached.
    if (isDetached) return
    when (status.type) {
      // Gaming shows the gaming icon, online shows the online icon, and each shows the status
      // text; any other type hides the whole status container and leaves the icons as they were.
      FriendsKt.LABEL_TYPE_GAMING -> {
        // 游戏中
        binding.top.portraitChatGameStatusContainer.visible()
        binding.top.portraitChatGameStatusText.text = status.text
        binding.top.portraitChatFriendGamingIcon.visible()
        binding.top.portraitChatFriendOnlineIcon.gone()
      }

      FriendsKt.LABEL_TYPE_ONLINE -> {
        // 在线
        binding.top.portraitChatGameStatusContainer.visible()
        binding.top.portraitChatGameStatusText.text = status.text
        binding.top.portraitChatFriendGamingIcon.gone()
        binding.top.portraitChatFriendOnlineIcon.visible()
      }

      else -> {
        // 离线或其他状态
        binding.top.portraitChatGameStatusContainer.gone()
      }
    }
  }

  /**
   * Expects screen-coordinate touch events. A touch above the input bar closes an open panel
   * without bringing back quick messages; otherwise it resets the bar, which hides the keyboard
   * and may show quick messages.
   */
  fun dispatchTouch(event: MotionEvent) {
    // rawY is on the screen, so the input bar's top is taken on the screen too.
    val inputBarLocation = IntArray(2).also { binding.bottom.root.getLocationOnScreen(it) }
    // Example: with the bar's top at y = 1800 on screen, a touch at rawY 1200 is handled; touches
    // on or below the bar are ignored.
    if (event.rawY <= inputBarLocation[1]) {
      if (currentPanelType == PanelType.EMOJI || currentPanelType == PanelType.MORE_ACTIONS) {
        // 隐藏面板面板
        childFragmentManager.beginTransaction()
          .hide(emojiFragment)
          .hide(moreActionFragment)
          .commitAllowingStateLoss()
        binding.bottom.portraitChatEmojiIcon.setImageResource(R.drawable.inout_emoji_icon)
        currentPanelType = PanelType.NONE
        adjustInputActionContainerHeight(false)
        // 点击聊天区域时，只隐藏面板但不显示快捷消息
        binding.bottom.portraitChatQuickMessageRv.gone()
        Log.d(TAG, "点击聊天区域，隐藏面板但不显示quickmessage")
      } else {
        // 无面板显示时，重置并隐藏所有内容
        resetActionContainer()
      }
    }
  }

  /**
   * Removes the layout listener, clears the conversation's unread count, unregisters both
   * callbacks and replaces currentChattingFriend with an empty FriendsListItem. Code that reads
   * the chatting friend after this sees the empty item.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    try {
      view?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
      Log.d(TAG, "成功移除全局布局监听器")
    } catch (e: Exception) {
      Log.e(TAG, "移除全局布局监听器失败: ${e.message}")
    }
    RelationApi.clearUnread(TapRelationInternal.currentChattingFriend.user.sdkUserId)
    TapRelationInternal.unregisterKeyboardChangeCallback(keyboardChangeCallback)
    TapRelationInternal.unregisterMessageStateCallback(messageSendStateCallback)
    TapRelationInternal.currentChattingFriend = FriendsListItem()
  }

  /**
   * Overridden with an empty body: no element trackers are set up.
   */
  override fun initElementTrackers() {}
}
