package com.taptap.sdk.profile.androidx.internal.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.taptap.sdk.kit.internal.extensions.showToast
import com.taptap.sdk.profile.androidx.internal.ui.UserProfileDialogArguments
import com.taptap.sdk.profile.internal.network.ProfileRepository
import com.taptap.sdk.profile.internal.network.UserProfileResponse
import com.taptap.sdk.profile.internal.ui.UiState
import com.taptap.sdk.profile.internal.utils.LoginHelper
import com.taptap.sdk.relation.lite.api.RelationLiteService
import com.taptap.sdk.servicemanager.ServiceManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The card's data and actions: the profile of the player that [arguments] name, loaded when the
 * view model is made, and follow, unfollow and invite. A follow change keeps the loaded profile
 * and takes the server's new follow state; its failure is shown as a toast.
 */
internal class UserProfileViewModel(private val arguments: UserProfileDialogArguments) : ViewModel() {

    private val state = MutableStateFlow<UiState<UserProfileResponse>>(UiState.Loading)
    val uiState: StateFlow<UiState<UserProfileResponse>> = state

    /** The card is the signed-in player's own. */
    val isSelf: Boolean get() = LoginHelper.isPlayerSelf(arguments.openId, arguments.unionId)

    init {
        viewModelScope.launch {
            state.value = try {
                UiState.Success(ProfileRepository.getUserProfile(arguments.openId, arguments.unionId))
            } catch (e: Exception) {
                UiState.Error(e.message ?: "获取用户信息失败")
            }
        }
    }

    fun follow(userId: String) = changeFollow("关注失败") { ProfileRepository.follow(userId) }

    fun unfollow(userId: String) = changeFollow("取关失败") { ProfileRepository.unfollow(userId) }

    /** Sends [userId] an invitation to this game. */
    fun inviteGame(userId: String) {
        ServiceManager.getService(RelationLiteService::class.java)?.inviteGame(userId)
    }

    private fun changeFollow(failure: String, request: suspend () -> UserProfileResponse.Friendship) {
        viewModelScope.launch {
            val friendship = try {
                request()
            } catch (e: Exception) {
                return@launch showToast(e.message ?: failure)
            }
            val profile = (state.value as? UiState.Success)?.data ?: return@launch
            state.value = UiState.Success(profile.copy(friendship = friendship))
        }
    }

    class Factory(private val arguments: UserProfileDialogArguments) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = UserProfileViewModel(arguments) as T
    }
}
