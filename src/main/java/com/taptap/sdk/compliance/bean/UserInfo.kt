package com.taptap.sdk.compliance.bean

/** The checked player: its id, age bracket and anti-addiction token. */
data class UserInfo(
    val userId: String,
    val ageLimit: Int,
    val accessToken: String,
)
