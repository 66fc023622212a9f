package com.taptap.sdk.profile.androidx.internal.ui

import kotlinx.serialization.Serializable

/**
 * The player whose card to show, by either id; sent as JSON in the activity's intent. Both ids
 * default to empty.
 */
@Serializable
data class UserProfileDialogArguments(
    val openId: String = "",
    val unionId: String = "",
)
