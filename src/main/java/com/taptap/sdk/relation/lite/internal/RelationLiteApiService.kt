/*
 * Suspend Retrofit declarations for coroutines, each returning its decoded model. The list reads
 * take an @Url, so the caller supplies the whole address and may add query pairs. The profile
 * reads share one path, in a map form and in an open_id/union_id form. The writes POST a request
 * model, and syncRelation keeps its reply as raw JSON.
 */
package com.taptap.sdk.relation.lite.internal

import com.taptap.sdk.relation.lite.internal.RelationLiteApiServiceKt.PATH_SYNC
import com.taptap.sdk.relation.lite.internal.model.FriendsFollowItem
import com.taptap.sdk.relation.lite.internal.model.FriendsList
import com.taptap.sdk.relation.lite.internal.model.MessageSendRequest
import com.taptap.sdk.relation.lite.internal.model.MessageShareRequest
import com.taptap.sdk.relation.lite.internal.model.RelationLiteUserList
import com.taptap.sdk.relation.lite.internal.model.SendMessageResult
import com.taptap.sdk.relation.lite.internal.model.SendSharingMessageResult
import com.taptap.sdk.relation.lite.internal.model.SyncRelationshipRequest
import com.taptap.sdk.relation.lite.internal.model.UserFollowRequest
import com.taptap.sdk.relation.lite.internal.model.UserProfile
import kotlinx.serialization.json.JsonElement
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The module's requests (Retrofit, built by provideRetrofit, which answers the envelope's data).
 * The list calls take full URLs: the paths of RelationLiteApiServiceKt on baseUrl, or a next-page
 * URL from the server. The paths of the others are the server's shared friendship, account and
 * message endpoints.
 */
internal interface RelationLiteApiService {
    @GET
    suspend fun getRelationLiteUserList(@Url url: String): RelationLiteUserList

    /**
     * Same address, with one query parameter appended for each entry of query.
     */
    @GET
    suspend fun getRelationLiteUserList(
        @Url url: String,
        @QueryMap query: Map<String, String>,
    ): RelationLiteUserList

    @GET
    suspend fun getFriendsList(@Url url: String): FriendsList

    @GET("account/v1/profile")
    suspend fun fetchUserProfile(@QueryMap query: Map<String, String>): UserProfile

    /**
     * Same endpoint as fetchUserProfile, with the two ids sent as open_id and union_id.
     */
    @GET("account/v1/profile")
    suspend fun getUserProfile(
        @Query("open_id") openId: String,
        @Query("union_id") unionId: String,
    ): UserProfile

    @POST("friendship/v1/create")
    suspend fun followUser(@Body body: UserFollowRequest): FriendsFollowItem

    @POST("friendship/v1/delete")
    suspend fun unfollowUser(@Body body: Map<String, String>): FriendsFollowItem

    @POST("message/v1/send")
    suspend fun sendMessage(@Body request: MessageSendRequest): SendMessageResult

    @POST("message/v1/share")
    suspend fun sendSharingMessage(@Body request: MessageShareRequest): SendSharingMessageResult

    /**
     * The path comes from a constant, and the reply is not bound to a model but returned as a
     * JsonElement.
     */
    @POST(PATH_SYNC)
    suspend fun syncRelation(@Body request: SyncRelationshipRequest): JsonElement
}
