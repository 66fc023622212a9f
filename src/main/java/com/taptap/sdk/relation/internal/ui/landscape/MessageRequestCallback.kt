package com.taptap.sdk.relation.internal.ui.landscape

import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.relation.internal.extensions.runOnMain
import com.taptap.sdk.relation.internal.model.ChatMessageList

internal class MessageRequestCallback(private val fragment: LandscapeMessengerFragment) :
    TapTapCallback<ChatMessageList> {
    override fun onSuccess(result: ChatMessageList) {
        // Skips all UI updates once the fragment is detached; this check runs on the callback's
        // thread, before the work is posted to the main thread.
        if (fragment.isDetached) return
        runOnMain {
            fragment.prevPage = result.prevPage
            fragment.binding.landscapeChatView.getRefreshLayout().finishRefresh()
            // Older messages can only be pulled in while there is a previous page
            fragment.binding.landscapeChatView.getRefreshLayout().setActionEnable(
                isRefreshEnable = result.prevPage.isNotEmpty()
            )
        }
    }

    override fun onFail(exception: TapTapException) {
        // The same page may be pulled for again; the user hears why it failed.
        if (fragment.isDetached) return
        runOnMain {
            fragment.binding.landscapeChatView.getRefreshLayout().finishRefresh()
        }
        showToast(exception.message)
    }

}
