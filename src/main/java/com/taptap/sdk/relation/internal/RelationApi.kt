package com.taptap.sdk.relation.internal

import com.taptap.sdk.kit.internal.http.TapHttp

import kotlinx.coroutines.CoroutineScope

import java.util.concurrent.Executors

import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Created on first access. All coroutines on this scope share the one "tap_relation" thread.
 */
val RelationApiScope: CoroutineScope by lazy {
    val single = Executors.newSingleThreadExecutor { Thread(it, "tap_relation") }
    CoroutineScope(single.asCoroutineDispatcher())
}

val netApi by lazy {
    TapHttp.newBuilder("TapRelation", "4.9.1")
        .enableAuthorization()
        .connectTimeout(10000)
        .writeTimeout(5000)
        .readTimeout(5000)
        .build()
}

/**
 * Separate client without authorization, using 60 s timeouts instead of netApi's 5–10 s.
 */
val putFileApi by lazy {
    TapHttp.newBuilder("TapRelation", "4.9.1")
        .readTimeout(60000)
        .writeTimeout(60000)
        .connectTimeout(60000)
        .build()
}
