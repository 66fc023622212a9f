package com.taptap.sdk.moment

import com.taptap.sdk.kit.internal.http.TapHttp

/** This module's client of the SDK server; requests carry the signed-in player's token. */
object TapMomentApi {
    private const val VERSION_NAME = "4.9.2"

    private val api: TapHttp by lazy {
        TapHttp.newBuilder("TapMoment", VERSION_NAME).enableAuthorization().build()
    }

    @JvmStatic
    fun getNetApi(): TapHttp = api
}
