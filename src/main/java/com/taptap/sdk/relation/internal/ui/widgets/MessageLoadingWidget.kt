/*
 * Shows the send status of one chat message as a small icon: a spinning loader while sending, a
 * failure icon that opens a resend dialog, and nothing once the message is sent. bindMessage
 * stores the message and applies its saved state. notifyStateChange writes each new state back
 * into the message's sendParams, so binding the same item again shows the same state. Resending
 * goes through RelationApi: a "user" message is sent again directly, and an image first uploads
 * its local file unless an upload URL is already stored, then goes out as a sharing message with
 * the image encoded as JSON. A companion set is shared by all instances, so the first send of a
 * newly picked picture starts once per send id, however often views are rebound.
 */
package com.taptap.sdk.relation.internal.ui.widgets

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.taptap.sdk.common.model.Image
import com.taptap.sdk.common.model.ImageInfo
import com.taptap.sdk.components.androidx.dialog.CommonDialogFragment
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.kit.internal.extensions.toPx
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.databinding.ViewMessageLoadingBinding
import com.taptap.sdk.relation.internal.RelationApi
import com.taptap.sdk.relation.internal.TapRelationInternal
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.extensions.runOnMain
import com.taptap.sdk.relation.internal.model.MessageItem
import com.taptap.sdk.relation.internal.model.MessageParams
import com.taptap.sdk.relation.internal.model.MessageSharingReq
import com.taptap.sdk.relation.internal.model.SendMessageResult
import com.taptap.sdk.relation.internal.model.SendSharingMessageResult
import com.taptap.sdk.relation.internal.ui.widgets.dialog.ResendMessageDelegate
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.serialization.encodeToString

internal class MessageLoadingWidget @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

  /**
   * attachToRoot is true, so the inflated layout is added as this frame's child.
   */
  private val binding = ViewMessageLoadingBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Built on first use; one full turn per 1000 ms, repeating until cancelled, with a linear
   * interpolator so the speed stays even.
   */
  private val loadingAnim: ObjectAnimator by lazy {
    ObjectAnimator.ofFloat(binding.messageLoadingIcon, "rotation", 0F, 360F).apply {
      duration = 1000
      repeatCount = ObjectAnimator.INFINITE
      interpolator = LinearInterpolator()
    }
  }

  /**
   * Stays hidden until bindMessage applies a state.
   */
  init {
    gone()
  }

  /**
   * Holds an empty item until bindMessage runs; a successful text resend replaces it with the
   * server's message.
   */
  private var bindingMessage = MessageItem()
  // send states: 1 sending, 2 sent, 3 failed
  private var currentState = 1

  /**
   * Stops the endless rotation once the view leaves the window.
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    loadingAnim.cancel()
  }

  /**
   * Switches to the sending state first, which shows the spinner and drops the resend click, then
   * picks the send path by message type.
   */
  private fun resendMessage() {
    notifyStateChange(1)
    if (bindingMessage.type == "user") {
      // Reuses the message's sendMessageId; on success the server's item replaces bindingMessage
      // and is reported with state 2.
      RelationApi.sendMessage(bindingMessage.sendParams.receiverUserId,
        bindingMessage.sendMessageId,
        bindingMessage.sendParams.contents,
        object: TapTapCallback<SendMessageResult> {
          override fun onFail(exception: TapTapException) {
            notifyStateChange(3)
            exception.message?.let { showToast(it) } ?: showToast("发送失败")
          }

          override fun onSuccess(result: SendMessageResult) {
            notifyStateChange(2)
            bindingMessage = result.message
            TapRelationInternal.notifyMessageSendResult(true, result.message, 2)
            //更新数据源里面的最新的朋友
            MessengerDataStore.updateFriendsListBySendMessage(bindingMessage.sendParams.receiverUserId, result.message)
          }
      })
    } else if (bindingMessage.type == "object") {
      if(bindingMessage.objType == "image") {
        // A URL kept from an earlier successful upload lets a retry skip the upload.
        if (bindingMessage.sendParams.imageSendParams.uploadUrl.isNotEmpty()) {
          sendImageMessage(bindingMessage.sendParams.imageSendParams.uploadUrl)
          return
        }
        RelationApi.uploadFile(
          bindingMessage.sendParams.imageSendParams.localPath,
          bindingMessage.sendParams.imageSendParams.ext,
          bindingMessage.sendParams.imageSendParams.md5,
          object: TapTapCallback<String> {
            // An upload failure only marks the message failed and shows no toast, unlike a failed
            // send.
            override fun onFail(exception: TapTapException) {
              notifyStateChange(3)
            }

            override fun onSuccess(result: String) {
              // Stored before sending, so a later failed send can be retried without uploading
              // again.
              bindingMessage.sendParams.imageSendParams.uploadUrl = result
              sendImageMessage(result)
            }
          },
          bindingMessage.sendParams.imageSendParams.mimeType
        )
      } else {
        // Only pictures are resent: the message stays failed.
        notifyStateChange(3)
      }
    }
  }

  /**
   * Encodes the image as JSON, with the same width and height at top level and in info, and puts
   * it as objId inside a sharing request, which is encoded again. The receiver comes from
   * currentChattingFriend, not from bindingMessage.
   */
  private fun sendImageMessage(uploadUrl: String) {
    val image = Image(
      url = uploadUrl,
      width = bindingMessage.sendParams.imageSendParams.width,
      height = bindingMessage.sendParams.imageSendParams.height,
      info = ImageInfo(
        width = bindingMessage.sendParams.imageSendParams.width,
        height = bindingMessage.sendParams.imageSendParams.height)
    )
    // An encoding failure is logged, and a placeholder string is sent in place of the JSON.
    val imageJson = try {
      TapJson.json.encodeToString(image)
    } catch (e: Exception) {
      TapLogger.loge("TapJson", throwable = e)
      null
    }
    val sharingReq = MessageSharingReq(param = MessageParams(
      objType = "image",
      objId = imageJson ?: "json convert error")
    )
    val sharingReqJson = try {
      TapJson.json.encodeToString(sharingReq)
    } catch (e: Exception) {
      TapLogger.loge("TapJson", throwable = e)
      null
    }
    RelationApi.sendSharingMessage(
      TapRelationInternal.currentChattingFriend.user.sdkUserId,
      bindingMessage.sendMessageId,
      "",
      sharingReqJson ?: "json convert error", object : TapTapCallback<SendSharingMessageResult> {
      override fun onFail(exception: TapTapException) {
        notifyStateChange(3)
        exception.message?.let { showToast(it) } ?: showToast("发送失败")
      }

      // Each returned item is reported as sent; unlike the text path, bindingMessage is not
      // replaced.
      override fun onSuccess(result: SendSharingMessageResult) {
        notifyStateChange(2)
        for (messageItem in result.list) {
          TapRelationInternal.notifyMessageSendResult(true, messageItem, 2)
        }
      }
    })
  }

  /**
   * Runs on every bind: restore the saved state, then possibly start the first send of a new
   * picture.
   */
  fun bindMessage(message: MessageItem) {
    bindingMessage = message
    notifyStateChange(message.sendParams.sendState)
    sendNewPicture()
  }

  /**
   * A picture picked a moment ago shows in the sending state before anything is sent: its first
   * bind uploads and sends it, once (a failure then waits for the resend dialog).
   */
  private fun sendNewPicture() {
    val params = bindingMessage.sendParams
    // Example: an image with state 1, an empty messageId (not yet on the server) and a local path
    // starts its send; add returns false for an id already in the set, so a second bind of the
    // same id sends nothing. add comes last, so an id is recorded only when the other checks pass.
    if (bindingMessage.objType == "image" && params.sendState == 1 && bindingMessage.messageId.isEmpty() &&
      params.imageSendParams.localPath.isNotEmpty() && picturesSent.add(bindingMessage.sendMessageId)
    ) {
      resendMessage()
    }
  }

  /**
   * Lives for the whole process and is never cleared here.
   */
  private companion object {
    /** The send ids of the pictures whose first send has started. */
    val picturesSent: MutableSet<String> = ConcurrentHashMap.newKeySet()
  }

  /**
   * Runs the update through runOnMain and returns its Job. 1 shows the spinner, 3 shows the
   * failure icon with a resend click, and any other value (2 for sent) hides the view.
   */
  fun notifyStateChange(newState: Int): Job = runOnMain {
    bindingMessage.sendParams.sendState = newState
    currentState = newState
    when (newState) {
      1 -> {
        visible()
        // The spinner opens no resend dialog.
        binding.messageLoadingIcon.setOnClickListener(null)
        binding.messageLoadingIcon.setImageResource(R.drawable.message_loading_icon)
        loadingAnim.start()
      }
      3 -> {
        visible()
        loadingAnim.cancel()
        // Cancelling leaves the icon at whatever angle it had reached, so it is turned back
        // upright.
        binding.messageLoadingIcon.rotation = 0F
        binding.messageLoadingIcon.setImageResource(R.drawable.message_fail_icon)
        binding.messageLoadingIcon.setOnClickListener {
          // The dialog's delegate calls resendMessage; its width is 300 converted with toPx.
          CommonDialogFragment.Builder((context as? AppCompatActivity)?.supportFragmentManager)
            .setDelegate(ResendMessageDelegate(::resendMessage))
            .setWidth(300f.toPx())
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .build()
            .show()
        }
      }
      else -> {
        gone()
        loadingAnim.cancel()
      }
    }
  }
}
