package com.taptap.sdk.moment.model

/** How the moments screen lies: a side panel in landscape, a bottom sheet in portrait. */
enum class Orientation {
    LANDSCAPE,
    PORTRAIT,
}
