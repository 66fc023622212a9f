/*
 * Gates the public leaderboard calls. Each request goes through readyViewModel, which checks that
 * init has set options and that a player is signed in, then forwards to one shared view model held
 * in store. init must run before any request; until then requests fail with UNKNOWN, and
 * viewModelFactory and pageUrl throw. A single share callback serves all callers.
 */
package com.taptap.sdk.leaderboard.androidx.internal

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.leaderboard.androidx.delegate.LeaderboardDelegateActivity
import com.taptap.sdk.leaderboard.androidx.utils.LoginUtils
import com.taptap.sdk.leaderboard.androidx.utils.NetworkUtils
import com.taptap.sdk.leaderboard.androidx.viewmodel.LeaderApiViewModel
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardResponseCallback
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardShareCallback
import com.taptap.sdk.leaderboard.callback.TapTapLeaderboardCallback
import com.taptap.sdk.leaderboard.core.LeaderboardInterface
import com.taptap.sdk.leaderboard.data.error.ErrorCode
import com.taptap.sdk.leaderboard.data.error.LeaderboardError
import com.taptap.sdk.leaderboard.data.model.LeaderboardDialogArguments
import com.taptap.sdk.leaderboard.data.model.UserProfileDialogArguments
import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest
import com.taptap.sdk.leaderboard.data.response.LeaderboardScoresResponse
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse
import com.taptap.sdk.leaderboard.data.response.UserScoreResponse
import com.taptap.sdk.leaderboard.repository.LeaderboardRepository
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The leaderboard module's one instance. Callbacks are kept per caller key; every request runs
 * through a LeaderApiViewModel for the server of the options the SDK started with, and needs a
 * signed-in player (otherwise NOT_LOGIN goes to the callback and to the registered callbacks).
 */
internal object TapLeaderboardInternal : LeaderboardInterface {
    private const val TAG = "TapLeaderboard"
    private const val PAGE_PATH = "leaderboard/v1/page"

    /**
     * CopyOnWriteArrayList lets a list be read while others register, and addIfAbsent keeps one
     * copy of each callback per key.
     */
    private val callbacks = ConcurrentHashMap<String, CopyOnWriteArrayList<TapTapLeaderboardCallback>>()

    /** Holds the module's view model; cleared when the SDK starts again (with other options). */
    private val store = ViewModelStore()

    @Volatile
    private var options: TapTapSdkOptions? = null

    override var shareCallback: ITapTapLeaderboardShareCallback? = null
        private set

    /**
     * Builds a new list on every read. A callback registered under two keys appears twice, and the
     * order follows the map, not registration.
     */
    override val registeredLeaderboardCallbacks: List<TapTapLeaderboardCallback>
        get() = callbacks.values.flatten()

    /** Called by LeaderboardInitializeTask at SDK start. */
    @Synchronized
    fun init(options: TapTapSdkOptions) {
        // Clearing calls onCleared on the old view model and empties the store, so the next
        // viewModel read builds one with these options. Shares the object's monitor with the
        // viewModel getter.
        store.clear()
        this.options = options
    }

    /** Makes LeaderApiViewModels for the server of the SDK's options. */
    fun viewModelFactory(): ViewModelProvider.Factory {
        // Captured now, so a factory keeps the options it was made with.
        val options = checkNotNull(options) { "the SDK has not started" }
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val baseUrl = NetworkUtils.getBaseUrl(false, options)
                return LeaderApiViewModel(baseUrl, LeaderboardRepository(NetworkUtils.provideApiService(baseUrl, options))) as T
            }
        }
    }

    /** The address of the board page for [arguments], on the server of the SDK's options. */
    fun pageUrl(arguments: LeaderboardDialogArguments): String {
        val options = checkNotNull(options) { "the SDK has not started" }
        // appendEncodedPath adds PAGE_PATH unescaped, while query values are encoded. collection
        // passes through LeaderboardCollection.from, so the query carries its label rather than
        // the caller's string.
        return Uri.parse(NetworkUtils.getBaseUrl(false, options)).buildUpon()
            .appendEncodedPath(PAGE_PATH)
            .appendQueryParameter("leaderboard_id", arguments.leaderboardId)
            .appendQueryParameter("collection", LeaderboardCollection.from(arguments.collection).label)
            .build().toString()
    }

    /** Callers may be on any thread (the game's JS bridge, for one). */
    private val viewModel: LeaderApiViewModel?
        @Synchronized get() = options?.let {
            // ViewModelProvider returns the instance already in store for this class, so all
            // callers share one view model until init clears the store. Null options give null
            // without touching the store.
            ViewModelProvider(store, viewModelFactory()).get(LeaderApiViewModel::class.java)
        }

    /** The view model when the SDK has started and a player is signed in; otherwise tells [callback] why not. */
    private fun readyViewModel(callback: ITapTapLeaderboardResponseCallback<*>?): LeaderApiViewModel? {
        // Checks run in order. Not started gives UNKNOWN and is only logged; not signed in gives
        // NOT_LOGIN, which is handed to vm.submit before the callback. A null callback hears
        // nothing.
        val vm = viewModel
        if (vm == null) {
            TapLogger.loge(TAG, "the SDK has not started")
            callback?.onFailure(ErrorCode.UNKNOWN.clientCode, "the SDK has not started")
            return null
        }
        if (!LoginUtils.isLogin()) {
            val error = LeaderboardError(ErrorCode.NOT_LOGIN, "not signed in")
            vm.submit(error)
            callback?.onFailure(error.errorCode.clientCode, error.message)
            return null
        }
        return vm
    }

    override fun registerLeaderboardCallback(key: String, callback: TapTapLeaderboardCallback?) {
        callback ?: return
        // Null callbacks are ignored; getOrPut creates the list for a new key.
        callbacks.getOrPut(key) { CopyOnWriteArrayList() }.addIfAbsent(callback)
    }

    override fun unregisterLeaderboardCallback(key: String, callback: TapTapLeaderboardCallback?) {
        callback ?: return
        // An unknown key or absent callback changes nothing, and emptied lists stay in the map.
        callbacks[key]?.remove(callback)
    }

    override fun setShareCallback(key: String, callback: ITapTapLeaderboardShareCallback?) {
        // key is unused: the last callback set wins for everyone, and null clears it.
        shareCallback = callback
    }

    override fun submitScores(
        key: String,
        scores: List<SubmitScoresRequest.ScoreItem>,
        callback: ITapTapLeaderboardResponseCallback<SubmitScoresResponse>
    ) {
        // When readyViewModel returns null the callback has already been told, so nothing else
        // runs.
        readyViewModel(callback)?.submitScores(scores, callback)
    }

    override fun loadLeaderboardScores(
        key: String,
        leaderboardId: String,
        collection: LeaderboardCollection,
        periodToken: String?,
        pageToken: String?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>
    ) {
        readyViewModel(callback)?.loadLeaderboardScores(leaderboardId, collection, periodToken, pageToken, callback)
    }

    override fun loadPlayerCenteredScores(
        key: String,
        leaderboardId: String,
        collection: LeaderboardCollection,
        periodToken: String?,
        count: Int?,
        callback: ITapTapLeaderboardResponseCallback<LeaderboardScoresResponse>
    ) {
        readyViewModel(callback)?.loadPlayerCenteredScores(leaderboardId, collection, periodToken, count, callback)
    }

    override fun loadCurrentPlayerLeaderboardScore(
        key: String,
        leaderboardId: String,
        collection: LeaderboardCollection,
        periodToken: String?,
        callback: ITapTapLeaderboardResponseCallback<UserScoreResponse>
    ) {
        readyViewModel(callback)?.loadCurrentPlayerLeaderboardScore(leaderboardId, collection, periodToken, callback)
    }

    override fun openLeaderboard(key: String, activity: Activity, arguments: LeaderboardDialogArguments) {
        // With a null callback, a failed check is only logged or submitted, and no activity
        // starts.
        readyViewModel(null) ?: return
        activity.startActivity(LeaderboardDelegateActivity.createIntent(activity, arguments))
    }

    override fun showTapUserProfile(key: String, activity: Activity, arguments: UserProfileDialogArguments) {
        // Skips the login check; before init the call does nothing.
        viewModel?.showProfile(arguments.openId, arguments.unionId)
    }

    override fun submit(error: LeaderboardError) {
        // Before init the error is dropped.
        viewModel?.submit(error)
    }
}
