/*
 * Keeps an in-memory, paged friends list and broadcasts each fetched page to collectors.
 * fetchFriendsList asks RelationLiteRepository for a page. On success it switches to
 * dataStoreScope and stores the items, replacing the list for the first page and appending for
 * later ones. It then emits the page on initFriendsList or appendFriendsList, so collectors see
 * friendsList already updated. Failures are only logged.
 */
package com.taptap.sdk.relation.lite.internal.datastore

import com.taptap.sdk.kit.internal.callback.TapTapCallback
import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.relation.lite.internal.RelationLiteRepository
import com.taptap.sdk.relation.lite.internal.logger.logError
import com.taptap.sdk.relation.lite.internal.model.FriendsFollowItem
import com.taptap.sdk.relation.lite.internal.model.FriendsList
import com.taptap.sdk.relation.lite.internal.model.FriendsListItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal object RelationLiteDataStore {
    private val _friendsList: MutableList<FriendsListItem> = ArrayList()
    val friendsList: List<FriendsListItem>
        get() = _friendsList

    /**
     * These shared flows have no replay or buffer, so emit suspends until current collectors take
     * the value, and a value emitted with no collector is lost.
     */
    val initFriendsList: MutableSharedFlow<FriendsList> = MutableSharedFlow()
    val appendFriendsList: MutableSharedFlow<FriendsList> = MutableSharedFlow()
    val followResult: MutableSharedFlow<FriendsFollowItem> = MutableSharedFlow()
    val unfollowResult: MutableSharedFlow<FriendsFollowItem> = MutableSharedFlow()
    val showUserProfileTips: MutableSharedFlow<Boolean> = MutableSharedFlow()

    fun clear() {
        _friendsList.clear()
    }

    @Synchronized
    fun setFriendsList(list: List<FriendsListItem>) {
        // An empty page leaves the stored list untouched; after a refresh has already cleared it,
        // the list stays empty, though the page is still emitted.
        if(list.isEmpty()) return
        _friendsList.clear()
        _friendsList.addAll(list)
    }

    @Synchronized
    fun appendFriendsList(list: List<FriendsListItem>) {
        if(list.isEmpty()) return
        _friendsList.addAll(list)
    }

    fun fetchFriendsList(
        nextPage: String = "",
        refresh: Boolean = false
    ) {
        if (refresh) {
            // Clearing happens before the request, so friendsList reads as empty until the first
            // page arrives.
            synchronized(this) { _friendsList.clear() }
        }
        RelationLiteRepository.getFriendsListInternal(
            nextPage,
            object : TapTapCallback<FriendsList> {
                override fun onSuccess(result: FriendsList) {
                    dataStoreScope.launch {
                        // An empty page token means the first page: replace instead of append
                        if (nextPage.isEmpty()) {
                            setFriendsList(result.list)
                            initFriendsList.emit(result)
                        } else {
                            appendFriendsList(result.list)
                            appendFriendsList.emit(result)
                        }
                    }
                }

                override fun onFail(exception: TapTapException) {
                    logError("fetchFriendsList failed: nextPage=$nextPage", exception)
                }
            }
        )
    }
}
