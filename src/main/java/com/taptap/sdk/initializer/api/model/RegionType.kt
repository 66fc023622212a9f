package com.taptap.sdk.initializer.api.model

/** The region the game is published in. */
enum class RegionType {
    CN,
    GLOBAL,
}
