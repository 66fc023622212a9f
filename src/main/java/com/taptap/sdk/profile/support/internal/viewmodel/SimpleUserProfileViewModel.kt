package com.taptap.sdk.profile.support.internal.viewmodel

import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.profile.internal.network.ProfileRepository
import com.taptap.sdk.profile.internal.network.UserProfileResponse
import com.taptap.sdk.profile.internal.ui.UiState
import com.taptap.sdk.profile.internal.utils.LoginHelper
import com.taptap.sdk.profile.support.internal.extensions.dispatchMain
import com.taptap.sdk.profile.support.internal.extensions.runAsync
import com.taptap.sdk.profile.support.internal.ui.UserProfileDialogArguments
import com.taptap.sdk.profile.support.internal.ui.UserProfileState
import com.taptap.sdk.relation.api.RelationService
import com.taptap.sdk.relation.lite.api.RelationLiteService
import com.taptap.sdk.servicemanager.ServiceManager
import kotlinx.coroutines.Job

/**
 * The card's data and actions, without AndroidX: the profile of the player that [arguments] name,
 * loaded from the server, and follow, unfollow, invite and chat. [observer] hears every new state
 * on the main thread.
 */
internal class SimpleUserProfileViewModel(private val arguments: UserProfileDialogArguments) {

    /** The loaded profile with the follow state kept current, and the card's view of the player. */
    data class Profile(val response: UserProfileResponse, val state: UserProfileState)

    var observer: ((UiState<Profile>) -> Unit)? = null

    @Volatile
    var uiState: UiState<Profile> = UiState.Loading
        private set

    private val jobs = mutableListOf<Job>()

    fun load() {
        launch {
            val response = try {
                ProfileRepository.getUserProfile(arguments.openId, arguments.unionId)
            } catch (e: Exception) {
                return@launch publish(UiState.Error(e.message ?: "获取用户信息失败"))
            }
            publish(UiState.Success(Profile(response, response.toState())))
        }
    }

    fun follow(userId: String) = changeFollow("关注失败") { ProfileRepository.follow(userId) }

    fun unfollow(userId: String) = changeFollow("取关失败") { ProfileRepository.unfollow(userId) }

    /** Sends [userId] an invitation to this game (relation lite's, else the messenger's). */
    fun inviteGame(userId: String) {
        val lite = ServiceManager.getService(RelationLiteService::class.java)
        if (lite != null) lite.inviteGame(userId) else ServiceManager.getService(RelationService::class.java)?.inviteGame(userId)
    }

    /** Opens the chat with [userId] in the messenger. */
    fun chatFriend(userId: String) {
        ServiceManager.getService(RelationService::class.java)?.chatFriend(userId)
    }

    /** Stops the requests still running (the card is gone). */
    fun clear() {
        observer = null
        jobs.forEach { it.cancel() }
    }

    /** Runs [request] and shows its follow state on the card; a failure is shown as a toast. */
    private fun changeFollow(failure: String, request: suspend () -> UserProfileResponse.Friendship) {
        launch {
            val friendship = try {
                request()
            } catch (e: Exception) {
                return@launch dispatchMain { showToast(e.message ?: failure) }
            }
            val profile = (uiState as? UiState.Success)?.data ?: return@launch
            val response = profile.response.copy(friendship = friendship)
            publish(UiState.Success(Profile(response, response.toState())))
        }
    }

    private fun launch(block: suspend () -> Unit) {
        jobs += runAsync(block)
    }

    private suspend fun publish(state: UiState<Profile>) = dispatchMain {
        uiState = state
        observer?.invoke(state)
    }

    private fun UserProfileResponse.toState() = UserProfileState(
        sdkUserId = user.sdkUserId,
        nickname = user.name,
        avatarUrl = user.avatar,
        backgroundUrl = user.background,
        backgroundAveColor = user.backgroundAveColor,
        isDeleted = user.isDeleted,
        isDeactivated = user.isDeactivated,
        isSelf = LoginHelper.isPlayerSelf(arguments.openId, arguments.unionId),
        isFollowing = friendship.following,
        followedBy = friendship.followedBy,
    )
}
