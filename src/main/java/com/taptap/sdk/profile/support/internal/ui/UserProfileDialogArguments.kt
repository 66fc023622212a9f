/*
 * Carries the profile ids from createIntent to the fragment as JSON, and both ids default to
 * empty.
 */
package com.taptap.sdk.profile.support.internal.ui

import kotlinx.serialization.Serializable

@Serializable
internal data class UserProfileDialogArguments(
    val openId: String = "",
    val unionId: String = "",
)
