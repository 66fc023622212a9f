package com.taptap.sdk.profile.internal.extension

import com.taptap.sdk.kit.internal.extensions.isLandscape

/** The card's style for tracking (ui_style_type): it follows the screen's orientation. */
val uiStyle: String
    get() = if (isLandscape) "horizontal_screen" else "vertical_screen"
