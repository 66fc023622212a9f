package com.taptap.sdk.kit.internal.extensions

import com.taptap.sdk.kit.internal.http.TapHttp

/** The server named by the SDK options, without a trailing slash. */
val baseUrl: String
    get() = TapHttp.serverUrl.trimEnd('/')
