package com.taptap.sdk.profile.internal.network

import com.taptap.sdk.common.network.provideRetrofit
import com.taptap.sdk.common.network.retry.RetryStrategy
import com.taptap.sdk.common.network.retry.RetryUtils
import com.taptap.sdk.initializer.TapTapSdk
import com.taptap.sdk.kit.internal.extensions.baseUrl
import com.taptap.sdk.profile.androidx.internal.network.request.FollowRequest
import com.taptap.sdk.profile.androidx.internal.network.request.UnfollowRequest

/**
 * The card's requests for both variants. Each call builds its service on the server setting and
 * options of the moment (the client id tells the server which game's play time, achievements and
 * ranks to answer); network failures are tried again, server answers are not.
 */
internal object ProfileRepository {

    private fun apiService(): ProfileApiService =
        provideRetrofit(baseUrl, TapTapSdk.options).create(ProfileApiService::class.java)

    suspend fun getUserProfile(openId: String, unionId: String): UserProfileResponse =
        RetryUtils.retry(RetryStrategy.Fixed()) { apiService().getUserProfile(openId, unionId) }

    suspend fun follow(userId: String): UserProfileResponse.Friendship =
        RetryUtils.retry(RetryStrategy.Fixed()) { apiService().follow(FollowRequest(userId)) }

    suspend fun unfollow(userId: String): UserProfileResponse.Friendship =
        RetryUtils.retry(RetryStrategy.Fixed()) { apiService().unfollow(UnfollowRequest(userId)) }
}
