package com.taptap.sdk.relation.internal.ui.portrait.applylist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.taptap.sdk.relation.R
import com.taptap.sdk.relation.internal.FriendsFollowActionCallback
import com.taptap.sdk.relation.internal.base.BaseAdapter
import com.taptap.sdk.relation.internal.datastore.MessengerDataStore
import com.taptap.sdk.relation.internal.model.FriendsApplyListItem
import com.taptap.sdk.relation.internal.model.FriendsFollowItem
import com.taptap.sdk.relation.internal.track.FriendsApplyFollowBtnClickEvent
import com.taptap.sdk.relation.internal.track.FriendsApplyFollowBtnExposeEvent

/**
 * The players who follow the current one. A row's button follows the player back ("回关"), or,
 * once they are friends ("已互关"), unfollows them; the button changes only when the server's
 * answer comes back through [onUserFollowed] / [onUserUnfollowed]. A follower who is already in
 * the friends list starts as followed back.
 */
internal class PortraitApplyListAdapter(fragment: Fragment) :
    BaseAdapter<FriendsApplyListItem, PortraitApplyListVH>(fragment) {

    private val followedIds = mutableSetOf<String>()
    private var followActionCallback: FriendsFollowActionCallback? = null

    fun setFollowActionCallback(callback: FriendsFollowActionCallback) {
        followActionCallback = callback
    }

    override fun setData(list: List<FriendsApplyListItem>) {
        followedIds.clear()
        markFriends(list)
        super.setData(list)
    }

    /** Appends a later page. */
    fun addData(list: List<FriendsApplyListItem>) {
        markFriends(list)
        super.setData(dataSet + list)
    }

    fun onUserFollowed(item: FriendsFollowItem) {
        followedIds += item.sdkUserId
        notifyUser(item.sdkUserId)
    }

    fun onUserUnfollowed(item: FriendsFollowItem) {
        followedIds -= item.sdkUserId
        notifyUser(item.sdkUserId)
    }

    override fun getItemCount(): Int = dataSet.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortraitApplyListVH =
        PortraitApplyListVH(LayoutInflater.from(parent.context).inflate(R.layout.item_portrait_apply_list, parent, false))

    override fun onBindViewHolder(holder: PortraitApplyListVH, position: Int) {
        val item = dataSet[position]
        Glide.with(holder.itemView.context).load(item.info.avatar).circleCrop().into(holder.avatar)
        holder.name.text = item.info.name
        val followed = item.info.sdkUserId in followedIds
        if (followed) {
            holder.followButton.text = "已互关"
            holder.followButton.setTextColor(GRAY)
            holder.followButton.setBackgroundResource(R.drawable.bg_apply_list_followed)
        } else {
            holder.followButton.text = "回关"
            holder.followButton.setTextColor(WHITE)
            holder.followButton.setBackgroundResource(R.drawable.bg_send_button)
        }
        holder.followButton.setOnClickListener {
            FriendsApplyFollowBtnClickEvent.Builder().action("click").page(TRACK_PAGE)
                .objectType(if (followed) "unfollow_btn" else "follow_btn")
                .putExtras("follow_sdk_user_id", item.info.sdkUserId).build().submit()
            if (followed) {
                followActionCallback?.onUnfollowUser(item)
            } else {
                followActionCallback?.onFollowUser(item)
            }
        }
    }

    override fun trackItemExposure(position: Int, item: FriendsApplyListItem) {
        FriendsApplyFollowBtnExposeEvent.Builder().action("view").page(TRACK_PAGE).objectType("follow_btn")
            .putExtras("follow_sdk_user_id", item.info.sdkUserId).build().submit()
    }

    private fun markFriends(list: List<FriendsApplyListItem>) {
        val friendIds = MessengerDataStore.friendsList.map { it.user.sdkUserId }.toSet()
        list.filter { it.info.sdkUserId in friendIds }.forEach { followedIds += it.info.sdkUserId }
    }

    private fun notifyUser(sdkUserId: String) {
        dataSet.forEachIndexed { index, item ->
            if (item.info.sdkUserId == sdkUserId) notifyItemChanged(index)
        }
    }

    private companion object {
        const val TRACK_PAGE = "friend_list"
        const val GRAY = 0xFF8A8A8A.toInt()
        const val WHITE = 0xFFFFFFFF.toInt()
    }
}
