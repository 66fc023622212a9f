/*
 * Declares three suspend Retrofit calls that ProfileRepository wraps in retries. Each returns the
 * decoded body or throws.
 */
package com.taptap.sdk.profile.internal.network

import com.taptap.sdk.profile.androidx.internal.network.request.FollowRequest
import com.taptap.sdk.profile.androidx.internal.network.request.UnfollowRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The card's requests: the server's account profile and its friendship (follow) endpoints. */
internal interface ProfileApiService {
    /**
     * Both ids are sent as query parameters, even when one is empty.
     */
    @GET("account/v1/profile")
    suspend fun getUserProfile(
        @Query("open_id") openId: String,
        @Query("union_id") unionId: String,
    ): UserProfileResponse

    /**
     * Both POSTs take the user id in the request body and answer with the new Friendship only.
     */
    @POST("friendship/v1/create")
    suspend fun follow(@Body body: FollowRequest): UserProfileResponse.Friendship

    @POST("friendship/v1/delete")
    suspend fun unfollow(@Body body: UnfollowRequest): UserProfileResponse.Friendship
}
