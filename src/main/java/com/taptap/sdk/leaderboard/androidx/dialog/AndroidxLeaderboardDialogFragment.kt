/*
 * Builds the board dialog. newInstance packs the arguments into the Bundle as JSON, and
 * onViewCreated wires a WebView to a JS bridge and loads the board page. The bridge's handlers may
 * call showEmptyState, and onDestroyView tears the WebView down. Dismissing the dialog also ends
 * the host activity.
 */
package com.taptap.sdk.leaderboard.androidx.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.taptap.sdk.components.androidx.extension.createViewModelLazy
import com.taptap.sdk.kit.internal.extensions.gone
import com.taptap.sdk.kit.internal.extensions.setDebounceClickListener
import com.taptap.sdk.kit.internal.extensions.visible
import com.taptap.sdk.leaderboard.androidx.ResourceIds
import com.taptap.sdk.leaderboard.androidx.internal.TapLeaderboardInternal
import com.taptap.sdk.leaderboard.androidx.jsbridge.LeaderboardJSBManager
import com.taptap.sdk.leaderboard.androidx.jsbridge.leaderboardHandlers
import com.taptap.sdk.leaderboard.androidx.viewmodel.LeaderApiViewModel
import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse
import com.taptap.sdk.leaderboard.ui.Target
import kotlinx.serialization.json.Json

/**
 * 排行榜弹窗: the board page of the server in a WebView, a close button, and an empty state
 * shown when the board's first page has no scores. The page gets its data through the bridge
 * (LeaderboardJSBManager), answered by a LeaderApiViewModel kept by the host activity.
 * Closing the dialog finishes the host activity.
 */
internal class AndroidxLeaderboardDialogFragment : AbstractDialogFragment() {
    companion object {
        private const val TAG = "AndroidxLeaderboardDialogFragment"
        private const val ARG_ARGUMENTS = "arguments"

        /**
         * Arguments travel as a JSON string so they survive fragment recreation.
         * leaderboardArguments throws if the fragment was made without this method.
         */
        fun newInstance(arguments: LeaderboardDialogArguments) = AndroidxLeaderboardDialogFragment().apply {
            this.arguments = Bundle().apply {
                putString(ARG_ARGUMENTS, Json.encodeToString(LeaderboardDialogArguments.serializer(), arguments))
            }
        }
    }

    override val action: String = "leaderboard_view"

    private val leaderboardArguments by lazy {
        Json.decodeFromString(LeaderboardDialogArguments.serializer(), requireArguments().getString(ARG_ARGUMENTS)!!)
    }

    /**
     * Scoped to the activity's store, so the view model outlives the fragment's view and is shared
     * by fragments of that activity. viewModelFactory throws IllegalStateException while the SDK's
     * options are unset.
     */
    private val viewModel: LeaderApiViewModel by createViewModelLazy(
        { requireActivity().viewModelStore },
        { TapLeaderboardInternal.viewModelFactory() }
    )

    private var webView: WebView? = null
    private var emptyView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, ResourceIds.style.TapSDKTheme_FullScreenTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(ResourceIds.layout.dialog_fragment_leaderboard, container, false)

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dismissing leads to onDismiss, which also finishes the host activity.
        view.findViewById<View>(ResourceIds.id.leaderboard_web_close).setDebounceClickListener { dismissAllowingStateLoss() }
        val web = WebView(requireContext())
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = WebViewClient()
        // The bridge's coroutines end with the view's lifecycle. Its script sink reads the webView
        // field, so a reply arriving after onDestroyView is dropped instead of reaching a
        // destroyed WebView.
        val bridge = LeaderboardJSBManager(viewLifecycleOwner.lifecycleScope) { script ->
            webView?.evaluateJavascript(script, null)
        }
        // Handlers are registered and the interface is added before loadUrl, so the page finds
        // them on its first call.
        leaderboardHandlers(requireContext(), viewModel, leaderboardArguments, ::showEmptyState)
            .forEach(bridge::registerHandler)
        web.addJavascriptInterface(bridge, LeaderboardJSBManager.NAME)
        view.findViewById<ViewGroup>(ResourceIds.id.webViewContainer)
            .addView(web, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webView = web
        // pageUrl throws IllegalStateException if the SDK has not started.
        web.loadUrl(TapLeaderboardInternal.pageUrl(leaderboardArguments))
    }

    /** Shows the empty state over the page when [firstPage] has no scores (or did not come). */
    private fun showEmptyState(firstPage: LeaderboardScoresResponse?) {
        val root = view as? ViewGroup ?: return
        // A null page, null scores or an empty list all show the empty state; a page with even one
        // score hides it if it was shown.
        if (firstPage?.scores.isNullOrEmpty()) {
            // Inflated once and kept in emptyView; later calls only toggle its visibility.
            val empty = emptyView ?: layoutInflater.inflate(ResourceIds.layout.leaderboard_view_empty_tips, root, false)
                .also {
                    // Below the close button, which stays the last child.
                    root.addView(it, root.childCount - 1)
                    emptyView = it
                }
            empty.visible()
        } else {
            emptyView?.gone()
        }
    }

    override fun show(target: Target) {
        show(target.getManager(), TAG)
    }

    override fun onDestroyView() {
        // Destroying the WebView and clearing both references keeps the old views from outliving
        // the view lifecycle.
        webView?.destroy()
        webView = null
        emptyView = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // activity is null once the fragment is detached, so nothing is finished then.
        activity?.finish()
    }
}
