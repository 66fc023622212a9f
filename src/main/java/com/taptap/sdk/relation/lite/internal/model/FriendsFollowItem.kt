package com.taptap.sdk.relation.lite.internal.model

import kotlinx.serialization.Serializable

/** The follow state the server answers after a follow or unfollow; no field of it is read here. */
@Serializable
internal class FriendsFollowItem
