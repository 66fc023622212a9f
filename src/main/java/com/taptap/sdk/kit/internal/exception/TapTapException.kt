package com.taptap.sdk.kit.internal.exception

/** The failure that SDK callbacks report; its message is shown to the player. */
open class TapTapException(message: String) : Exception(message)
