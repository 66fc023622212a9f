/*
 * Shows the current player's followers as rows whose follow-back button reflects one set of ids,
 * followedIds. setData and addData seed that set through markFriends from the MessengerDataStore
 * friends list, and onBindViewHolder reads it to pick each button's text, colour and click action.
 * A tap sends a track event and hands the item to the FriendsFollowActionCallback. When the result
 * comes back, onUserFollowed or onUserUnfollowed edits the set and rebinds the rows with that id
 * through notifyUser.
 */
package com.taptap.sdk.relation.internal.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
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
 * One row of the apply list: the follower's avatar and name, and the follow-back button; each
 * orientation gives the ids of its row's views.
 */
internal open class ApplyListVH(view: View, avatarId: Int, nameId: Int, followButtonId: Int) : RecyclerView.ViewHolder(view) {
    val avatar: ImageView = view.findViewById(avatarId)
    val name: TextView = view.findViewById(nameId)
    val followButton: TextView = view.findViewById(followButtonId)
}

/**
 * The players who follow the current one. A row's button follows the player back ("回关"), or,
 * once they are friends ("已互关"), unfollows them; the button changes only when the server's
 * answer comes back through [onUserFollowed] / [onUserUnfollowed]. A follower who is already in
 * the friends list starts as followed back. Each orientation creates its own rows.
 */
internal abstract class ApplyListAdapter<VH : ApplyListVH>(fragment: Fragment) :
    BaseAdapter<FriendsApplyListItem, VH>(fragment) {

    /**
     * Ids whose rows show "已互关". It is the only state the button depends on, so it must change
     * before a row is rebound.
     */
    private val followedIds = mutableSetOf<String>()
    private var followActionCallback: FriendsFollowActionCallback? = null

    fun setFollowActionCallback(callback: FriendsFollowActionCallback) {
        followActionCallback = callback
    }

    override fun setData(list: List<FriendsApplyListItem>) {
        // Cleared first so that a replaced list keeps no ids from the previous one; addData does
        // not clear, so earlier pages keep their state.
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

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = dataSet[position]
        Glide.with(holder.itemView.context).load(item.info.avatar).circleCrop().into(holder.avatar)
        holder.name.text = item.info.name
        // The click listener below captures this value, so a tap acts on what the row currently
        // shows until notifyUser rebinds it.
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
                // With no callback set, a tap only submits the track event, and the button stays
                // as it is.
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
        // Reads the store's list once per call, so a friend added to the store later is marked
        // only by a later setData or addData.
        val friendIds = MessengerDataStore.friendsList.map { it.user.sdkUserId }.toSet()
        list.filter { it.info.sdkUserId in friendIds }.forEach { followedIds += it.info.sdkUserId }
    }

    private fun notifyUser(sdkUserId: String) {
        // Goes through every row rather than stopping at the first match, so a follower who
        // appears in two pages updates in both rows.
        dataSet.forEachIndexed { index, item ->
            if (item.info.sdkUserId == sdkUserId) notifyItemChanged(index)
        }
    }

    private companion object {
        const val TRACK_PAGE = "friend_list"
        /**
         * 0xFF8A8A8A is outside Int's range and so is a Long literal; toInt() keeps its low 32
         * bits as the ARGB colour (alpha 0xFF), a negative Int that setTextColor accepts.
         */
        const val GRAY = 0xFF8A8A8A.toInt()
        const val WHITE = 0xFFFFFFFF.toInt()
    }
}
